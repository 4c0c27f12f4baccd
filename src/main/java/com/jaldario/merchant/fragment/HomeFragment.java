/*
 * Drives the merchant home screen: a pull-to-refresh order list whose header holds a banner
 * carousel, today's counts, a four-item menu grid and an empty-order placeholder. After the header
 * is built, loadOrders fills the counts, the badge and the list. It runs again on pull-to-refresh,
 * on selecting the first bottom tab, and on resume when MyApplication.certificationStatus is "1".
 * showStatusDialog runs on every resume and on a CERTIFICATION_RESULT event, and keeps one
 * blocking dialog in the dialog field according to that status. The host activity must be
 * MainActivity, whose mTabLayout and mToolbar are read directly.
 */
package com.jaldario.merchant.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.activity.LoginActivity;
import com.jaldario.merchant.activity.MainActivity;
import com.jaldario.merchant.activity.MessgeActivity;
import com.jaldario.merchant.activity.OpenShopProcessActivity;
import com.jaldario.merchant.activity.OrderCompleteActivity;
import com.jaldario.merchant.activity.OrderDetailActivity;
import com.jaldario.merchant.activity.ProductManagementActivity;
import com.jaldario.merchant.activity.ReleaseShopActivity;
import com.jaldario.merchant.activity.ShouYinTaiActivity;
import com.jaldario.merchant.activity.UploadShopBasicInfoActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.adapter.HomeOrderAdapter;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.entity.HomeBannerEntity;
import com.jaldario.merchant.entity.OrderEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.BottomPopupWindow;
import com.jaldario.merchant.utils.CachedViewFinder;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.view.BadgeView;
import com.jaldario.merchant.view.CustomGridView;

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
 * 主页首页
 */
public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, PtrHandler {
    public static final String TAG = "HomeFragment";
    /**
     * Request code that onActivityResult matches before reading the "result" extra.
     */
    private static final int REQUEST_CODE = 100;
    private AlertDialog dialog;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.order_list)
    ListView mListView;
    private HomeOrderAdapter orderAdapter;
    private ConvenientBanner banner = null;
    private CustomGridView gridView;
    // 顶部滚动banner的数据
    private ArrayList<HomeBannerEntity> bannerList = new ArrayList<HomeBannerEntity>();
    private ArrayList<OrderEntity> orderList = new ArrayList<OrderEntity>();
    private BadgeView badgeView; // 角标
    private LinearLayout noOrderLayout;
    private View orderInfoLayout; // 有订单的布局
    private TextView browserNumView, orderNumView;
    private View topView;

    private boolean verifyRequested = false; // 是否已请求"认证失败"提示信息
    /**
     * Lives on the fragment instance rather than the view, so it survives onDestroyView and lets
     * checkUpdate run once per fragment, not once per view.
     */
    private boolean initialized = false;
    private String shopStatus = "0";

    /**
     * Computed lazily in loadOrders the first time the order list is empty, then reused for every
     * later empty result; zero means "not measured yet".
     */
    private int noOrderHeight = 0; // 无订单时显示的空白view的高度

    // 首页页面的GridView列表元素数据
    private int[] menuIcons = {R.drawable.home_center_scan, R.drawable.home_center_message, R.drawable.home_center_order, R.drawable.home_center_goods_manager};

    /**
     * Casts the host to MainActivity, so this fragment cannot be attached to any other activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 主页底部的选项卡的点击事件监听回调
        (((MainActivity) getActivity()).mTabLayout).setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // 首页选项卡
                if (position == 0) {
                    // Reloads orders without the loading indicator whenever the first tab is
                    // selected; reselecting it does nothing.
                    loadOrders(false);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // 开启使用Fragment的item菜单,以便让Fragment支持onCreateOptionsMenu
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews has to run before loadBanners and setupMenu, because it assigns banner and
        // gridView, which they use.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Registered so onEventCallBack receives the CERTIFICATION_RESULT string event; each new
        // view registers again, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // 初始化顶部布局和订单列表
        initViews();
        // 加载banner
        loadBanners(true);
        // 配置主页的菜单按钮
        setupMenu();
        // checkUpdate(false) runs once per fragment instance even when the view is recreated.
        if (!initialized) {
            ((MainActivity) getActivity()).checkUpdate(false);
            initialized = true;
        }
        return view;
    }

    /**
     * Builds topView and adds it as the ListView header, so it scrolls with the orders and takes
     * adapter position 0. OrderItemClickListener relies on that offset.
     */
    public void initViews() {
        // 该布局下有水平滑动的view，需要禁用刷新动作，防止冲突
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_top, null);
        topView.requestFocus();
        // 订单数
        orderNumView = (TextView) CachedViewFinder.getCachedView(topView, R.id.order_num);
        // 浏览量
        browserNumView = (TextView) CachedViewFinder.getCachedView(topView, R.id.browser_num);
        // 订单信息view
        orderInfoLayout = CachedViewFinder.getCachedView(topView, R.id.order_info_layout);
        // 顶部推荐图片的滚动view
        banner = (ConvenientBanner) CachedViewFinder.getCachedView(topView, R.id.convenientBanner);
        // Banner pages turn every 3000 ms; the banner keeps turning after pages are set later by
        // setupBanner.
        banner.startTurning(3000);
        // 主页4个菜单按钮
        gridView = (CustomGridView) CachedViewFinder.getCachedView(topView, R.id.grid_view);
        // 无订单时显示的view
        noOrderLayout = (LinearLayout) CachedViewFinder.getCachedView(topView, R.id.no_order_layout);

        // The fragment itself decides when pulling may start (checkCanDoRefresh) and what a
        // refresh loads (onRefreshBegin).
        mPtrFrameLayout.setPtrHandler(this);

        orderAdapter = new HomeOrderAdapter(getActivity(), orderList);
        // Must be added before setAdapter for the header to appear alongside the orders.
        mListView.addHeaderView(topView, null, true);
        mListView.setAdapter(orderAdapter);
        // Order rows use their own listener, while the menu grid's clicks go to this fragment's
        // onItemClick.
        mListView.setOnItemClickListener(new OrderItemClickListener());

        // 默认位图先使用应用图标
        MyApplication.defaultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // 加载用户头像
        BitmapUtils.loadUrl(MyApplication.getInstance().getPersonInfo().getImg(), new BitmapUtils.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // The launcher icon set just above is replaced here once the avatar arrives, so
                // MyApplication.defaultBitmap holds the icon until then.
                MyApplication.defaultBitmap = bitmap;
            }
        });
    }

    /**
     * When showLoading is false, ApiClient.disableLoading() is called before the request.
     */
    public void loadBanners(final boolean showLoading) {
        if (!showLoading) {
            ApiClient.disableLoading();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appType", "2");
        params.put("bannerType", "2");

        // On success the body is a JSON array of banners; on failure the message is toasted and
        // the current banners are kept.
        ApiClient.request(getActivity(), "/ssQueryBannerList/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (!result.success) {
                    ToastUtils.show(getActivity(), result.msg);
                    return;
                }

                Gson gson = new Gson();
                ArrayList<HomeBannerEntity> banners = gson.fromJson(result.body, new TypeToken<ArrayList<HomeBannerEntity>>() {
                }.getType());
                // An empty or null body leaves bannerList and the carousel as they were.
                if (banners == null) {
                    return;
                }

                // bannerList is cleared and refilled in place, because setupBanner and the click
                // listener read this same list object.
                bannerList.clear();
                bannerList.addAll(banners);
                setupBanner();
                // 如果banner数量少于2个，则设置无法循环播放
                if (banners.size() < 2) {
                    // Only ever switches looping off; with one or no banners the carousel stays
                    // still.
                    banner.setCanLoop(false);
                }
            }
        });
    }

    /**
     * 设置Banner
     */
    private void setupBanner() {
        // Height follows a 640:250 aspect of the screen width with integer division, e.g. 1080 px
        // wide gives 1080 * 250 / 640 = 421 px.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity()) * 250 / 640);
        banner.setLayoutParams(linearParams);

        // 创建banner的view，调用banner的setPages()方法填充数据
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, bannerList);

        // A single banner gets no page indicator.
        if (bannerList.size() > 1) {
            // 当图片数量大于1张时，设置非选中页和选中页的指示器图片
            banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        }
        // 设置当前banner的点击事件监听
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 类型为1时在应用内打开网页
                if ("1".equals(bannerList.get(position).getExcType())) {
                    // Any other excType is ignored, so clicking such a banner does nothing.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("result", bannerList.get(position).getPageUrl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 配置主页菜单按钮
     */
    private void setupMenu() {
        // Each map's "item_img" value goes to the image view and "item_name" to the title, matched
        // by the from/to arrays' order.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), buildMenuItems(), R.layout.home_center_menu_item,
                new String[]{"item_img", "item_name"}, new int[]{R.id.home_center_menu_img, R.id.home_center_menu_name});
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // The image value is a drawable id (Integer), which SimpleAdapter's default
                // binding would not treat as a resource id, so it is set here.
                if (view instanceof ImageView) {
                    ImageView iv = (ImageView) view;
                    iv.setImageResource((Integer) data);
                    return true;
                }
                // Returning false lets SimpleAdapter apply its default binding, which sets the
                // name text on the TextView.
                return false;
            }
        });
        gridView.setHorizontalSpacing(10);
        gridView.setAdapter(simpleAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Pairs icon i with title i, so R.array.home_center_titles must have no more entries than
     * menuIcons, and its order must match the cases in onItemClick.
     */
    private ArrayList<HashMap<String, Object>> buildMenuItems() {
        String[] itemNames = getActivity().getResources().getStringArray(R.array.home_center_titles);
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < itemNames.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("item_img", menuIcons[i]);
            item.put("item_name", itemNames[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * 加载商家订单列表，用于展示在首页
     *
     * @param showLoading 为 false 时先调用 ApiClient.disableLoading()
     */
    public void loadOrders(final boolean showLoading) {
        if (!showLoading) {
            ApiClient.disableLoading();
        }
        ApiClient.request(getActivity(), "/bsMdsIndexOrder/1.0/", new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // 刷新完成
                mPtrFrameLayout.refreshComplete();

                if (!result.success) {
                    ToastUtils.show(getActivity(), result.msg);
                    return;
                }
                try {
                    // A body that is not a JSON object lands in the JSONException catch and leaves
                    // the list unchanged.
                    JSONObject json = new JSONObject(result.body);
                    // 浏览量
                    browserNumView.setText(json.optString("pageView"));
                    // 当日订单数
                    orderNumView.setText(json.optString("todayOrders"));
                    // 未处理订单数
                    updateBadge(json.optString("dealOrders"));

                    // The list is emptied before parsing so an order absent from this response
                    // disappears.
                    orderList.clear();
                    // 最新处理中的订单列表
                    Gson gson = new Gson();
                    ArrayList<OrderEntity> dealingOrders = gson.fromJson(json.optString("dealingOrders"), new TypeToken<ArrayList<OrderEntity>>() {
                    }.getType());
                    // With orders present the placeholder is hidden and the header's order info
                    // shown; otherwise the info is hidden and the placeholder shown.
                    if (dealingOrders != null && dealingOrders.size() > 0) {
                        orderList.addAll(dealingOrders);
                        noOrderLayout.setVisibility(View.GONE);
                        orderInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        orderInfoLayout.setVisibility(View.GONE);
                        // When the placeholder is already visible, the method returns here, before
                        // the layout and adapter steps below.
                        if (noOrderLayout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        // 无订单时显示的空白view
                        if (noOrderHeight == 0) {
                            // 为无订单时的view重新计算并设置高度
                            int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            // UNSPECIFIED specs measure topView at its natural height even before
                            // it is laid out.
                            int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            topView.measure(measureWidth, measureHeight);
                            // For example, screen 1920 minus tab 150, toolbar 168, top 900 and
                            // status bar 72 gives a placeholder 630 px tall, filling the rest of
                            // the screen.
                            int topViewHeight = topView.getMeasuredHeight();
                            // 高度 = 全屏高度 - TabLayout高度 - Toolbar高度 - 顶部布局高度 - 状态栏高度
                            noOrderHeight = ScreenUtils.getScreenHeight(getActivity()) - ((MainActivity) getActivity()).mTabLayout.getHeight() -
                                    ((MainActivity) getActivity()).mToolbar.getHeight() - topViewHeight - ScreenUtils.getStatusBarHeight(getActivity());

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, noOrderHeight);
                            noOrderLayout.setLayoutParams(params);
                        }
                        noOrderLayout.setVisibility(View.VISIBLE);
                    }
                    // Refreshes the list after orderList was refilled above.
                    orderAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新来单图标显示
     *
     * @param dealOrders 未处理的订单数
     */
    public void updateBadge(String dealOrders) {
        // The badge is created on the first call for a view and reused afterwards. The grid's
        // child at index 2 is the order item, so the grid must already have laid out its children.
        if (badgeView == null) {
            // Child 2 of the grid is the order menu item; getChildAt returns only laid-out
            // children, so this needs the grid already drawn.
            ImageView badgeImgView = (ImageView) gridView.getChildAt(2).findViewById(R.id.home_center_menu_img);
            badgeView = new BadgeView(getActivity(), badgeImgView);
            badgeView.setBadgeBackgroundColor(getActivity().getResources().getColor(R.color.themeColor));
            badgeView.setPadding(ScreenUtils.dipToPx(getActivity(), 8.0F), 0, ScreenUtils.dipToPx(getActivity(), 8.0F), 0);
            badgeView.setTextSize(12);
        }

        try {
            // Examples: "150" shows "99+", "7" shows "7", "0" hides a shown badge, and a
            // non-number such as "" throws and is caught.
            int num = Integer.parseInt(dealOrders);
            if (num > 99) {
                badgeView.setText("99+");
                if (!badgeView.isShown()) {
                    badgeView.show();
                }
            } else if (num > 0) {
                badgeView.setText("" + num);
                if (!badgeView.isShown()) {
                    badgeView.show();
                }
            } else if (badgeView.isShown()) {
                badgeView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示操作指引
     */
    public void showGuide() {
        // The guide is only offered when certificationStatus is "1".
        if ("1".equals(MyApplication.certificationStatus)) {
            final View guideView = LayoutInflater.from(getActivity()).inflate(R.layout.indicate_home_fragment, null);
            // Posting to the decor view defers the popup until the window has been attached and
            // laid out, so toolbar and grid heights are available.
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // showPopupOnce returns null when the popup is not shown, which skips all
                    // setup below.
                    final PopupWindow window = BottomPopupWindow.showPopupOnce(getActivity(), guideView, "homeFragmentGuide");
                    if (window != null) {
                        ImageView closeView = (ImageView) CachedViewFinder.getCachedView(guideView, R.id.close);
                        final View layout1View = CachedViewFinder.getCachedView(guideView, R.id.layout1);
                        final View layout2View = CachedViewFinder.getCachedView(guideView, R.id.layout2);
                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) layout1View.getLayoutParams();
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) layout2View.getLayoutParams();
                        // Places step two just below the banner and toolbar. For example, width
                        // 1080 and toolbar 168 give (int)(421.875 + 168) = 589.
                        params2.topMargin = (int) (250.0 * ScreenUtils.getScreenWidth(getActivity()) / 640 + ((MainActivity) getActivity()).mToolbar.getHeight());
                        layout2View.setLayoutParams(params2);
                        // Step one sits half the grid's height lower than step two.
                        params1.topMargin = (int) (params2.topMargin + gridView.getHeight() / 2.0);
                        layout1View.setLayoutParams(params1);
                        ImageView nextStepIndicateView1 = (ImageView) CachedViewFinder.getCachedView(guideView, R.id.next_step_indicate_1);
                        ImageView nextStepIndicateView2 = (ImageView) CachedViewFinder.getCachedView(guideView, R.id.next_step_indicate_2);
                        closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                window.dismiss();
                            }
                        });
                        // The first "next" swaps step one for step two; the second dismisses the
                        // popup and opens ReleaseShopActivity.
                        nextStepIndicateView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layout1View.setVisibility(View.GONE);
                                layout2View.setVisibility(View.VISIBLE);
                            }
                        });
                        nextStepIndicateView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                window.dismiss();
                                // 去开店
                                startActivity(new Intent(getActivity(), ReleaseShopActivity.class));
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow menuIcons and the titles array. Case 2 switches MainActivity to its
        // second tab instead of starting an activity.
        switch (position) {
            case 0: {
                //收银台页面
                Intent intent = new Intent(getActivity(), ShouYinTaiActivity.class);
                startActivity(intent);
            }
            break;
            case 1: {
                //消息页
                Intent intent = new Intent(getActivity(), MessgeActivity.class);
                startActivity(intent);
            }
            break;
            case 2: {
                //订单页
                //局部跳转底部选项
                (((MainActivity) getActivity()).mTabLayout).setCurrentTab(1);
            }
            break;
            case 3: {
                //商品管理页面
                Intent intent = new Intent(getActivity(), ProductManagementActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks mListView rather than the content argument, so pulling only starts when the list
        // is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // 刷新banner和订单
        loadBanners(false);
        // Both reloads run without the loading indicator. Only the orders response calls
        // refreshComplete.
        loadOrders(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with data for REQUEST_CODE are handled; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE) {
                Bundle bundle = data.getExtras();
                // Assumes the returned intent carries extras; an empty or null result ends here
                // without navigation.
                String result = bundle.getString("result");
                Intent intent = new Intent();
                // 没有识别出结果
                if (StringUtils.isEmpty(result)) {
                    return;
                }

                // 扫描结果为12位数字时打开订单完成页，否则用网页打开
                if (result.length() == 12 && result.matches("^[0-9]*$")) {
                    // Exactly twelve digits, e.g. "123456789012", open OrderCompleteActivity;
                    // anything else, such as a URL, goes to WebViewActivity with the same extra.
                    intent.setClass(getActivity(), OrderCompleteActivity.class);
                } else {
                    intent.setClass(getActivity(), WebViewActivity.class);
                }
                intent.putExtra("result", result);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the dialog reflects a status that changed while another screen
        // was open.
        showStatusDialog();
        if ("1".equals(MyApplication.certificationStatus)) {
            loadOrders(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(String event) {
        // Delivered on the main thread, so dialog calls are allowed here. Status "1" closes the
        // blocking dialog, status "3" shows the failure dialog, and other statuses are ignored.
        if ("CERTIFICATION_RESULT".equals(event)) {
            if ("1".equals(MyApplication.certificationStatus)) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if ("3".equals(MyApplication.certificationStatus)) {
                showStatusDialog();
            }
        }
    }

    // 根据店铺认证状态弹出提示对话框
    public void showStatusDialog() {
        // Returns early while a dialog shows, so repeated resumes or events do not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Every status dialog is non-cancelable; only its buttons, if any, close it.
        builder.setCancelable(false);
        String message = "";
        if ("0".equals(MyApplication.certificationStatus)) { // 未完成
            message = "立即开店";
            builder.setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 去开店
                    startActivity(new Intent(getActivity(), OpenShopProcessActivity.class));
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // Cancelling returns to LoginActivity and finishes the host activity.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
        } else if ("1".equals(MyApplication.certificationStatus)) { // 已完成
            // No dialog for status "1".
            return;
        } else if ("2".equals(MyApplication.certificationStatus)) { // 审核中
            // This status gets a message but no buttons, so the dialog stays until dismissed from
            // code, e.g. by onEventCallBack or onDestroyView.
            message = "审核中";
        } else if ("3".equals(MyApplication.certificationStatus)) { // 失败
            // Message stays empty here; the real text is set asynchronously from the server's
            // refuseContent.
            message = "";
            // 设置"认证失败"提示信息
            builder.setTitle("认证失败").setPositiveButton("重新认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), OpenShopProcessActivity.class));
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            });

            if (StringUtils.isEmpty("")) {
                verifyRequested = true;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", "2");
                // The dialog for this status is created only inside this callback; a failed
                // request or empty body shows none.
                ApiClient.request(getActivity(), "/msGetInfoVerifiedPut/1.0/", params, new ApiClient.ResultHandler() {
                    @Override
                    public void onResult(ApiClient.Result result) {
                        if (!result.success) {
                            return;
                        }
                        if (!StringUtils.isEmpty(result.body)) {
                            try {
                                JSONObject json = new JSONObject(result.body);
                                // Keeps the raw response in a static field of
                                // UploadShopBasicInfoActivity for that screen to read.
                                UploadShopBasicInfoActivity.lastVerifiedJson = result.body;

                                // 设置"认证失败"提示信息
                                String message = "失败原因：\n" + json.optString("refuseContent");
                                builder.setMessage(message);

                                // Another dialog may have opened while the request was pending, so
                                // it is closed before replacing the field.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dialog = builder.create();
                                dialog.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Returning keeps the shared code below from showing a second, empty dialog before
                // the response arrives.
                return;
            }
        }
        // Any certificationStatus not matched above falls through to here and shows a non-cancelable
        // dialog with an empty message and no buttons.
        builder.setMessage(message);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the subscriber registered in onCreateView. Unbinding then nulls
        // mPtrFrameLayout and mListView. The badge belongs to this view's grid, so a new view
        // gets its own.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        badgeView = null;

        // Dismissing here keeps a dialog from outliving its window; the nulled field lets
        // showStatusDialog build a fresh one for the next view.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Inner class, so each holder can reach the fragment; ConvenientBanner calls createView once
     * per page view and then UpdateUI with that page's banner.
     */
    class BannerViewHolder implements Holder {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //每一个holder就是一张图片
            imageView = new ImageView(context);
            // 图片高度为屏幕宽度的250/640
            int imageWidth = ScreenUtils.getScreenWidth(context);
            // Uses the same 640:250 aspect as setupBanner so each page fills the carousel; FIT_XY
            // below stretches the image to that box.
            int imageHeight = imageWidth * 250 / 640;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            imageView.setLayoutParams(layoutParams);
            // 设置图片缩放方式
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * The cast assumes the pages were set from bannerList, as setupBanner does.
         */
        @Override
        public void UpdateUI(Context context, final int position, Object data) {
            //这里进行加载图片
            loadBannerImage(context, position, (HomeBannerEntity) data);
        }

        public void loadBannerImage(Context context, int position, HomeBannerEntity entity) {
            // Relies on imageView assigned in createView, so createView must run first on this
            // holder. The query string requests a server-resized copy 500 px high.
            BitmapUtils.displayUrl(entity.getImgUrl() + "?x-oss-process=image/resize,h_500", imageView);
        }
    }

    /**
     * 监听商家订单列表的点击事件
     */
    public class OrderItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Adapter positions include the header at 0, so position p maps to orderList[p - 1], e.g.
         * position 1 is the first order.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 第0项是顶部布局，不对应订单
            if (position < 1 || position > orderList.size()) {
                return;
            }
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("orderNo", orderList.get(position - 1).getOrderNo());

            // Fetches full details first and hands the raw body to OrderDetailActivity; on failure
            // the message is toasted and no screen opens.
            ApiClient.request(getActivity(), "/bsMdsOrderInfo/1.0/", params, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    if (result.success) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderDetailInfo", result.body);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getActivity(), result.msg);
                    }
                }
            });
        }
    }
}
