/*
 * Shows the user's fan counts and a paged list of direct fans, plus a popup describing the user's
 * referrer. onCreate binds the views, sets up the referrer button, fetches the referrer and then
 * requests the first fan page. Later pages are requested through the load-more container, which
 * calls onLoadMore. Each successful page response increments pageNum, creates the adapter on first
 * use, updates the counters and appends entries to the shared achievements list. The referrer
 * popup reads recommendInfo, which stays null until the referrer request succeeds with a usable
 * body.
 */
package com.jaldario.merchant.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.MyAchievementAdapter;
import com.jaldario.merchant.entity.AchievementEntity;
import com.jaldario.merchant.entity.Recommend;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;
import com.jaldario.merchant.view.RoundForImageView;
import com.jaldario.merchant.view.loadmore.LoadMoreContainer;
import com.jaldario.merchant.view.loadmore.LoadMoreHandler;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAchievementActivity extends BaseActivity implements LoadMoreHandler {

    /**
     * Kept as a string because it is sent directly as a request parameter; loadFans parses it back
     * to 10 when deciding whether another page exists.
     */
    public static final String PAGE_SIZE = "10";
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.direct_achievement_number)
    TextView mDirectAchievementNumber;
    @Bind(R.id.indirect_achievement_number)
    TextView mIndirectAchievementNumber;
    @Bind(R.id.achievement_listview)
    ListView mAchievementListview;
    @Bind(R.id.empty_image)
    ImageView emptyImage;
    @Bind(R.id.achievement_total_num)
    TextView mAchievementTotalNum;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.recommend)
    TextView recommend;
    private TextView realNameText;
    private TextView cardText;
    private TextView phoneText;
    private ImageView levelImage;
    private RoundForImageView headImage;
    private PopupWindow popupWindow;
    // 分页
    private int pageNum = 1;
    /**
     * True only when the last parsed page came back full, as computed in loadFans; passed to the
     * load-more container to decide whether further loads are offered.
     */
    private boolean hasMore = false;
    /**
     * Referrer data filled in by loadRecommend; null means none was received, which
     * showPopupWindow treats as having no referrer.
     */
    private Recommend recommendInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievement);
        ButterKnife.bind(this);

        initViews();
        loadFans();
    }

    private void initViews() {
        mTitleTv.setText(R.string.my_fans);

        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });

        loadRecommend();
    }


    /**
     * Runs on every successful page response but builds only once, guarded by adapter being null.
     * Because it also registers this activity as the load-more handler, load-more cannot fire
     * before the first page succeeds.
     */
    private void initAdapter() {
        if (adapter == null) {
            emptyImage.setBackgroundResource(R.drawable.empty_achievements);
            adapter = new MyAchievementAdapter(MyAchievementActivity.this, achievements);
            // With the empty view set, the list shows emptyImage in its place whenever the adapter
            // has no items.
            mAchievementListview.setEmptyView(emptyImage);
            mAchievementListview.setAdapter(adapter);
            mLoadMoreListViewContainer.useDefaultFooter();
            // 设置control加载handler
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Called by the load-more container; it reuses loadFans, which picks the page from pageNum.
     */
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadFans();
    }

    /**
     * Null until the first successful fan response creates it in initAdapter.
     */
    private MyAchievementAdapter adapter;
    /**
     * Accumulates entries across pages; the adapter is given this list at creation and is notified
     * after each append.
     */
    private ArrayList<AchievementEntity> achievements = new ArrayList<>();

    /**
     * Requests one page of fans and appends it to the list. It is used both
     * for the first load and for each load-more.
     */
    public void loadFans(){
        // Only the first request skips disableLoading; every later page calls it before sending.
        if (pageNum > 1) {
            ApiClient.disableLoading();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("pageNum", "" + pageNum);
        param.put("pageSize", PAGE_SIZE);
        ApiClient.request(this, "/usFansList/1.0/", 1, param, new ApiClient.ResultHandler() {

            @Override
            public void onResult(ApiClient.Result result) {
                if(result.success){
                    // Incremented before the body is parsed, so pageNum already names the
                    // following page even if the body turns out empty or malformed.
                    pageNum ++;
                    initAdapter();
                    if(!TextUtils.isEmpty(result.body)){
                        try {
                            JSONObject jsonObject = new JSONObject(result.body);
                            JSONObject fans = jsonObject.getJSONObject("fansCount");
                            mDirectAchievementNumber.setText(fans.optString("directFans"));
                            mIndirectAchievementNumber.setText(fans.optString("indirectFans"));

                            try {
                                // Both counts must parse as integers for the total to be written.
                                // For example, "12" and "30" show 42, while a missing or
                                // non-numeric value throws, is caught here, and leaves the total
                                // text as it was.
                                final int directFans = Integer.parseInt(fans.optString("directFans"));
                                final int indirectFans = Integer.parseInt(fans.optString("indirectFans"));
                                int total = directFans + indirectFans;
                                mAchievementTotalNum.setText("" + total);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String data = jsonObject.optString("directFansList");
                            // A missing list gives an empty string from optString, and Gson turns
                            // that into null, which the checks below treat as zero entries.
                            ArrayList<AchievementEntity> arrayList = new Gson().fromJson(data, new TypeToken<ArrayList<AchievementEntity>>(){}.getType());
                            if (pageNum == 1) {
                                adapter.clearItems();
                            }
                            if (arrayList != null) {
                                achievements.addAll(arrayList);
                            }
                            // A full page means more may follow: with a page size of 10, a page of
                            // 10 entries sets hasMore true and a page of 7 sets it false.
                            hasMore = Integer.parseInt(PAGE_SIZE) == (arrayList == null ? 0 : arrayList.size());
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body counts as the end of the list.
                        hasMore = false;
                    }
                    // Reached after every successful response, including one whose JSON failed to
                    // parse, so the footer always leaves its loading state; in that case hasMore
                    // keeps its previous value.
                    mLoadMoreListViewContainer.loadMoreFinish(true, hasMore);
                } else {
                    ToastUtils.show(MyAchievementActivity.this, result.msg);
                    // pageNum is not advanced on failure, so the next load-more asks for the same
                    // page again.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    // 推荐人质况窗口
    public void showPopupWindow(View v) {
        // Without referrer data, only a toast is shown and no popup opens.
        if(recommendInfo == null){
            ToastUtils.show(this,"您没有推荐人!");
        }else {
            // A fresh layout is inflated on each call and the text and image fields are re-pointed
            // at it; the PopupWindow is created once and only has its content replaced.
            View popup = getLayoutInflater().inflate(R.layout.recommend, null);
            realNameText = ViewUtils.findView(popup, R.id.re_name);
            cardText = ViewUtils.findView(popup, R.id.re_card);
            phoneText = ViewUtils.findView(popup, R.id.re_phone);
            levelImage = ViewUtils.findView(popup, R.id.re_image);
            headImage = ViewUtils.findView(popup, R.id.re_headico);
            if (popupWindow == null) {
                popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }
            // Dims the activity window to 40% opacity while the popup is open; the dismiss
            // listener restores full opacity.
            setWindowAlpha(.4f);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setContentView(popup);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });

            // Runs after the popup is shown, but it writes into the views just looked up from this
            // call's layout, so the popup displays current data.
            fillRecommendInfo();
        }
    }

    /**
     * Requires recommendInfo to be non-null and the popup views to be looked up already, both of
     * which showPopupWindow ensures first. The name shown falls back from real name to nickname to
     * mobile number.
     */
    private void fillRecommendInfo(){
        if (StringUtils.isEmpty(recommendInfo.getRealName())) {
            if (StringUtils.isEmpty(recommendInfo.getNick_name())) {
                realNameText.setText(recommendInfo.getMobile());
            } else {
                realNameText.setText(recommendInfo.getNick_name());
            }
        } else {
            realNameText.setText(recommendInfo.getRealName());
        }
        // Appends an image-processing query that asks the image host for a version resized to a
        // height of 160.
        BitmapUtils.displayUrl(recommendInfo.getHead_ico() + "?x-oss-process=image/resize,h_160", headImage);
        // For p_type "1", the user level indexes levelIcons: "3" shows v3, while "7" (out of
        // range) or a non-numeric level throws, is caught, and falls back to v0. Any other p_type
        // shows the merchant badge.
        if (!StringUtils.isEmpty(recommendInfo.getP_type()) && recommendInfo.getP_type().equals("1")) {
            try {
                int userLevel = Integer.parseInt(recommendInfo.getUserLevel());
                levelImage.setImageDrawable(getResources().getDrawable(levelIcons[userLevel]));
            } catch (Exception e) {
                levelImage.setImageDrawable(getResources().getDrawable(levelIcons[0]));
            }
        } else {
            levelImage.setImageDrawable(getResources().getDrawable(R.drawable.v_merchant));
        }

        cardText.setText("ID:" + recommendInfo.getSpreadCode());
        phoneText.setText("TELL:" + recommendInfo.getMobile());
    }

    // 等级图标
    private int[] levelIcons = new int[]{R.drawable.v0, R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4};

    /**
     * Sends an empty parameter map, and the request runs independently of the fan requests.
     */
    private void loadRecommend() {
        HashMap<String, String> param = new HashMap<>();
        ApiClient.request(this, "/usReferrerInfomation/1.0/", 1, param, new ApiClient.ResultHandler() {

            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // A body that is empty, "[]" or "null" means no referrer, which leaves
                    // recommendInfo null and the recommend view's visibility unchanged.
                    if (!StringUtils.isEmpty(result.body) && !"[]".equals(result.body) && !"null".equals(result.body)) {
                        recommendInfo = new Gson().fromJson(result.body, new TypeToken<Recommend>(){}.getType());
                        recommend.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(MyAchievementActivity.this, result.msg);
                }
            }
        });
    }
}
