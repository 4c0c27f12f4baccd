/*
 * Shows one merchant order as a scrolling list: a header holding the order's fields, status action
 * buttons and an optional countdown, followed by one row per product. The order arrives as a JSON
 * string in the launching intent. loadOrderData parses it into an OrderEntity and a list of
 * product maps, then bindOrderUi fills the header and the adapter redraws. Status actions post to
 * the seller service through submitOrderStatus. Each success, pull-to-refresh, countdown finish or
 * posted event reloads the order through refreshOrder, which feeds the same loadOrderData path,
 * and a changed order makes leaving the screen return RESULT_OK.
 */
package com.jaldario.merchant.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.OrderDetailAdapter;
import com.jaldario.merchant.event.OrderRecord;
import com.jaldario.merchant.entity.OrderEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.CameraUtils;
import com.jaldario.merchant.utils.DictUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;
import com.obsessive.zbar.CaptureActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, PtrHandler {
    public static final String TAG = "OrderDetailActivity";

    /**
     * Intent extra carrying the whole order as a JSON string; onCreate reads it, and an absent
     * extra leaves orderJson empty.
     */
    public static final String EXTRA_ORDER_DETAIL_INFO = "orderDetailInfo";
    public static final int REQUEST_CODE_RESERVED = 1000;

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.delivery_order_detail_list)
    ListView mDeliveryOrderDetailList;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Inflated once in initView and added as the list header; the TextViews below are looked up
     * inside it, so it must exist before bindHeaderViews and bindCountDownViews run.
     */
    private View headerView;
    private View deliveryInfoView;
    private View toStoreUserInfoView;
    private LinearLayout expressLayout;
    TextView expressPeopleText;
    TextView expressNumberText;
    // 配送到店公用

    TextView toStoreTimeText;
    TextView orderTypeText;
    TextView orderStatusText;
    TextView statusButton1;
    TextView statusButton2;
    TextView payWayText;
    TextView refundCauseText;
    TextView concreteCauseText;
    private View countDownLayout;

    TextView countDownInfoText;
    TextView dayValue;
    TextView dayText;
    TextView hourValue;
    TextView hourText;
    TextView minuteValue;
    TextView minuteText;
    TextView secondValue;
    TextView secondText;

    // 配送信息
    TextView deliveryNameText;
    TextView deliveryAddressText;
    TextView orderNumberText;
    TextView startOrderTimeText;
    TextView totalAmountText;
    TextView sellerReturnText;
    // 到店信息
    TextView productTitleText;
    TextView userMobileText;
    ImageView callUserView;
    private LinearLayout moneyInfoLayout;
    private View dividerLine;
    TextView appTakeText;
    TextView receivableText;
    TextView confirmButton;

    // 商品信息
    private OrderDetailAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter, which reads the same list; loadOrderData
     * changes it in place rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private ArrayList<HashMap<String, String>> shopInfoList = new ArrayList<HashMap<String, String>>();
    /**
     * Paired by index with goodsKeys: the JSON value under goodsKeys[j] is stored under
     * productKeys[j], so both arrays must keep the same length and order. For example, goodsName
     * becomes productName and appTake becomes cash_money_pf.
     */
    private String[] productKeys = {"productImg", "productName", "sellerPrice", "marketPrice", "productNum", "cash_money_pf", "case_money_sl"};
    private String[] goodsKeys = {"goodImg", "goodsName", "appPrice", "marketPrice", "total", "appTake", "sellerReturn"};
    /**
     * Latest order JSON: it comes from the intent at first and is replaced by each successful
     * refresh response before being parsed again.
     */
    private String orderJson = "";
    /**
     * Set when a pull-to-refresh starts and cleared only after a successful reload, so a failed
     * pull leaves it true for the next refreshOrder call.
     */
    private boolean refreshing = false;
    /**
     * Set after any successful status change; finishWithResult turns it into RESULT_OK for the
     * caller.
     */
    private boolean orderChanged = false;

    /**
     * Set by each successful parse; most methods read it without a null check, so they rely on
     * loadOrderData having succeeded at least once.
     */
    private OrderEntity order;
    /**
     * The timer running for the current order, kept so that a rebind or onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        mTitleTv.setText(R.string.order_detail);
        // Without the extra, orderJson stays empty; loadOrderData then fails to parse it, prints
        // the exception and binds nothing.
        orderJson = getIntent().hasExtra(EXTRA_ORDER_DETAIL_INFO) ? getIntent().getStringExtra(EXTRA_ORDER_DETAIL_INFO) : "";

        // initView must run before loadOrderData, because parsing ends in bindOrderUi and
        // notifyDataSetChanged, which use the header views and adapter created there.
        initView();
        loadOrderData();
        // Pairs with the unregister in onDestroy; while registered, onEventCallBack receives
        // events on the main thread.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // 默认监听手动下拉刷新
        mPtrFrameLayout.setPtrHandler(this);

        // Inflated with no parent and then added as a list header, so it scrolls together with the
        // product rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_order_top, null);
        countDownLayout = headerView.findViewById(R.id.count_down_layout);
        bindCountDownViews();
        bindHeaderViews();
        deliveryInfoView = headerView.findViewById(R.id.layout_order_detail_delivery_info);
        toStoreUserInfoView = headerView.findViewById(R.id.layout_order_detail_to_store_user_info);

        // 设置封装的ListView
        adapter = new OrderDetailAdapter(this, shopInfoList);
        mDeliveryOrderDetailList.setHeaderDividersEnabled(false);
        // The header is added before setAdapter; the adapter itself only sees shopInfoList.
        mDeliveryOrderDetailList.addHeaderView(headerView);
        mDeliveryOrderDetailList.setAdapter(adapter);
    }

    public void bindHeaderViews() {
        // 配送到店
        userMobileText = ViewUtils.findView(headerView, R.id.user_mobile);
        callUserView = ViewUtils.findView(headerView, R.id.call_user);
        deliveryNameText = ViewUtils.findView(headerView, R.id.delivery_name);
        deliveryAddressText = ViewUtils.findView(headerView, R.id.delivery_address);
        orderNumberText = ViewUtils.findView(headerView, R.id.order_number);
        startOrderTimeText = ViewUtils.findView(headerView, R.id.start_order_time);
        toStoreTimeText = ViewUtils.findView(headerView, R.id.tostore_time);
        orderTypeText = ViewUtils.findView(headerView, R.id.order_tp_type);
        orderStatusText = ViewUtils.findView(headerView, R.id.order_status);
        statusButton1 = ViewUtils.findView(headerView, R.id.order_status1);
        statusButton2 = ViewUtils.findView(headerView, R.id.order_status2);
        totalAmountText = ViewUtils.findView(headerView, R.id.total_amount);
        sellerReturnText = ViewUtils.findView(headerView, R.id.seller_return);
        expressLayout = ViewUtils.findView(headerView, R.id.order_detail_kuaidi_layout);

        productTitleText = ViewUtils.findView(headerView, R.id.shangpinxinxi_title);
        appTakeText = ViewUtils.findView(headerView, R.id.app_take);
        receivableText = ViewUtils.findView(headerView, R.id.receivable);
        // Both help icons and the confirm button share this activity as their click listener;
        // onClick tells them apart by id.
        ViewUtils.findView(headerView, R.id.app_take_ask).setOnClickListener(this);
        ViewUtils.findView(headerView, R.id.seller_return_ask).setOnClickListener(this);

        payWayText = ViewUtils.findView(headerView, R.id.pay_way);
        refundCauseText = ViewUtils.findView(headerView, R.id.refund_cause);
        concreteCauseText = ViewUtils.findView(headerView, R.id.concrete_cause);
        confirmButton = ViewUtils.findView(headerView, R.id.confirm_consumption);
        confirmButton.setOnClickListener(this);
        dividerLine = ViewUtils.findView(headerView, R.id.mDividerLine);
        moneyInfoLayout = ViewUtils.findView(headerView, R.id.money_info);

        expressPeopleText = ViewUtils.findView(headerView, R.id.order_detail_kuaidi_people_tv);
        expressNumberText = ViewUtils.findView(headerView, R.id.order_detail_kuaidi_tv);

    }

    /**
     * Looks up the countdown labels inside countDownLayout, so countDownLayout must already be
     * found, as initView does first.
     */
    public void bindCountDownViews() {
        countDownInfoText = ViewUtils.findView(countDownLayout, R.id.order_info);
        dayValue = ViewUtils.findView(countDownLayout, R.id.day_value);
        dayText = ViewUtils.findView(countDownLayout, R.id.day_text);
        hourValue = ViewUtils.findView(countDownLayout, R.id.hour_value);
        hourText = ViewUtils.findView(countDownLayout, R.id.hour_text);
        minuteValue = ViewUtils.findView(countDownLayout, R.id.minute_value);
        minuteText = ViewUtils.findView(countDownLayout, R.id.minute_text);
        secondValue = ViewUtils.findView(countDownLayout, R.id.second_value);
        secondText = ViewUtils.findView(countDownLayout, R.id.second_text);
    }

    /**
     * Rebuilds order and shopInfoList from orderJson and redraws the screen; it is called from
     * onCreate and after each successful refresh.
     */
    private void loadOrderData() {
        try {
            // The string is parsed twice: Gson maps all of it onto OrderEntity, while the
            // JSONObject is used only to pull out the shopInfoList array by hand.
            JSONObject orderJsonObj = new JSONObject(orderJson);
            order = new Gson().fromJson(orderJson, new TypeToken<OrderEntity>() {
            }.getType());
            String shopListStr = orderJsonObj.optString("shopInfoList");
            // A missing or empty shopInfoList keeps the previous rows; only a non-empty array
            // clears and rebuilds them.
            if (!TextUtils.isEmpty(shopListStr)) {
                JSONArray shopArray = new JSONArray(shopListStr);
                shopInfoList.clear();
                // Each element becomes one map holding all seven productKeys, and optString stores
                // an empty string for any field the element lacks. For example,
                // {"goodsName":"Tea","total":"2"} yields productName=Tea, productNum=2 and empty
                // strings for the other five keys.
                for (int i = 0, len = shopArray.length(); i < len; i++) {
                    JSONObject shopJson = shopArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (int j = 0; j < productKeys.length; j++) {
                        String key = productKeys[j];
                        map.put(key, shopJson.optString(goodsKeys[j]));
                    }
                    shopInfoList.add(map);
                }
            }
            // The header is bound before the adapter is told to redraw; a JSONException anywhere
            // above skips both.
            bindOrderUi();
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a courier name and tracking number before shipping; its button submits the same
     * orderNo and nextStatus as handleOrderAction, plus the two typed values.
     */
    public void showExpressDialog(final OrderRecord record) {
        final Dialog dialog = new Dialog(this, R.style.popupDialogStyle);
        View regView = getLayoutInflater().inflate(R.layout.pop_kuaidi, null);
        final TextView registerBtn = (TextView) regView.findViewById(R.id.register_btn);
        final EditText name = (EditText) regView.findViewById(R.id.name);
        final EditText id = (EditText) regView.findViewById(R.id.kuaidi_id);
        registerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; the typed text is sent as entered,
                // without the trimming used for the enable check.
                dialog.dismiss();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("orderNo", record.getOrder().getOrderNo());
                map.put("nextStatus", DictUtils.getOrderActionCode(record));
                map.put("expressName", name.getText().toString());
                map.put("expressNumber", id.getText().toString());
                submitOrderStatus(map);
            }
        });
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据快递名称和快递单号的内容 来改变button enable的属性
                String courierName = name.getText().toString().trim();
                String trackingNumber = id.getText().toString().trim();
                // The button is enabled only while both trimmed fields are non-empty; for example,
                // name "abc" with number " " keeps it disabled.
                boolean canActive = !"".equals(courierName) && !"".equals(trackingNumber);
                registerBtn.setEnabled(canActive);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Applies the same rule as the name watcher, so editing either field re-checks both.
        id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据快递名称和快递单号的内容 来改变button enable的属性
                String courierName = name.getText().toString().trim();
                String trackingNumber = id.getText().toString().trim();
                boolean canActive = !"".equals(courierName) && !"".equals(trackingNumber);
                registerBtn.setEnabled(canActive);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.setContentView(regView);
        dialog.show();

        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // For example, a 1080-pixel-wide display gives a 972-pixel dialog; the width is applied
        // after the dialog has been shown.
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的90%
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Fetches the current order by its number and, on success, runs the response body through
     * loadOrderData, which rebinds the header, restarts the countdown and rebuilds the product
     * rows; it needs order to be set already.
     */
    public void refreshOrder() {
        if (refreshing) {
            // For a pull-to-refresh the shared loading indicator is disabled before this request;
            // other callers keep it.
            ApiClient.disableLoading();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", order.getOrderNo());
        ApiClient.request(this, "/bsMdsOrderInfo/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // The pull header is released on both success and failure; on failure only the
                // server message is shown and the displayed order stays as it was.
                mPtrFrameLayout.refreshComplete();
                if (result.success) {
                    orderJson = result.body;
                    loadOrderData();
                    refreshing = false;
                } else {
                    ToastUtils.show(OrderDetailActivity.this, result.msg);
                }
            }
        });
    }

    public void bindOrderUi() {
        // Only "1" selects the to-store layout; any other tpType, including null, takes the
        // delivery branch.
        if ("1".equals(order.getTpType())) { // 1=到店;2=配送
            orderTypeText.setText("订单类型：到店订单");
            deliveryInfoView.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            toStoreTimeText.setVisibility(View.GONE);
            userMobileText.setText(String.format(getString(R.string.contact_way), order.getMobileNo()));
            callUserView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the order field at click time, so after a refresh it dials the number
                    // of the newly loaded order.
                    Uri uri = Uri.parse("tel:" + order.getUserMobile());
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                }
            });
            // Status 19 is the only one that makes the confirm button visible; INVISIBLE keeps its
            // space in the layout.
            if (19 == order.getOrderStatus()) {
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.INVISIBLE);
            }
        } else {
            orderTypeText.setText("订单类型：配送订单");
            toStoreUserInfoView.setVisibility(View.GONE);
            // The delivery time line appears only when the order has a tpDate.
            if (StringUtils.isEmpty(order.getTpDate())) {
                toStoreTimeText.setVisibility(View.GONE);
            } else {
                toStoreTimeText.setText(String.format(getString(R.string.delivery_time), order.getTpDate()));
                toStoreTimeText.setVisibility(View.VISIBLE);
            }
        }
        // Restarted on every bind, which cancels any timer left over from earlier order data.
        startCountDown();
        expressPeopleText.setText(order.getExpressName());
        expressNumberText.setText(order.getExpressNumber());

        orderStatusText.setText(String.format(getString(R.string.order_status), DictUtils.getOrderStatusName(order)));
        deliveryNameText.setText(String.format(getString(R.string.delivery_name), order.getConsignee() + " " + order.getMobileNo()));
        deliveryAddressText.setText(String.format(getString(R.string.delivery_address), order.getTpAddress()));
        orderNumberText.setText(String.format(getString(R.string.order_number), order.getOrderNo()));
        startOrderTimeText.setText(String.format(getString(R.string.start_order_time), order.getOrderTime()));
        totalAmountText.setText(String.format(getString(R.string.total_amount), order.getTransAmount()));
        // A null subsidy or deduction is shown as "0" instead of the text null.
        if (order.getSellerReturn() == null) {
            sellerReturnText.setText(String.format(getString(R.string.seller_return), "0"));
        } else {
            sellerReturnText.setText(String.format(getString(R.string.seller_return), order.getSellerReturn()));
        }

        if (order.getAppTake() == null) {
            appTakeText.setText(String.format(getString(R.string.app_take), "0"));
        } else {
            appTakeText.setText(String.format(getString(R.string.app_take), order.getAppTake()));
        }

        receivableText.setText(String.format(getString(R.string.receivable), order.getReceivable()));
        // For statuses 3, 4 and 20 the money block and its divider are hidden.
        if (order.getOrderStatus() == 3 || order.getOrderStatus() == 4 || order.getOrderStatus() == 20) {
            dividerLine.setVisibility(View.GONE);
            moneyInfoLayout.setVisibility(View.GONE);
        }
        payWayText.setText(String.format(getString(R.string.pay_way), DictUtils.getPaymentTypeName(order)));
        // The refund lines appear only when the order has a returnType; an empty user reason is
        // shown as the placeholder 无.
        if (!StringUtils.isEmpty(order.getReturnType())) {
            refundCauseText.setText(String.format(getString(R.string.refund_cause), DictUtils.getReturnTypeName(order.getReturnType())));
            String reason = order.getUsReturnReason();
            reason = StringUtils.isEmpty(reason) ? "无" : reason;
            concreteCauseText.setText(String.format(getString(R.string.concrete_cause), reason));
        } else {
            refundCauseText.setVisibility(View.GONE);
            concreteCauseText.setVisibility(View.GONE);
        }
        // The action buttons are set up last, after all order text is in place.
        updateActionButtons();
    }

    /**
     * Wires the two status buttons and decides which of them show for the current order status and
     * type.
     */
    private void updateActionButtons() {
        final int tpType;
        String orderTpType = order.getTpType();
        // tpType is remapped for OrderRecord: "2" gives 0, "1" gives 1 and anything else gives -1;
        // it is final so the click listeners can capture it.
        if ("2".equals(orderTpType)) {
            tpType = 0;
        } else if ("1".equals(orderTpType)) {
            tpType = 1;
        } else {
            tpType = -1;
        }

        statusButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button builds its record with 1 and the second with 0;
                // handleOrderAction passes the record to DictUtils.getOrderActionCode to get the
                // nextStatus it sends.
                handleOrderAction(new OrderRecord(1, tpType, order));
            }
        });
        statusButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderAction(new OrderRecord(0, tpType, order));
            }
        });
        // Status 11 hides both buttons for every type; statuses 8 and 9 show both for every type,
        // with the return or refund texts.
        if (11 == order.getOrderStatus()) {
            statusButton1.setVisibility(View.GONE);
            statusButton2.setVisibility(View.GONE);
        } else {
            if (8 == order.getOrderStatus()) { // 退货
                statusButton1.setText(R.string.refuse_return_goods);
                statusButton1.setVisibility(View.VISIBLE);
                statusButton2.setText(R.string.agree_return_goods);
                statusButton2.setVisibility(View.VISIBLE);
            } else if (9 == order.getOrderStatus()) { // 退款
                statusButton1.setText(R.string.refuse_reimburse);
                statusButton1.setVisibility(View.VISIBLE);
                statusButton2.setText(R.string.agree_reimburse);
                statusButton2.setVisibility(View.VISIBLE);
            } else { // 正常订单
                // Every other status starts with both buttons hidden, and only delivery orders can
                // show them again: 5 shows refuse and confirm, and 6 shows only the shipping
                // button.
                statusButton1.setVisibility(View.GONE);
                statusButton2.setVisibility(View.GONE);
                if ("2".equals(order.getTpType())) { // 配送
                    if (5 == order.getOrderStatus()) { // 待接单
                        statusButton1.setVisibility(View.VISIBLE);
                        statusButton1.setText(R.string.refuse_order);
                        statusButton2.setVisibility(View.VISIBLE);
                        statusButton2.setText(R.string.confirm_order);
                    } else if (6 == order.getOrderStatus()) { // 待发货
                        statusButton2.setVisibility(View.VISIBLE);
                        statusButton2.setText(R.string.confirm_shipments);
                    } else {
                        statusButton1.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Turns a button press into a status request: codes 22, 21 and 12 first ask for a reason, a
     * status-6 order opens the courier dialog, and every other action is sent at once.
     */
    public void handleOrderAction(OrderRecord record) {
        final String nextStatus = DictUtils.getOrderActionCode(record);
        final String orderNo = record.getOrder().getOrderNo();

        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        params.put("nextStatus", nextStatus);
        if ("22".equals(nextStatus) ||
                "21".equals(nextStatus) ||
                "12".equals(nextStatus)) {
            final String title;
            final String reasonKey;
            // The reason goes under refuseOrder for 22 and under refuseReason for 21 and 12; the
            // check above keeps the default branch from being reached.
            switch (nextStatus) {
                case "22":// 拒绝接单理由
                    title = "拒绝接单理由";
                    reasonKey = "refuseOrder";
                    break;
                case "21":// 拒绝退款理由
                    title = "拒绝退款理由";
                    reasonKey = "refuseReason";
                    break;
                case "12":// 拒绝退货理由
                    title = "拒绝退货理由";
                    reasonKey = "refuseReason";
                    break;
                default:
                    title = null;
                    reasonKey = null;
            }
            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_refuse_reason, null);
            final EditText editText = ViewUtils.findView(dialogView, R.id.edit_text);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(title)
                    .setView(dialogView)
                    .setPositiveButton(R.string.confirm, null)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            // The positive button exists only after show, and replacing its listener here keeps
            // the dialog open on an empty reason instead of the builder's automatic dismiss.
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = editText.getText().toString().trim();
                    if (StringUtils.isEmpty(content)) {
                        ToastUtils.show(OrderDetailActivity.this, "理由不能为空");
                    } else {
                        // params is the map built above, so the reason is added next to orderNo
                        // and nextStatus.
                        params.put(reasonKey, content);
                        submitOrderStatus(params);
                        dialog.dismiss();
                    }
                }
            });

        } else {
            // Tests the order's status, not nextStatus, so any non-refusal action on a status-6
            // order goes through the courier dialog.
            if (record.getOrder().getOrderStatus() == 6) {
                showExpressDialog(record);
            } else {
                submitOrderStatus(params);
            }
        }
    }

    /**
     * Posts the params to the seller service; on success it reloads the order and marks it changed
     * so the caller gets RESULT_OK, and on failure it shows the server message.
     */
    public void submitOrderStatus(HashMap<String, String> params) {
        ApiClient.request(OrderDetailActivity.this, "/bsOrderSellerService/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // 刷新头部订单信息
                    refreshOrder();
                    orderChanged = true;
                } else {
                    ToastUtils.show(OrderDetailActivity.this, result.msg);
                }
            }
        });
    }

    /**
     * Counts down from the order's modifyTime, read as milliseconds left, showing days, hours,
     * minutes and seconds in the header, and reloads the order when the count ends.
     */
    public void startCountDown() {
        // Only one timer may run, or an old order's countdown would keep writing into the same
        // views; an order that shows no countdown stops it too.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (order.getOrderStatus() == 5 ||
                order.getOrderStatus() == 6) {
            // 待接单和待发货不显示倒计时
            return;
        }
        String countDownTime = order.getModifyTime();
        // An empty or "0" modifyTime hides the countdown block.
        if (StringUtils.isEmpty(countDownTime) || "0".equals(countDownTime)) {
            countDownLayout.setVisibility(View.GONE);
            return;
        }
        String countDownInfo = null;
        // Of the statuses that reach this switch, 8 and 9 get a label; any other leaves
        // countDownInfo null, so the label text is set to null.
        switch (order.getOrderStatus()) {
            case 5:// 待接单
                countDownInfo = getString(R.string.receiver_order_time);
                break;
            case 6:// 待发货
                countDownInfo = getString(R.string.order_shipments_time);
                break;
            case 8:// 申请退货
                countDownInfo = getString(R.string.order_return_goods);
                break;
            case 9:// 申请退款
                countDownInfo = getString(R.string.order_reimburss);
                break;
        }
        try {
            // A non-numeric value throws NumberFormatException, which the catch below prints; a
            // value of zero or less starts no timer and leaves the layout as it was.
            final Long times = Long.valueOf(countDownTime);
            if (times > 0) {
                // Ticks once a second; for example, 90061000 ms left shows 1 day, 1 hour, 1 minute
                // and 1 second.
                countDownTimer = new CountDownTimer(times, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int days = formatCountDown(millisUntilFinished)[0];
                        int hours = formatCountDown(millisUntilFinished)[1];
                        int minute = formatCountDown(millisUntilFinished)[2];
                        int second = formatCountDown(millisUntilFinished)[3];
                        dayValue.setText(days + "");
                        hourValue.setText(hours + "");
                        minuteValue.setText(minute + "");
                        secondValue.setText(second + "");
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out the block is hidden and the order reloaded, which
                        // rebinds the header and may start a fresh timer.
                        countDownLayout.setVisibility(View.GONE);
                        // refresh order info
                        refreshOrder();
                    }
                }.start();
                // The block is made visible only once the timer has started.
                countDownLayout.setVisibility(View.VISIBLE);
                countDownInfoText.setText(countDownInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The toolbar home button leaves through finishWithResult, just as the back key does, so both
     * report a changed order.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * With no status change the result is left unset, which the caller receives as
     * RESULT_CANCELED.
     */
    public void finishWithResult() {
        if (orderChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Reloads the order whenever an OrderCompleteActivity instance is posted on the default bus;
     * MAIN thread mode lets refreshOrder touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(OrderCompleteActivity activity) {
        refreshOrder();
    }

    /**
     * Unregisters from the bus and cancels the timer, so neither calls back into the views of a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Pull-down is allowed only when the list cannot scroll further up; the list is passed in
     * place of the content argument.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mDeliveryOrderDetailList, header);
    }

    /**
     * Marks the refresh as a pull so refreshOrder disables the loading indicator; the header is
     * released in refreshOrder's callback.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        refreshOrder();
    }

    /**
     * Request code for the scanner started from showReceiptDialog; onActivityResult routes scanned
     * text only for this code.
     */
    public static final int REQUEST_CODE_SCAN = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_CODE_SCAN) {
                Bundle bundle = data.getExtras();
                // The scanner returns its text under the key result in the extras.
                String code = bundle.getString("result");
                Intent i = new Intent();
                if (!StringUtils.isEmpty(code)) {
                    // A code of exactly 12 digits opens OrderCompleteActivity, and anything else
                    // opens WebViewActivity; for example, 123456789012 goes to the first, while
                    // 12345678901 or 12345678901a goes to the second. An empty code starts
                    // nothing.
                    if (code.length() == 12 && code.matches("^[0-9]*$")) {
                        i.setClass(OrderDetailActivity.this, OrderCompleteActivity.class);
                    } else {
                        i.setClass(OrderDetailActivity.this, WebViewActivity.class);
                    }
                    i.putExtra("result", code);
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Shows toasts for the two help icons; the only other view using this listener is the confirm
     * button, which falls to the default branch and opens the receipt dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seller_return_ask:
                ToastUtils.show(this, "商家补贴：即您在发布商品时填写的商家返现比例和金额");
                break;
            case R.id.app_take_ask:
                ToastUtils.show(this, "平台扣款：即在示例优选平台开店的每笔订单扣款");
                break;
            default:
                showReceiptDialog();
                break;
        }
    }

    /**
     * Offers two ways to take payment: showing the receipt code screen, or scanning with the
     * camera when camera permission is present.
     */
    public void showReceiptDialog() {
        final Dialog dialog = new Dialog(OrderDetailActivity.this, R.style.popupDialogStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_receipt_way, null);
        dialogView.findViewById(R.id.payment_code_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(OrderDetailActivity.this, ReceiptCodeActivity.class));
            }
        });
        dialogView.findViewById(R.id.scan_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Without permission a toast is shown and the scanner is not started.
                if (CameraUtils.hasCameraPermission()) {
                    Intent intent = new Intent(OrderDetailActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    ToastUtils.show(OrderDetailActivity.this, "打开失败，请去检查是否具有拍照权限");
                }
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();

        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的90%
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Splits milliseconds into whole days, hours 0 to 23, minutes 0 to 59 and seconds 0 to 59,
     * dropping the sub-second remainder; for example, 3599999 gives 0, 0, 59, 59.
     */
    public static int[] formatCountDown(long millisUntilFinished) {
        int day = (int) (millisUntilFinished / 1000 / 60 / 60 / 24);
        int hour = (int) (millisUntilFinished / 1000 / 60 / 60 % 24);
        int minute = (int) (millisUntilFinished / 1000 / 60 % 60);
        int second = (int) (millisUntilFinished / 1000 % 60);
        return new int[]{day, hour, minute, second};
    }
}
