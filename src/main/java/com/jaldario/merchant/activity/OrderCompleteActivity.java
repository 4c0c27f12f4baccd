/*
 * Shows the order behind a scanned sale code and lets the merchant consume it. onCreate takes the
 * code from the "result" extra, keeps it in saleCode and calls loadSaleCodeInfo, whose success
 * handler parses the JSON body in showOrderInfo and fills the text views; a failure hides the
 * order block and shows the server message instead. The complete button calls consumeSaleCode with
 * the same stored code. On success it posts this activity on the default EventBus, closes the
 * screen and shows a toast.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCompleteActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.order_number)
    TextView mOrderNumber;
    @Bind(R.id.delivery_product)
    TextView mDeliveryProduct;
    @Bind(R.id.start_order_time)
    TextView mStartOrderTime;
    @Bind(R.id.tostore_time)
    TextView mToStoreTime;
    @Bind(R.id.payment_status)
    TextView mPaymentStatus;
    @Bind(R.id.total_amount)
    TextView mTotalAmount;
    @Bind(R.id.matters_needing_attention)
    TextView mMattersNeedingAttention;
    @Bind(R.id.order_info_layout)
    LinearLayout mOrderInfoLayout;
    @Bind(R.id.scan_result)
    TextView mScanResult;
    /**
     * These fields default to empty strings so that keys missing from the response, or a parse
     * that stops part way, still format as empty text instead of "null".
     */
    private String extraInfo = "";
    private String orderNo = "";
    private String goodName = "";
    private String orderTime = "";
    private String toStoreDate = "";
    private String extraText = "";
    private String transAmount = "";
    private String saleCode;
    /**
     * Fixed note shown in the attention row; it is never read from the response.
     */
    private String attentionNote = "少油少盐";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);
        ButterKnife.bind(this);

        mTitleTv.setText(R.string.confirm_consumption);
        Intent intent = getIntent();
        // Stored so that consumeSaleCode later sends the same code that was looked up here.
        saleCode = intent.getStringExtra("result");

        loadSaleCodeInfo(saleCode);
    }

    public void loadSaleCodeInfo(String code) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("saleCode", code);
        ApiClient.request(this, "/bsMdsSaleCodeInfo/1.0/", paramsMap, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // A success with an empty body leaves the layout's visibility and all text views
                // as they were.
                if (result.success) {
                    if (!StringUtils.isEmpty(result.body)) {
                        mOrderInfoLayout.setVisibility(View.VISIBLE);
                        showOrderInfo(result.body);
                    }
                } else {
                    mOrderInfoLayout.setVisibility(View.GONE);
                    mScanResult.setText(result.msg);
                }
            }
        });
    }

    /**
     * optString returns "" for an absent key and the text form of non-string values, so
     * {"orderNo":"A1","transAmount":12.5} gives orderNo "A1" and transAmount "12.5".
     */
    public void showOrderInfo(String orderInfo) {
        try {
            if (!StringUtils.isEmpty(orderInfo)) {
                JSONObject jsonObject = new JSONObject(orderInfo);
                orderNo = jsonObject.optString("orderNo");
                transAmount = jsonObject.optString("transAmount");
                orderTime = jsonObject.optString("orderTime");
                toStoreDate = jsonObject.optString("tpDate");
                JSONArray jsonArray = jsonObject.optJSONArray("goodName");
                // Only the first product name is shown; a missing or non-array field leaves it as it was.
                if (jsonArray != null) {
                    // An empty array makes get(0) throw JSONException, which the catch below
                    // absorbs; fields read before it keep their new values and the views are still
                    // filled.
                    goodName = (String) jsonArray.get(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These calls sit outside the try, so the views are updated even after a parse error, each
        // resource string taking its field as the single format argument.
        mOrderNumber.setText(String.format(getString(R.string.order_number), orderNo));
        mDeliveryProduct.setText(String.format(getString(R.string.product_name), goodName));
        mStartOrderTime.setText(String.format(getString(R.string.start_order_time), orderTime));
        mToStoreTime.setText(String.format(getString(R.string.to_store_time), toStoreDate));
        mTotalAmount.setText(String.format(getString(R.string.total_amount), transAmount));
        mMattersNeedingAttention.setText(String.format(getString(R.string.matters_needing_attention), attentionNote));
    }

    @OnClick(R.id.complete_btn)
    public void onClick() {
        consumeSaleCode();
    }

    public void consumeSaleCode() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("saleCode", saleCode);
        ApiClient.request(this, "/bsConsumeSaleCode/1.0/", paramsMap, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String toast;
                if (result.success) {
                    toast = "订单完成";
                    // The activity itself is the event object, posted before finish(), so
                    // subscribers get the instance that completed the order.
                    EventBus.getDefault().post(OrderCompleteActivity.this);
                    finish();
                } else {
                    toast = result.msg;
                }
                ToastUtils.show(OrderCompleteActivity.this, toast);
            }
        });
    }
}
