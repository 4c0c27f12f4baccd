/*
 * Lists units fetched from the server and lets the user pick, add or delete one. loadUnits fills
 * the shared units list behind the adapter and shows or hides the empty layout. Tapping a row
 * returns its uomName to the caller with result code 4 and closes the screen. The toolbar add
 * action opens a popup whose confirm button validates the trimmed name, posts it with typeId 1 and
 * reloads the whole list on success. The adapter's delete callback goes through a confirm dialog,
 * then posts the row's uomId with typeId 2 and removes that row locally once the server reports
 * success.
 */
package com.jaldario.merchant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.UnitAdapter;
import com.jaldario.merchant.entity.UnitEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.InputUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnitManageActivity extends BaseActivity implements View.OnClickListener,UnitAdapter.OnUnitDeleteListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.unit_listview_first)
    ListView unitListviewFirst;
    @Bind(R.id.unit_listview)
    ListView unitListview;
    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @Bind(R.id.empty_image)
    ImageView emptyImage;
    /**
     * units is the adapter's backing list; loading and deleting change it in place and then notify
     * the adapter.
     */
    private UnitAdapter adapter;
    private ArrayList<UnitEntity> units = new ArrayList<>();
    public static int selectedIndex;
    /**
     * nameInput is rebound to the input field of each newly opened popup, and inputName holds that
     * field's trimmed text as of the last confirm click.
     */
    private EditText nameInput;
    private String inputName = "";
    private PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_manage);
        ButterKnife.bind(this);
        initView();
        loadUnits();
    }


    private void initView() {
        emptyImage.setBackgroundResource(R.drawable.empty_unit);
        // Hidden until the first response decides whether the list is empty.
        mEmptyLayout.setVisibility(View.GONE);
        titleTv.setText(R.string.unit_class);
        adapter = new UnitAdapter(this,units);
        unitListview.setAdapter(adapter);
        adapter.setOnUnitDeleteListener(this);
        unitListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnitEntity entity = units.get(position);
                // Reuses the launching intent as the result, so its original extras travel back
                // together with unitname.
                Intent intent = getIntent();
                intent.putExtra("unitname",entity.getUomName());
                setResult(4,intent);
                finish();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void showPopupWindow(View view) {
        // A fresh content view is inflated on each open and nameInput is rebound to it. The
        // PopupWindow itself is built only once and receives the new view through setContentView.
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_add_category, null);

        nameInput = ViewUtils.findView(contentView, R.id.input_class_name);
        InputUtils.filterSpecialChars(nameInput);
        nameInput.setHint(getResources().getString(R.string.input_unit_name));

        ((TextView) ViewUtils.findView(contentView, R.id.motify_and_add)).setText("新增单位");

        ViewUtils.findView(contentView, R.id.determine_btn).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.close_popuwindow).setOnClickListener(this);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // Dims the activity while the popup is open; the dismiss listener below restores full
        // alpha however the popup closes.
        setWindowAlpha(0.4f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        //新增菜品单位
        else if (id == R.id.action_add) {
            // The toolbar's own item view only serves as the anchor for showAtLocation; with
            // CENTER gravity the popup is centred in the window wherever that item sits.
            showPopupWindow(((ActionMenuItemView) findViewById(R.id.action_add)));

        }
        return super.onOptionsItemSelected(item);
    }
    private void loadUnits() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.request(this, "/gsQueryGsUomInfo/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // Clears and notifies before parsing, so stale rows disappear even when the
                    // new body is empty.
                    units.clear();
                    adapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(result.body)) {
                        Gson gson = new Gson();
                        units.addAll(gson.fromJson(result.body, new TypeToken<ArrayList<UnitEntity>>() {
                        }.getType()));
                        // An empty JSON array, an empty body and a failed request all show the
                        // empty layout.
                        if (units.size()>0) {
                            mEmptyLayout.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    ToastUtils.show(UnitManageActivity.this, result.msg);
                }
            }
        });
    }
    private void deleteUnit(final int index){
        // index comes from the adapter's delete callback and must still be a valid position in
        // units.
        UnitEntity unitEntity = units.get(index);
        if (unitEntity != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uomId", unitEntity.getUomId());
            params.put("typeId", "2");
            // Uses the request overload without the extra int argument that the other calls here
            // pass.
            ApiClient.request(this, "/gsUomInfoService/1.0/", params, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    if (result.success) {
                        ToastUtils.show(UnitManageActivity.this,"删除成功");
                        // The row is removed as the entry captured when the dialog was confirmed,
                        // after the server has reported success.
                        units.remove(unitEntity);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(UnitManageActivity.this, result.msg);
                    }
                }
            });
        }
    }

    @Override
    public void onUnitDelete(int position, int index) {
        confirmDelete(index);
    }
    private void confirmDelete(final int index){
        AlertDialog.Builder builder= new AlertDialog.Builder(UnitManageActivity.this);
        builder.setMessage("您确认删除吗？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // Nothing is sent to the server until the user confirms.
                       deleteUnit(index);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_popuwindow:
                popupWindow.dismiss();
                break;

            case R.id.determine_btn:
                // The text is trimmed, so a name made only of spaces is rejected as empty by
                // addUnit. The popup stays open on any rejection, so the user can correct the
                // name.
                inputName = nameInput.getText().toString().trim();
                addUnit();
                break;

        }
    }
    //增加菜品单位
    private void addUnit() {
        // A single character class of ASCII and full-width punctuation; find() rejects the name if
        // any one such character appears anywhere in it.
        String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#¥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(inputName);

        // Checks run in order and only the first failing one is shown. For example, an empty name
        // passes the pattern and emoji checks and then fails the empty check.
        if(m.find()) {
            ToastUtils.show(this, "不允许输入特殊字符");
        } else if (StringUtils.containsEmoji(inputName)) {
            ToastUtils.show(this,"不可输入表情符号");
        } else if (inputName.isEmpty()) {
            ToastUtils.show(UnitManageActivity.this,"单位不能为空");
        } else if (StringUtils.getDisplayLength(inputName) > 6) {
            ToastUtils.show(UnitManageActivity.this, "单位名称不能超过3个字");
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uomName",inputName);
            params.put("typeId","1");

            ApiClient.request(UnitManageActivity.this, "/gsUomInfoService/1.0/", 1,
                    params, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    if (result.success) {
                        ToastUtils.show(UnitManageActivity.this,"新增成功");
                        popupWindow.dismiss();
                        // Reloads the full list instead of inserting locally, so the new unit
                        // appears exactly as the server returns it.
                        loadUnits();
                    } else {
                        ToastUtils.show(UnitManageActivity.this, result.msg);
                    }
                }
            });
        }
    }
}
