/*
 * Lists one tab's orders: loadOrders fetches pages from the server into mOrders, which a delivery
 * or in-store adapter displays. A refresh, a reload event or a finished action asks for page 1 and
 * replaces the list, while scrolling to the end asks for the next page and appends it. Order
 * actions arrive as EventBus events and are handled by the list on the parent's current tab with
 * the matching type. Each action is either submitted at once or after a dialog collects a refusal
 * reason or courier details. Each successful list response also updates the parent's tab badges.
 */
package com.jaldario.merchant.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.activity.OrderCompleteActivity;
import com.jaldario.merchant.activity.OrderDetailActivity;
import com.jaldario.merchant.activity.ReceiptCodeActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.adapter.DeliveryOrderAdapter;
import com.jaldario.merchant.adapter.ToStoreOrderAdapter;
import com.jaldario.merchant.entity.OrderEntity;
import com.jaldario.merchant.event.OrderRecord;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.CameraUtils;
import com.jaldario.merchant.utils.DictUtils;
import com.jaldario.merchant.utils.Logger;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;
import com.jaldario.merchant.view.loadmore.LoadMoreContainer;
import com.jaldario.merchant.view.loadmore.LoadMoreHandler;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click, load-more and pull-to-refresh handler; the list-related
 * listeners are attached in setupAdapter.
 */
public class OrderListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ToStoreOrderAdapter.ItemClickListener, LoadMoreHandler, PtrHandler {
    public static final String TAG = "OrderListFragment";
    /**
     * Kept as a string because it goes straight into the request parameters; loadOrders parses it
     * back to 20 to tell a full page from the last one.
     */
    public static final String PAGE_SIZE = "20";

    public static final int SENDING_BADGE_OFFSET = -20;//接单角标
    public static final int RETURN_BADGE_OFFSET = -25;//退货角标
    /**
     * Second value passed to setMsgMargin for every badge, next to the per-tab offset above.
     */
    public static final int BADGE_MARGIN = 5;

    public static final String ARG_TYPE = "type";
    public static final String ARG_POSITION = "position";

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.empty_image)
    ImageView mEmptyImage;

    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private OrderFragment mOrderFragment;

    private int mType;               // 0，配送订单，1、到店订单
    private int mPosition;          // 第几个Page
    /**
     * Next page to request. A refresh asks for page 1, and the counter moves only after a
     * successful response.
     */
    private int mPageNum = 1;
    /**
     * True only when the last page returned exactly PAGE_SIZE orders; passed to the load-more
     * footer to decide whether another page may be requested.
     */
    private boolean mHasMore = false;
    private BaseAdapter mAdapter;
    /**
     * The same list object is handed to whichever adapter is built, so clearing or appending here
     * and then calling notifyDataSetChanged is how the list view updates.
     */
    private ArrayList<OrderEntity> mOrders = new ArrayList<>();
    /**
     * Sent as queryCondition with every list request.
     */
    private String mOrderType = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            // ARG_POSITION is taken as one-based: an argument of 1 gives mPosition 0, the only
            // page that loads on view creation, and the value compared with the parent's current
            // tab index.
            mPosition = getArguments().getInt(ARG_POSITION) - 1;
            mOrderType = getArguments().getString("orderType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Has to run before the first load, because the loadOrders callback uses the bound fields.
        ButterKnife.bind(this, root);
        // Events are delivered on the main thread (see the @Subscribe handlers). The registration
        // is removed in onDestroyView, so each new view registers again.
        EventBus.getDefault().register(this);

        // loadOrders calls refreshOrderCount on an OrderFragment parent (a ToStoreFragment has none),
        // so it must be set before the first load.
        if (getParentFragment() instanceof OrderFragment) mOrderFragment = (OrderFragment) getParentFragment();
        if (mPosition == 0) {
            // 只有第一个Page才加载数据
            loadOrders(false, 0);
        }
        return root;
    }

    /**
     * 设置Adapter
     */
    public void setupAdapter() {
        // Runs once, on the first successful list response; later responses reuse the adapter and
        // only notify it.
        if (mAdapter == null) {
            mEmptyImage.setBackgroundResource(R.drawable.empty_order);
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);

            // Type 1 gets an adapter that also reports item clicks back here through
            // ItemClickListener; any other type gets the delivery adapter.
            if (mType == 1) {
                ToStoreOrderAdapter toStoreAdapter = new ToStoreOrderAdapter(getActivity(), mOrders);
                toStoreAdapter.setItemClickListener(this);
                mAdapter = toStoreAdapter;
            } else {
                mAdapter = new DeliveryOrderAdapter(getActivity(), mOrders);
            }
            // The empty image shows whenever mOrders has no rows.
            mListView.setEmptyView(mEmptyImage);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);

            // Pull-to-refresh works only after the first load has succeeded, since the handler is
            // attached here.
            mPtrFrameLayout.setPtrHandler(this);
        }
    }

    /**
     * 调用API加载订单列表
     */
    public void loadOrders(final boolean silent, final int loadMore) {

        // The parent's counts are refreshed on every list request, whether refresh or load more.
        if (mOrderFragment != null) mOrderFragment.refreshOrderCount();
        if (silent) {
            ApiClient.disableLoading();
        }

        // 刷新
        final int pageNum = loadMore == 0 ? 1 : mPageNum;

        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", PAGE_SIZE);
        params.put("queryCondition", mOrderType + "");

        if (silent) {
            ApiClient.disableLoading();
        }

        String apiPath = "";
        // Only types 0 and 1 have an endpoint; any other type returns before a request is sent.
        if (mType == 0) {
            apiPath = "/bsMdsOrderQuery/1.0/";
            params.put("queryCondition", mOrderType + "");
        } else if (1 == mType) {
            apiPath = "/bsMdsShopOrderQuery/1.0/";
            params.put("queryCondition", mOrderType + "");
        } else {
            return;
        }
        ApiClient.request(getActivity(), apiPath, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // Stops the pull-to-refresh animation on success and on failure alike.
                mPtrFrameLayout.refreshComplete();////刷新结束
                if (result.success) {
                    // Derived from the page actually requested, so a refresh resets it to 2 no
                    // matter how many pages had been loaded.
                    mPageNum = pageNum + 1;
                    setupAdapter();
                    if (!StringUtils.isEmpty(result.body)) {
                        String listStr = null;
                        try {
                            listStr = new JSONObject(result.body).optString("orders");

                            // The old rows are cleared only after a successful, parseable
                            // response, so a failed refresh keeps the orders on screen.
                            if (loadMore == 0) {
                                mOrders.clear();
                            }
                            if (!StringUtils.isBlank(listStr)) {
                                ArrayList<OrderEntity> list = new Gson().fromJson(listStr, new TypeToken<ArrayList<OrderEntity>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    mOrders.addAll(list);
                                    // A full page means more may follow: 20 orders sets it true
                                    // and 13 sets it false, which ends paging, as does an empty
                                    // page.
                                    mHasMore = (Integer.parseInt(PAGE_SIZE) == list.size());
                                } else {
                                    mHasMore = false;
                                }
                            } else {
                                mHasMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs for any non-empty body, even one whose JSON failed to parse above.
                        updateTabBadges(result.body);
                    } else {
                        mHasMore = false;
                    }
                    mLoadMoreListViewContainer.loadMoreFinish(true, mHasMore);

                } else {
                    ToastUtils.show(getActivity(), result.msg);
                    // A failure leaves mPageNum unchanged, so the next load more retries the same
                    // page.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    // 加载订单详情
    public void loadOrderDetail(String orderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        // On success the raw response body goes to the detail screen as is; request code 1000
        // makes onActivityResult reload page 1 when that screen returns RESULT_OK.
        ApiClient.request(getActivity(), "/bsMdsOrderInfo/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // 启动详情Activity
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderDetailInfo", result.body);
                    startActivityForResult(intent, 1000);
                } else {
                    ToastUtils.show(getActivity(), result.msg);
                }
            }
        });
    }

    // 更新页签上的角标
    public void updateTabBadges(String json) {
        // Which counts are read depends on the parent that hosts this list; under any other parent
        // no badge changes.
        Fragment fragment = getParentFragment();

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (fragment instanceof OrderFragment) {
                // optInt gives 0 for a missing key, which hides the badge. Tab 0 shows this count
                // and tab 2 the return count.
                int sendingCount = jsonObject.optInt("sendingCount");
                if (sendingCount > 0) {
                    ((OrderFragment) fragment).mTabLayout.showMsg(0, sendingCount);
                    ((OrderFragment) fragment).mTabLayout.setMsgMargin(0, SENDING_BADGE_OFFSET, BADGE_MARGIN);
                } else {
                    ((OrderFragment) fragment).mTabLayout.hideMsg(0);
                }

                int returnCount = jsonObject.optInt("returnCount");
                if (returnCount > 0) {
                    ((OrderFragment) fragment).mTabLayout.showMsg(2, returnCount);
                    ((OrderFragment) fragment).mTabLayout.setMsgMargin(2, RETURN_BADGE_OFFSET, BADGE_MARGIN);
                } else {
                    ((OrderFragment) fragment).mTabLayout.hideMsg(2);
                }
            } else if (fragment instanceof ToStoreFragment) {
                // For this parent, tab 0 shows the paid count instead of the sending count.
                int paidCount = jsonObject.optInt("paidCount");
                if (paidCount > 0) {
                    ((ToStoreFragment) fragment).mTabLayout.showMsg(0, paidCount);
                    ((ToStoreFragment) fragment).mTabLayout.setMsgMargin(0, SENDING_BADGE_OFFSET, BADGE_MARGIN);
                } else {
                    ((ToStoreFragment) fragment).mTabLayout.hideMsg(0);
                }

                int returnCount = jsonObject.optInt("returnCount");
                if (returnCount > 0) {
                    ((ToStoreFragment) fragment).mTabLayout.showMsg(2, returnCount);
                    ((ToStoreFragment) fragment).mTabLayout.setMsgMargin(2, RETURN_BADGE_OFFSET, BADGE_MARGIN);
                } else {
                    ((ToStoreFragment) fragment).mTabLayout.hideMsg(2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 处理订单操作事件
    public void handleOrderAction(OrderRecord orderRecord) {
        // The action code picks the flow: refusing an order, a return or a refund needs a reason
        // first, and every other code is submitted at once.
        String nextStatus = DictUtils.getOrderActionCode(orderRecord);
        String orderNo = orderRecord.getOrder().getOrderNo();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("nextStatus", nextStatus);

        if ("22".equals(nextStatus) || "12".equals(nextStatus) || "21".equals(nextStatus)) { // 拒单 拒绝退货 拒绝退款 需要填写拒绝理由
            showRefuseDialog(nextStatus, params);
        } else {
            submitOrderAction(params);
        }
    }

    // 拒单,拒单退货，拒单退款，输入拒绝理由的弹出框
    public void showRefuseDialog(String nextStatus, final HashMap<String, String> params) {

        String title = null;
        String argumentName = null;

        // 拒单理由的参数名称：商家拒单：refuseOrder  /拒绝退货：refuseReason /拒绝退款：refuseReason
        switch (nextStatus) {
            case "22":
                title = "拒绝接单理由";
                argumentName = "refuseOrder";
                break;
            case "12":
                title = "拒绝退货理由";
                argumentName = "refuseReason";
                break;
            case "21":
                title = "拒绝退款理由";
                argumentName = "refuseReason";
                break;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_refuse_reason, null);
        final EditText editText = (EditText) ViewUtils.findView(view, R.id.edit_text);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(title)
                .setView(view)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The positive button exists only after show, so its listener is replaced here; a listener
        // given to the builder would close the dialog even on an empty reason.
        dialog.show();

        final String paramName = argumentName;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = editText.getText().toString().trim();
                if (StringUtils.isEmpty(reason)) {
                    ToastUtils.show(getActivity(), "理由不能为空");
                } else {
                    // params is the map built in handleOrderAction, so the reason is sent together
                    // with orderNo and nextStatus.
                    params.put(paramName, reason);
                    submitOrderAction(params);
                    dialog.dismiss();
                }
            }
        });
    }

    // 提交进行订单操作
    public void submitOrderAction(HashMap<String, String> params) {
        ApiClient.request(getActivity(), "/bsOrderSellerService/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // A successful action is followed by a silent reload of page 1 so the order's
                    // new status appears.
                    loadOrders(true, 0);
                } else {
                    ToastUtils.show(getActivity(), result.msg);
                }
            }
        });
    }

    //================================================ EVENTS ================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(final OrderRecord orderRecord) {
        // Code -1 is a reload request. getOrderType() carries the order type (0 or 1) and is matched
        // against mType.
        if (orderRecord.getCode() == -1) {
            // 重新加载对应类型的订单列表
            if (orderRecord.getOrderType() == mType) {
                loadOrders(false, 0);
            }
        } else {
            // Every registered list receives each event, and only the one whose position equals
            // the parent's current tab and whose type matches acts, so an action is handled once.
            if (getCurrentTab() == mPosition && mType == orderRecord.getOrderType()) {
                // 状态6需先填写快递信息
                if (orderRecord.getOrder().getOrderStatus() == 6) {
                    showExpressDialog(orderRecord);
                } else {
                    handleOrderAction(orderRecord);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(final OrderCompleteActivity orderCompleteActivity) {
        if (getCurrentTab() == mPosition) {
            loadOrders(false, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.error(TAG, "pos = " + mPosition);
        // Results other than RESULT_OK, such as a cancelled scan, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:      // 订单详情
                    loadOrders(false, 0);
                    break;
                case 1001:      // 扫码
                    if (null != data) {
                        String result = data.getExtras().getString("result");
                        Intent intent = new Intent();
                        if (!StringUtils.isEmpty(result)) {
                            // 12位纯数字交给OrderCompleteActivity处理
                            if (result.length() == 12 && result.matches("^[0-9]*$")) {
                                intent.setClass(getActivity(), OrderCompleteActivity.class);
                            } else {
                                // 其他结果用WebView打开
                                intent.setClass(getActivity(), WebViewActivity.class);
                            }
                            intent.putExtra("result", result);
                            startActivity(intent);
                        }

                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any view that uses this fragment as its click listener opens the receipt-way dialog.
        showReceiptWayDialog();
    }

    // 收款方式选择弹出框
    public void showReceiptWayDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.popupDialogStyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_receipt_way, null);
        view.findViewById(R.id.payment_code_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), ReceiptCodeActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.scan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Without camera permission the scanner is not started and a toast appears
                // instead; request code 1001 routes the scan result to onActivityResult.
                if (CameraUtils.hasCameraPermission()) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtils.show(getActivity(), "打开失败，请去检查是否具有拍照权限");
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set after show, to 90 percent of the display width: on a display 1080
        // pixels wide that is 972 pixels.
        lp.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
    }

    // 填写快递信息的弹出框
    public void showExpressDialog(final OrderRecord orderRecord) {
        final Dialog dialog = new Dialog(getActivity(), R.style.popupDialogStyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.pop_kuaidi, null);
        final TextView registerBtn = (TextView) view.findViewById(R.id.register_btn);
        final EditText name = (EditText) view.findViewById(R.id.name);
        final EditText kuaidiId = (EditText) view.findViewById(R.id.kuaidi_id);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request; the status code comes from the same
                // mapping handleOrderAction uses, with the courier name and number added as typed.
                dialog.dismiss();
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo", orderRecord.getOrder().getOrderNo());
                params.put("nextStatus", DictUtils.getOrderActionCode(orderRecord));
                params.put("expressName", name.getText().toString());
                params.put("expressNumber",kuaidiId.getText().toString());
                submitOrderAction(params);
            }
        });
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nameText = name.getText().toString().trim();
                String expressNo = kuaidiId.getText().toString().trim();
                // With a non-blank name, the button is enabled exactly when the tracking number is
                // non-blank as well.
                if (!"".equals(nameText)) {
                    if (!"".equals(expressNo)) {
                        registerBtn.setEnabled(true);
                    } else {
                        registerBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        kuaidiId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nameText = name.getText().toString().trim();
                String expressNo = kuaidiId.getText().toString().trim();
                // Same check as the name watcher, so editing either field re-evaluates the button.
                if (!"".equals(nameText)) {
                    if (!"".equals(expressNo)) {
                        registerBtn.setEnabled(true);
                    } else {
                        registerBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.setContentView(view);
        dialog.show();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
    }

    public int getCurrentTab() {
        // Stays 0 when the parent is neither tab host, so in that case only the list at position 0
        // matches in the event handlers.
        int tab = 0;
        if (getParentFragment() instanceof OrderFragment) {
            tab = ((OrderFragment) getParentFragment()).mTabLayout.getCurrentTab();
        } else if (getParentFragment() instanceof ToStoreFragment) {
            tab = ((ToStoreFragment) getParentFragment()).mTabLayout.getCurrentTab();
        }

        return tab;
    }
    //================================================ ListView事件 ================================================

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Silent, and loadMore 1 continues from mPageNum instead of page 1.
        loadOrders(true, 1);
    }

    /**
     * The row position indexes mOrders directly, since the adapter renders that same list; the
     * detail is fetched from the server before its screen opens.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 订单详情
        loadOrderDetail(mOrders.get(position).getOrderNo());
    }

    //================================================ 下拉刷新事件 ================================================
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // Pull-down is allowed only when the list view itself is scrolled to the top, so the list
        // is passed in place of the content view.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Silent reload of page 1; refreshComplete in the loadOrders callback ends the gesture.
        loadOrders(true, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the four view fields, and unregistering here pairs with the register in
        // onCreateView so a destroyed view gets no events.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
