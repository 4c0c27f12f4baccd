/*
 * Lets the user pick an entry from a list fetched from /goodsPoints/1.0/ and returns the choice to
 * the calling screen. An isGoods extra switches the title and adapter into goods mode, where a
 * pick below the merchant's own bpScale is refused. The list starts empty and the request callback
 * appends parsed entries; a tap then returns id and name through setResult.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.KouDianAdapter;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.entity.koudianEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.ArrayList;

public class KouDianActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.activity_bank_card_lv)
    ListView activityBankCardLv;
    private KouDianAdapter adapter;
    private boolean goodsMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koudian);
        ButterKnife.bind(this);
        // Defaults to false when the caller sets no isGoods extra, which keeps the merchant title
        // and non-product adapter mode.
        goodsMode = getIntent().getBooleanExtra("isGoods", false);
        titleTv.setText("商家扣点");
        if (goodsMode)
            titleTv.setText("商品扣点");
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_back);

        //初始化adapter
        ArrayList<koudianEntity> list = new ArrayList<>();
        adapter = new KouDianAdapter(this, list);
        adapter.setProductMode(goodsMode);
        activityBankCardLv.setAdapter(adapter);
        activityBankCardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                koudianEntity entity = (koudianEntity) parent.getItemAtPosition(position);
                // In goods mode both strings must parse as integers, or parseInt throws. For
                // example, agPoint 5 with bpScale 8 is refused with a toast, while 8 or above is
                // accepted. Outside goods mode every item is accepted.
                if (goodsMode && Integer.parseInt(entity.getAgPoint()) < Integer.parseInt(MyApplication.getInstance().getPersonInfo().getBpScale())) {
                    ToastUtils.show(KouDianActivity.this, "商品扣点不能低于商家扣点,请重新选择!");
                } else {
                    // Reusing the launching intent means its original extras, including isGoods,
                    // travel back along with the chosen id and name.
                    Intent intent = getIntent();
                    intent.putExtra("id", entity.getPointId());
                    intent.putExtra("name", entity.getAgPoint());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        //获取扣点列表
        ApiClient.request(this, "/goodsPoints/1.0/", 1, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success){
                    // The body is parsed as a JSON array of entries. The parsed list is appended
                    // to the adapter, and notifyDataSetChanged makes the list view redraw.
                    ArrayList<koudianEntity> entities = new Gson().fromJson(result.body, new TypeToken<ArrayList<koudianEntity>>() {
                    }.getType());
                    adapter.addItems(entities);
                    adapter.notifyDataSetChanged();
                }else {
                    // On failure the server's message is shown and the list stays as it was.
                    ToastUtils.show(KouDianActivity.this,result.msg);
                }
            }
        });
    }
}
