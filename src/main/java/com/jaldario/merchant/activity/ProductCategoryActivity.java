/*
 * Shows the merchant's product categories fetched from a server and lets the user add, rename or
 * delete them. onCreate binds the views, builds the adapter over the shared categories list and
 * loads that list. Row actions come back through onCategoryAction, and the toolbar add item opens
 * the same popup in add mode. actionType and selectedEntity must be set before showPopupWindow,
 * which reads them to fill the popup, and submitCategory reads them again to build its request.
 * Add and rename reload the whole list on success, while delete removes its row locally; the
 * modified flag goes back to the caller when home finishes the screen.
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
import com.jaldario.merchant.adapter.ProductCategoryAdapter;
import com.jaldario.merchant.entity.ProductEntity;
import com.jaldario.merchant.fragment.ProductShopFragment;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 商品分类
 *
 */

public class ProductCategoryActivity extends BaseActivity implements View.OnClickListener, ProductCategoryAdapter.OnCategoryActionListener {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.empty_image)
    ImageView emptyImage;
    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place and the adapter
     * shows changes after notifyDataSetChanged.
     */
    private ArrayList<ProductEntity> categories = new ArrayList<>();
    /**
     * Trimmed popup input, set by the confirm click just before submitCategory validates it.
     */
    private String categoryName = "";
    private ProductCategoryAdapter adapter;
    /**
     * Built once and reused; each show swaps in freshly inflated content.
     */
    private PopupWindow popupWindow;
    /**
     * This field and addButton point at the views of the most recently inflated popup content.
     */
    private EditText inputName;
    private TextView addButton;
    private int actionType = 1;//1:添加，2：修改
    /**
     * Category being renamed, set only by the edit action; submitCategory sends its cataId.
     */
    private ProductEntity selectedEntity = null;

    /**
     * Becomes true after a successful delete or rename and is returned as "isDeleteAndModify" when
     * home finishes the screen.
     */
    private boolean modified = false;
    public static final int REQUEST_CODE_DELETE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);
        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        loadCategories();
    }

    private void initView() {
        emptyImage.setBackgroundResource(R.drawable.empty_class);
        // Stays hidden until a load ends with no rows or fails.
        mEmptyLayout.setVisibility(View.GONE);
        titleTv.setText(R.string.product_ca_fcition);
        adapter = new ProductCategoryAdapter(this, categories);
        adapter.setCategoryListener(this);
        listview.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home reuses the launching intent to carry modified back under result code 7.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = getIntent();
            intent.putExtra("isDeleteAndModify", modified);
            setResult(7, intent);
            finish();
        } else if (item.getItemId() == R.id.action_add) {
            // The popup is anchored to the toolbar's add action view, and actionType 1 makes it
            // open in add mode.
            ActionMenuItemView menuItemView = (ActionMenuItemView) findViewById(R.id.action_add);
            actionType = 1;
            showPopupWindow(menuItemView);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Function: 查询商品类别
     */

    public void loadCategories() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeId", "1");
        ApiClient.request(this, "/gsQueryGsCatagoryInfo/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // Rows are cleared and the adapter notified before parsing, so an empty body
                    // leaves an empty list with the empty layout shown.
                    categories.clear();
                    adapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(result.body)) {
                        ArrayList<ProductEntity> categoryInfo = new Gson().fromJson(result.body, new TypeToken<ArrayList<ProductEntity>>() {
                        }.getType());
                        categories.addAll(categoryInfo);
                        // A body that parses to an empty array still counts as empty and shows the
                        // empty layout.
                        if (categories.size() > 0) {
                            mEmptyLayout.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed request does not clear categories, so any rows from an earlier load
                    // stay on screen under the toasted server message.
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    ToastUtils.show(ProductCategoryActivity.this, result.msg);
                }
            }
        });
    }

    /**
     * Function: 操作按钮点击事件
     */

    @Override
    public void onCategoryAction(View v, int type, int position) {
        // The adapter reports type 0 for edit and 1 for delete; any other type does nothing.
        if (0 == type) {
            actionType = 2;
            // position indexes categories directly, so it must match the adapter's row order.
            selectedEntity = categories.get(position);
            showPopupWindow(v);
        } else if (1 == type) {
            confirmDelete(position);
        }
    }

    /**
     * position is captured when the dialog opens and is only used if the user confirms.
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductCategoryActivity.this);
        builder.setMessage("您确认删除吗？").setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCategory(position);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Function: 删除商品分类
     */

    public void deleteCategory(final int position) {
        // The row is removed locally only after the server confirms, as the entry captured when
        // the dialog was confirmed; the list is not reloaded.
        ProductEntity category = categories.get(position);
        Map<String, String> params = new HashMap<String, String>();
        params.put("cataId", category.getCataId());
        // Add, rename and delete all go to one service endpoint, told apart by typeId.
        params.put("typeId", "3");//1:添加，2：修改，3:删除
        ApiClient.requestWithMode(this, "/gsCatagoryInfoService/1.0/", 1, params, null, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // The entry captured before the request is removed by object, not by position,
                    // so rows that shifted in the meantime are not hit.
                    categories.remove(category);
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(ProductCategoryActivity.this, "删除成功");
                    modified = true;
                } else {
                    ToastUtils.show(ProductCategoryActivity.this, result.msg);
                }
            }
        });
    }


    /**
     * Function: 新增，修改分类
     */

    public void showPopupWindow(View v) {
        // A new content view is inflated on each call, so the input starts empty in add mode.
        View contentView = getLayoutInflater().inflate(R.layout.popuwindow_add_category, null);
        inputName = ViewUtils.findView(contentView, R.id.input_class_name);
        addButton = ViewUtils.findView(contentView, R.id.motify_and_add);
        // In edit mode the current name is prefilled and the cursor is put at its end; for a
        // two-character name the selection is at 2.
        if (actionType == 1) {
            addButton.setText("新增分类");
        } else {
            addButton.setText("修改分类");
            inputName.setText(selectedEntity.getCataName());
            inputName.setSelection(selectedEntity.getCataName().length());
        }
        ViewUtils.findView(contentView, R.id.determine_btn).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.close_popuwindow).setOnClickListener(this);
        // The fourth argument makes the popup focusable, so its EditText can take keyboard input.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The window is dimmed to 0.4 while the popup shows, and the dismiss listener set below
        // restores it to 1.0.
        setWindowAlpha(0.4f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Needed because the reused popup would otherwise keep the first content view, while
        // inputName and the listeners belong to the new one.
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_popuwindow:
                popupWindow.dismiss();
                break;
            case R.id.determine_btn:
                categoryName = inputName.getText().toString().trim();
                submitCategory();
                break;
        }
    }

    private void submitCategory() {
        // A character class of ASCII and full-width punctuation; finding any single one of these
        // characters rejects the name.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#¥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(categoryName);
        if (m.find()) {
            ToastUtils.show(this, "不允许输入特殊字符");
        } else if (StringUtils.containsEmoji(categoryName)) {
            ToastUtils.show(this, "不可输入表情符号");
        } else {
            // This check is reached only after the punctuation and emoji checks pass; a name of
            // only spaces trims to "" and lands here.
            if (categoryName.isEmpty()) {
                ToastUtils.show(this, "请输入分类名称");
                return;
            } else if (StringUtils.getDisplayLength(categoryName) > 10) {
                ToastUtils.show(this, "分类名称不能超过5个字");
                return;
            }
            HashMap<String, String> params = new HashMap();
            String toastMsg = "";

            // Add sends only the name; rename also sends selectedEntity's cataId; any other
            // actionType returns without a request.
            if (1 == actionType) {
                params.put("cataName", categoryName);
                params.put("typeId", actionType + "");//1:添加，2：修改，3:删除
                toastMsg = "添加成功";
            } else if (2 == actionType) {
                params.put("cataName", categoryName);
                params.put("typeId", actionType + "");//1:添加，2：修改，3:删除
                params.put("cataId", selectedEntity.getCataId());
                toastMsg = "修改成功";
            } else {
                return;
            }
            // Copied to a final local so the callback can show the message that matches this
            // request.
            final String finalMsg = toastMsg;
            ApiClient.requestWithMode(this, "/gsCatagoryInfoService/1.0/", 1, params, null, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    if (result.success) {
                        ToastUtils.show(ProductCategoryActivity.this, finalMsg);
                        // an earlier delete or modify must not be forgotten
                        modified = modified || actionType == 2;
                        // On success the popup closes and the whole list is fetched again instead
                        // of being patched locally.
                        popupWindow.dismiss();
                        loadCategories();
                    } else {
                        ToastUtils.show(ProductCategoryActivity.this, result.msg);
                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a new ProductShopFragment instance to the default EventBus, where subscribers to
        // that type receive it when this screen is destroyed.
        EventBus.getDefault().post(new ProductShopFragment());
    }
}
