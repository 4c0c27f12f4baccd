/*
 * Lets a merchant create a new product, or edit an existing one when a "productid" extra arrives.
 * onCreate binds the views, and initView sets up the image grid and the photo picker; when
 * editing, loadProductDetail fills the form from the server. Taps go through onClick, which opens
 * a photo-source popup, a category popup, or child screens whose results return in
 * onActivityResult. A picked bitmap is uploaded by uploadImage and stored as the cover or as a
 * carousel image, depending on imageTarget and imageAction. submitProduct validates the form and
 * posts it, with buildDetailJson describing which carousel images were added, replaced or removed.
 */
package com.jaldario.merchant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.ReleaseClassificationAdapter;
import com.jaldario.merchant.adapter.ShopImageAdapter;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.entity.ProductDetail;
import com.jaldario.merchant.entity.ProductEntity;
import com.jaldario.merchant.entity.ShopImageList;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.BottomPopupWindow;
import com.jaldario.merchant.utils.CacheUtils;
import com.jaldario.merchant.utils.CachedViewFinder;
import com.jaldario.merchant.utils.Logger;
import com.jaldario.merchant.utils.PhotoPicker;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;
import com.jaldario.merchant.view.CustomGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the grid adapter's removal callback and as the photo picker's
 * result callback, so the views, the adapter and the picker all report back into the shared fields
 * below.
 */
public class ReleaseShopActivity extends BaseActivity implements View.OnClickListener, ShopImageAdapter.ShopImageRemoveListener, PhotoPicker.PickCallback {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    private PhotoPicker imageSelector;
    /**
     * File written by the last camera or gallery request; onBitmapPicked uploads it together with
     * the decoded bitmap.
     */
    private File photoFile;
    private PopupWindow imageSelectPopup;
    private PopupWindow categoryPopup;
    /**
     * Request code for the discount screen; onActivityResult takes its "name" extra only when the
     * result is RESULT_OK for this code.
     */
    public static final int REQUEST_DISCOUNT = 102;
    /**
     * Marker set on carousel entries that buildDetailJson must report to the server: freshly
     * uploaded, replaced or removed images.
     */
    private static final int IMAGE_TYPE_NEW = 2;
    private ReleaseClassificationAdapter categoryAdapter;
    private ShopImageAdapter imageAdapter;
    private ListView categoryListView;
    /**
     * Empty or null means a new product; otherwise it holds the id of the product being edited,
     * which also switches typeId in submitProduct.
     */
    private String productId = "";
    /**
     * 1 sends the next uploaded picture to the cover image, 2 to the carousel grid.
     */
    private int imageTarget = 1;
    /**
     * Crop size passed to the picker; it is set together with imageTarget before the photo-source
     * popup opens.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Carousel images currently shown in the grid, in display order.
     */
    private List<ShopImageList> imageList = new ArrayList<>();
    /**
     * Copies of carousel images the user removed, kept so buildDetailJson can report them.
     */
    private List<ShopImageList> deletedImages = new ArrayList<>();
    private ArrayList<ProductEntity> categories = new ArrayList<ProductEntity>();
    /**
     * Url returned by the upload of a new cover image; it stays empty while the cover is
     * unchanged.
     */
    private String headImgUrl = "";
    private String categoryId;
    /**
     * Cover url loaded from the server when editing, sent back as oldImgUrl alongside the new url.
     */
    private String oldHeadImgUrl = "";
    /**
     * Detail image JSON; like detailText, it comes from the detail screen's result or from the
     * loaded product.
     */
    private String detailJson = "";
    private String detailText = "";
    /**
     * 1 adds the next carousel picture as a new entry, 2 overwrites selectedImage.
     */
    private int imageAction = 1;
    private ShopImageList selectedImage;
    private ShopImageList tempImage = null;
    private ArrayList<ProductDetail> detailList = new ArrayList<>();
    private boolean initialized = true;
    private String headImgId = "";
    /**
     * Discount percentage sent with the product. It starts from the merchant's profile and is
     * overwritten by the loaded product or by the discount screen.
     */
    private String discount = "";

    @Bind(R.id.release_shop_name)
    EditText releaseShopName;
    @Bind(R.id.release_shop_price)
    EditText releaseShopPrice;
    @Bind(R.id.release_shop_num)
    EditText releaseShopNum;
    @Bind(R.id.release_shop_percentage)
    EditText releaseShopPercentage;
    @Bind(R.id.release_shop_fication)
    TextView releaseShopFication;
    @Bind(R.id.release_shop_head_iamge)
    ImageView releaseShopHeadIamge;
    @Bind(R.id.shop_bottom_btn)
    TextView shopBottomBtn;
    @Bind(R.id.shop_release_top_btn)
    TextView shopReleaseTopBtn;
    @Bind(R.id.product_list_photo_gridview)
    CustomGridView productListPhotoGridview;
    @Bind(R.id.release_market_price)
    EditText releaseMarketPrice;
    @Bind(R.id.release_shop_unit)
    TextView releaseShopUnit;
    @Bind(R.id.text_click_intodetail)
    TextView textClickIntodetail;
    @Bind(R.id.layout_click_intodetail)
    LinearLayout layoutClickIntodetail;
    @Bind(R.id.is_get_backmoney)
    LinearLayout mIsgetBackmoney;
    @Bind(R.id.image_back_money)
    ImageView imageBackMoney;
    @Bind(R.id.text_product_detail)
    TextView mTextProductDetail;
    @Bind(R.id.shop_status)
    TextView mShopStatus;
    @Bind(R.id.shop_koudian)
    TextView shopKoudian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_shop);

        productId = getIntent().getStringExtra("productid");
        // Views must be bound before initView, which attaches the adapter to the grid and
        // writes to the title views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_unit, menu);
        return super.onCreateOptionsMenu(menu);

    }

    private void initView() {
        imageAdapter = new ShopImageAdapter(this, new ArrayList<ShopImageList>(), this);
        categoryAdapter = new ReleaseClassificationAdapter(this, new ArrayList<ProductEntity>());

        productListPhotoGridview.setAdapter(imageAdapter);
        // A tap on the last cell while fewer than three images exist adds a picture; a tap on any
        // other cell replaces the image at that position. Carousel crops are fixed at 160 by 100
        // dp, converted to pixels for the current screen.
        productListPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageTarget = 2;
                if (position == parent.getCount() - 1 && imageList.size() < 3) {
                    imageAction = 1;
                } else {
                    imageAction = 2;
                    selectedImage = imageList.get(position);
                }
                imageWidth = ScreenUtils.dipToPx(ReleaseShopActivity.this, 160.0F);
                imageHeight = ScreenUtils.dipToPx(ReleaseShopActivity.this, 100.0F);
                showPopupWindow(view);
            }
        });
        imageSelector = new PhotoPicker(this, this);

        // Editing loads the stored product asynchronously, so the form fields fill in after the
        // request returns, while the title and the submit button text change at once.
        if (!TextUtils.isEmpty(productId)) {
            loadProductDetail();
            titleTv.setText(R.string.edit_product);
            shopReleaseTopBtn.setText(R.string.release_again_shop);
        } else {
            titleTv.setText(R.string.release_product);
        }
        discount = MyApplication.getInstance().getPersonInfo().getBpScale();
        shopKoudian.setText(MyApplication.getInstance().getPersonInfo().getBpScale() + "%");
        // Both price fields share one filter instance, which caps input at two decimal places.
        releaseMarketPrice.setFilters(new InputFilter[]{priceFilter});
        releaseShopPrice.setFilters(new InputFilter[]{priceFilter});
    }


    /**
     * The PopupWindow is created on the first call and reused afterwards. The window is dimmed to
     * 40 percent while it shows and restored by the dismiss listener. Its camera, gallery and
     * cancel buttons are handled by this activity's onClick, which also dismisses it.
     */
    public void showPopupWindow(View parent) {
        hideKeyboard();
        View view = getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewUtils.findView(view, R.id.camera).setOnClickListener(this);
        ViewUtils.findView(view, R.id.gallery).setOnClickListener(this);
        ViewUtils.findView(view, R.id.cancel).setOnClickListener(this);
        if (imageSelectPopup == null) {
            imageSelectPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        setWindowAlpha(0.4f);
        imageSelectPopup.setBackgroundDrawable(new BitmapDrawable());
        imageSelectPopup.setAnimationStyle(R.style.AnimBottom);
        imageSelectPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        imageSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast and
     * returns false. For example, a market price of 50 with a platform price of 60 passes both
     * range checks but fails because the platform price exceeds the market price. Stock is limited
     * to four characters, so 9999 passes and 10000 fails on length before it is parsed. The detail
     * check reads the detailText field rather than the parameter.
     */
    private boolean validateInput(String product_name, String price, String shop_num, String share, String fication, String head_image, List<ShopImageList> slideimage, String marketprice, String unit, String detailtext) {
        if (product_name.isEmpty()) {
            ToastUtils.show(this, "请输入商品名称");
            return false;
        } else if (StringUtils.containsEmoji(product_name)) {
            ToastUtils.show(this, "不可输入表情符号");
            return false;
        } else if (StringUtils.containsSpecialChar(product_name)) {
            ToastUtils.show(this, "商品名称不可输入特殊字符");
            return false;
        } else if (StringUtils.getDisplayLength(product_name) > 60) {
            ToastUtils.show(this, "商品名称不能超过30个字");
            return false;
        } else if (marketprice.isEmpty()) {
            ToastUtils.show(this, "请输入市场价格");
            return false;
        } else if (Double.parseDouble(marketprice) <= 0) {
            ToastUtils.show(this, "市场价格不可为0");
            return false;
        } else if (Double.parseDouble(marketprice) >= 10000) {
            ToastUtils.show(this, "市场价格不可大于10000");
            return false;
        } else if (price.isEmpty()) {
            ToastUtils.show(this, "请输入平台特价");
            return false;
        } else if (Double.parseDouble(price) <= 0) {
            ToastUtils.show(this, "平台特价不可为0");
            return false;
        } else if (Double.parseDouble(price) >= 10000) {
            ToastUtils.show(this, "平台特价不可大于10000");
            return false;
        } else if (Double.parseDouble(price) > Double.parseDouble(marketprice)) {
            ToastUtils.show(this, "平台特价不可大于市场价格");
            return false;
        } else if (shop_num.isEmpty()) {
            ToastUtils.show(this, "请输入商品数量");
            return false;
        } else if (shop_num.length() > 4) {
            ToastUtils.show(this, "商品库存已超过上限9999");
            return false;
        } else if (Integer.parseInt(shop_num) <= 0) {
            ToastUtils.show(this, "商品库存不能小于0");
            return false;
        } else if (TextUtils.isEmpty(share)) {
            ToastUtils.show(this, "商品扣点不能为空");
            return false;
        } else if (fication.isEmpty()) {
            ToastUtils.show(this, "请选择商品分类");
            return false;
        } else if ("".equals(head_image) && TextUtils.isEmpty(productId)) {
            ToastUtils.show(this, "请上传商品封面图片");
            return false;
        } else if (slideimage.size() <= 0) {
            ToastUtils.show(this, "请上传商品轮播图");
            return false;
        } else if (marketprice.isEmpty()) {
            ToastUtils.show(this, "请输入市场价格");
            return false;
        } else if (unit.isEmpty()) {
            ToastUtils.show(this, "请输入单位");
            return false;
        } else if (StringUtils.containsSpecialChar(unit)) {
            ToastUtils.show(this, "单位不可输入特殊字符");
            return false;
        } else if (detailText.isEmpty()) {
            ToastUtils.show(this, "商品详情介绍不能为空");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 4) {
            if (data != null) {
                if (data.hasExtra("unitname")) {
                    releaseShopUnit.setText(data.getStringExtra("unitname"));
                }
            }
        } else if (resultCode == 6) {
            if (data != null) {
                detailText = data.getStringExtra("detailtext");
                detailJson = data.getStringExtra("json");
                mTextProductDetail.setVisibility(View.VISIBLE);
            }
        }
        else if(resultCode == 7){
            if(data !=null){
                if(data.getBooleanExtra("isDeleteAndModify",false)){
                    releaseShopFication.setText("");
                    categoryId="";
                }
            }
        }else if (resultCode == RESULT_OK && requestCode == ReleaseShopActivity.REQUEST_DISCOUNT) {
            if (data != null) {
                discount = data.getStringExtra("name");
                shopKoudian.setText(data.getStringExtra("name") + "%");
            }
        }

        imageSelector.onActivityResult(requestCode, resultCode, data);
    }

    private void submitProduct() {
        String product_name = releaseShopName.getText().toString().trim();
        String price = releaseShopPrice.getText().toString().trim();
        String shop_num = releaseShopNum.getText().toString().trim();
        String fication = releaseShopFication.getText().toString().trim();
        String marketPrice = releaseMarketPrice.getText().toString().trim();
        String uomname = releaseShopUnit.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        // The name is cleaned before validation, so the checks and the submitted value both use
        // the cleaned text.
        product_name = StringUtils.clean(product_name);

        // An empty market price falls back to the platform price, both here and in the request, so
        // the market-price checks then run on the platform price. For example, a price of 20 with
        // no market price validates and submits 20 for both.
        if (validateInput(product_name, price, shop_num, discount, fication, headImgUrl, imageList, !TextUtils.isEmpty(marketPrice) ? marketPrice : price, uomname, detailText)) {

            // typeId 2 with goodsId is sent for an edit and 1 for a new product; takeOffShelf uses
            // 3 on the same endpoint.
            if (!TextUtils.isEmpty(productId)) {
                params.put("goodsId", productId);
                params.put("typeId", "2");
            } else {
                params.put("typeId", "1");
            }
            // Without a new cover upload, the id and old url are cleared too, so the head image
            // JSON carries three empty strings.
            if (TextUtils.isEmpty(headImgUrl)) {
                oldHeadImgUrl = "";
                headImgId = "";
            }
            Map<String, String> headImg = new HashMap<>();
            headImg.put("imgId", headImgId);
            headImg.put("oldImgUrl", oldHeadImgUrl);
            headImg.put("newsImgUrl", headImgUrl);
            params.put("headImgUrl", new Gson().toJson(headImg));
            params.put("goodsName", product_name);
            params.put("goodsDesc", detailText);
            params.put("appPrice", price);
            params.put("storeNums", shop_num);
            params.put("cataId", categoryId);
            params.put("marketPrice", !TextUtils.isEmpty(marketPrice) ? marketPrice : price);
            params.put("uomName", uomname);
            params.put("discount", discount);
            // buildDetailJson runs while the parameters are built, before the request; it reports
            // carousel changes and ends by taking the removed copies back out of imageList.
            params.put("lbImgUrl", buildDetailJson());
            params.put("xqImgUrl", detailJson);
            ApiClient.request(this, "/gsBaseInfoService/1.0/", 1, params, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    if (result.success) {
                        ToastUtils.show(ReleaseShopActivity.this, "发布成功");
                        // Only an edit sets RESULT_OK for the caller; a new product just closes
                        // the screen.
                        if (!TextUtils.isEmpty(productId)) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    } else {
                        ToastUtils.show(ReleaseShopActivity.this, result.msg);
                    }
                }
            });
        }
    }

    /**
     * The content view is inflated and set on every call, while the PopupWindow itself is created
     * once. Choosing an item copies the category's id into categoryId and its name into the field,
     * which submitProduct later sends and validates.
     */
    public void showCategoryPopup(View view) {
        hideKeyboard();
        View popupView = getLayoutInflater().inflate(R.layout.popuwindow_release, null);
        categoryListView = ViewUtils.findView(popupView, R.id.listview_rele);
        categoryListView.setAdapter(categoryAdapter);
        TextView cancelView = ViewUtils.findView(popupView, R.id.rele_cancel);
        if (categoryPopup == null) {
            categoryPopup = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        }
        setWindowAlpha(0.4f);
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.setContentView(popupView);
        categoryPopup.setAnimationStyle(R.style.AnimBottom);
        categoryPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopup.dismiss();
            }
        });
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categories, which loadCategories assigned from the same list it
                // handed to the adapter.
                ProductEntity category = categories.get(position);
                categoryId = category.getCataId();
                releaseShopFication.setText(category.getCataName());
                categoryPopup.dismiss();
            }
        });
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Appends the removed copies, collects every entry marked IMAGE_TYPE_NEW into ProductDetail
     * records, then removes the appended entries with removeAll. For example, if loaded image A is
     * replaced and loaded image B is removed, A yields a record with its id, old url and new url,
     * and B yields its id and old url with no new url. A picture added from scratch has only a new
     * url.
     */
    private String buildDetailJson() {
        if (deletedImages.size() > 0) {
            imageList.addAll(deletedImages);
        }
        // detailList is rebuilt from empty on each call, so repeated submits do not accumulate
        // records in it.
        detailList.clear();
        ProductDetail detail;
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getType() == IMAGE_TYPE_NEW) {
                detail = new ProductDetail();
                detail.setOldImgUrl(imageList.get(i).getOldImgUrl());
                detail.setNewsImgUrl(imageList.get(i).getImgUrl());
                detail.setImgId(imageList.get(i).getImgId());
                detailList.add(detail);
            }
        }
        imageList.removeAll(deletedImages);
        return new Gson().toJson(detailList);
    }

    /**
     * Posting to the decor view delays the lookups until the window has been laid out, so layout3
     * has a position to scroll to. The guide has five steps: each next button hides its own step
     * and shows the following one, the last one dismisses the popup, and the second and third
     * buttons also scroll the form to layout3 and to the bottom.
     */
    public void showReleaseGuide() {
        final View guideView = LayoutInflater.from(this).inflate(R.layout.indicate_release_shop, null);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                final View layout3 = findViewById(R.id.layout3);

                final int[] imageLayoutIds = new int[]{R.id.img1_layout, R.id.img2_layout,
                        R.id.img3_layout, R.id.img4_layout, R.id.img5_layout};
                final RelativeLayout[] imageLayouts = new RelativeLayout[imageLayoutIds.length];

                final int[] nextStepIds = new int[]{R.id.next_step_1, R.id.next_step_2, R.id.next_step_3,
                        R.id.next_step_4, R.id.next_step_5};
                final ImageView[] nextStepViews = new ImageView[nextStepIds.length];
                final PopupWindow popup = BottomPopupWindow.showPopupOnce(ReleaseShopActivity.this, guideView, "releaseShopGuide");

                ImageView closeView = CachedViewFinder.getCachedView(guideView, R.id.close);

                for (int i = 0; i < imageLayoutIds.length; i++) {
                    imageLayouts[i] = CachedViewFinder.getCachedView(guideView, imageLayoutIds[i]);
                }
                for (int i = 0; i < nextStepIds.length; i++) {
                    nextStepViews[i] = CachedViewFinder.getCachedView(guideView, nextStepIds[i]);
                    // index is copied into a final local so each listener keeps its own step
                    // number.
                    final int index = i;
                    nextStepViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (index == nextStepIds.length - 1) {
                                if (popup != null) {
                                    popup.dismiss();
                                }
                            } else {
                                // On the last step index + 1 would run past the array, which is
                                // why that step dismisses instead.
                                imageLayouts[index + 1].setVisibility(View.VISIBLE);
                            }
                            imageLayouts[index].setVisibility(View.GONE);
                            switch (index) {
                                case 1:
                                    scrollView.scrollTo(0, layout3.getTop());
                                    break;
                                case 2:
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                    break;
                            }
                        }
                    });
                }

                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popup != null) {
                            popup.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Called on every tap of the category field. A non-empty list fills the adapter and opens the
     * popup anchored at that field. An empty list opens the category management screen with
     * request code 5. An empty body does nothing.
     */
    private void loadCategories() {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", "1");

        ApiClient.request(this, "/gsQueryGsCatagoryInfo/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    if (!TextUtils.isEmpty(result.body)) {
                        categories = new Gson().fromJson(result.body, new TypeToken<ArrayList<ProductEntity>>() {
                        }.getType());
                        if (categories.size() > 0) {
                            categoryAdapter.setProducts(categories);
                            categoryAdapter.notifyDataSetChanged();
                            showCategoryPopup(releaseShopFication);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(ReleaseShopActivity.this, ProductCategoryActivity.class);
                            startActivityForResult(intent, 5);
                        }
                    }
                } else {
                    ToastUtils.show(ReleaseShopActivity.this, result.msg);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.release_shop_fication, R.id.release_shop_head_iamge, R.id.shop_bottom_btn, R.id.shop_release_top_btn, R.id.release_shop_unit, R.id.layout_click_intodetail, R.id.layout_back_money})
    public void onClick(View v) {
        // Shared by the bound views and the photo-source popup buttons; the keyboard is hidden
        // first so popups and child screens are not covered.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.release_shop_head_iamge:
                imageTarget = 1;
                // The cover crop is half of the screen width minus 40 dp, at a 300 by 250 ratio.
                // For example, a 1080 px screen where 40 dp is 120 px gives a width of 480 and a
                // height of 400.
                imageWidth = (int) ((ScreenUtils.getScreenWidth(this) - ScreenUtils.dipToPx(this, 40.0F)) / 2.0);
                imageHeight = (int) (imageWidth * 250.0 / 300.0);
                showPopupWindow(releaseShopHeadIamge);
                break;
            case R.id.release_shop_fication:
                loadCategories();
                break;
            case R.id.release_shop_unit:
                Intent intent = new Intent();
                intent.setClass(this, UnitManageActivity.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.layout_click_intodetail:
                Intent intentdetail = new Intent();
                intentdetail.putExtra("goodsdesc", detailText);
                intentdetail.putExtra("detailImgUrl", detailJson);
                intentdetail.putExtra("productId", productId);
                intentdetail.setClass(this, ProductDetailImageActivity.class);
                startActivityForResult(intentdetail, 5);
                break;
            case R.id.layout_back_money:
                Intent backMoneyIntent = new Intent(ReleaseShopActivity.this, KouDianActivity.class);
                backMoneyIntent.putExtra("isGoods", true);
                startActivityForResult(backMoneyIntent, ReleaseShopActivity.REQUEST_DISCOUNT);
                break;
            case R.id.shop_release_top_btn:
                submitProduct();
                break;
            case R.id.shop_bottom_btn:
                takeOffShelf();
                break;
            case R.id.camera:
                // Camera and gallery reuse the crop size set by whichever tap opened the popup, so
                // imageWidth and imageHeight must already be set.
                imageSelector.setCropOptions(true, imageWidth, imageHeight);
                photoFile = imageSelector.capturePhoto();
                break;
            case R.id.gallery:
                imageSelector.setCropOptions(true, imageWidth, imageHeight);
                photoFile = imageSelector.pickImageToFile();
                break;
        }
        // After any tap except on the cover image, which has just opened it, a showing photo popup
        // is closed. Otherwise, for any tap except on the category field, a showing category popup
        // is closed.
        if (v.getId() != R.id.release_shop_head_iamge && imageSelectPopup != null && imageSelectPopup.isShowing()) {
            imageSelectPopup.dismiss();
        } else if (v.getId() != R.id.release_shop_fication && categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
    }

    @Override
    public void onBitmapPicked(final Bitmap bitmap) {
        // Only a non-null bitmap is uploaded, together with the file from the last camera or
        // gallery request.
        if (bitmap != null) uploadImage(bitmap, photoFile);
    }

    @Override
    public void onFilePicked(String path, File file) {

    }

    /**
     * On success the response body is used as the image url. imageTarget and imageAction are read
     * when the response arrives, so they reflect the last tap before it. A cover upload sets the
     * preview and headImgUrl; a carousel upload adds an entry or overwrites selectedImage, marks
     * it IMAGE_TYPE_NEW for buildDetailJson, and refreshes the grid.
     */
    public void uploadImage(final Bitmap bitmap, File file) {
        Map<String, Object> params = new HashMap<>();
        params.put("files", file);
        params.put("dir", "goods");
        ApiClient.postForm(this, "/uploadFile", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    if (imageTarget == 1) {
                        releaseShopHeadIamge.setImageBitmap(bitmap);
                        headImgUrl = result.body;
                    } else if (imageTarget == 2) {
                        if (imageAction == 1) {
                            ShopImageList image = new ShopImageList();
                            image.setImgUrl(result.body);
                            image.setType(IMAGE_TYPE_NEW);
                            image.setBitmap(bitmap);
                            imageList.add(image);
                        } else {
                            selectedImage.setImgUrl(result.body);
                            selectedImage.setType(IMAGE_TYPE_NEW);
                            selectedImage.setBitmap(bitmap);
                        }
                        imageAdapter.setImages(imageList);
                        imageAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(ReleaseShopActivity.this, result.msg);
                }
            }
        });
    }


    private void takeOffShelf() {
        // Runs only when productId is not null; success closes the screen with RESULT_OK.
        if (productId != null) {
            Map<String, String> params = new HashMap<>();
            params.put("goodsId", productId);
            params.put("typeId", "3");
            ApiClient.request(this, "/gsBaseInfoService/1.0/", params, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    if (result.success) {
                        ToastUtils.show(ReleaseShopActivity.this, "下架成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(ReleaseShopActivity.this, result.msg);
                    }
                }
            });
        }
    }

    /**
     * Fills the form from the stored product, in order. If lbImg is missing, getJSONArray throws,
     * and the catch leaves the earlier fields filled but no carousel images loaded. Loaded
     * carousel entries carry only their id and old url; a later replacement adds a new url to
     * them. Status 2 also shows the bottom button, and showShopStatus sets the status text.
     */
    private void loadProductDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", productId);
        params.put("typeId", "2");

        ApiClient.request(this, "/gsQueryBaseInfoByGoodsId/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    try {
                        JSONObject json = new JSONObject(result.body);
                        oldHeadImgUrl = json.optString("headImgUrl");
                        // A resize parameter is appended to the stored url so the preview loads at
                        // a reduced height.
                        BitmapUtils.displayUrl(oldHeadImgUrl + "?x-oss-process=image/resize,h_160", releaseShopHeadIamge);
                        releaseShopName.setText(json.optString("goodsName"));
                        releaseShopPrice.setText(json.optString("appPrice"));
                        releaseShopNum.setText(json.optString("storeNums"));
                        releaseShopFication.setText(json.optString("cataName"));
                        releaseMarketPrice.setText(json.optString("marketPrice"));
                        releaseShopPercentage.setText(json.optString("discount"));
                        releaseShopUnit.setText(json.optString("uomName"));
                        categoryId = json.optString("cataId");
                        headImgId = json.optString("headImgId");
                        detailText = json.optString("goodsDesc");
                        discount = json.optString("discount");
                        shopKoudian.setText(json.optString("discount") + "%");
                        int status = json.optInt("goodStatus");
                        if (status == 2) {
                            shopReleaseTopBtn.setText(getResources().getString(R.string.release_again_shop));
                            shopBottomBtn.setVisibility(View.VISIBLE);
                        }
                        showShopStatus(status);
                        detailJson = json.optString("xqImg");
                        JSONArray shopImg = json.getJSONArray("lbImg");

                        if (shopImg.length() > 0) {
                            for (int i = 0; i < shopImg.length(); i++) {
                                ShopImageList imgEntity = new ShopImageList();
                                JSONObject jsonObject = (JSONObject) shopImg.get(i);
                                imgEntity.setImgId(jsonObject.optString("imgId"));
                                imgEntity.setOldImgUrl(jsonObject.optString("imgUrl"));
                                imageList.add(imgEntity);
                            }
                            imageAdapter.setImages(imageList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.error("ReleaseShopActivity", result.msg);
                }
            }
        });
    }

    @Override
    public void onImageRemoved(ShopImageList image) {

        if (imageList.size() >= 0) {
            tempImage = new ShopImageList();
            tempImage.setImgId(image.getImgId());
            tempImage.setOldImgUrl(image.getOldImgUrl());
            tempImage.setType(IMAGE_TYPE_NEW);
            imageList.remove(image);
            deletedImages.add(tempImage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, since true is returned in all cases.
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
        } else if (item.getItemId() == R.id.action_unitmanager) {
            Intent intent = new Intent();
            intent.setClass(this, ProductCategoryActivity.class);
            startActivityForResult(intent, 5);
        }

        return true;
    }

    /**
     * Both the back key and the toolbar home button come here; only the confirm button finishes
     * the activity.
     */
    public void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确认退出当前编辑页面吗？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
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
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the Shop directory under external storage when the screen is destroyed, then
        // requests a media scan of that path.
        File file = new File(Environment.getExternalStorageDirectory() + "/Shop");
        CacheUtils.deleteFile(file);
        BitmapUtils.scanMediaFile(this, Environment.getExternalStorageDirectory() + "/Shop");
    }

    // Limits price input to two decimal places and turns a leading "." into "0."
    private InputFilter priceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Logger.info("", "source=" + source + "," +
                    "start=" + start + "," +
                    "end=" + end + "," +
                    "dest=" + dest.toString() + "," +
                    "dstart=" + dstart + "," +
                    "dend=" + dend);

            // An empty source is a deletion, which is always accepted.
            if ("".equals(source.toString())) {
                return null;
            }
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String dotString = dest.toString();
            String[] str = dotString.split("\\.");
            // Only input placed after the dot is limited. With dest "12.34" and "5" typed at the
            // end, str[1] is "34", overflow is 3 - 2 = 1 and the returned subsequence is empty, so
            // the key is dropped. With dest "12.3", overflow is 0 and the digit is kept.
            if (str.length > 1 && dstart > str[0].length()) {
                int overflow = str[1].length() + 1 - 2;
                if (overflow > 0) {
                    return source.subSequence(start, end - overflow);
                }
            }
            return null;
        }
    };

    /**
     * Any non-zero status makes the status line visible. Values 1 to 4 set the review, on-sale,
     * off-shelf and review-failed texts; any other non-zero value keeps whatever text the view
     * already had.
     */
    private void showShopStatus(int status) {
        if (status != 0) {
            mShopStatus.setVisibility(View.VISIBLE);
        }
        switch (status) {
            case 1:
                mShopStatus.setText("商品状态:" + "审核中");
                break;
            case 2:
                mShopStatus.setText("商品状态:" + "在售中");
                break;
            case 3:
                mShopStatus.setText("商品状态:" + "已下架");
                break;
            case 4:
                mShopStatus.setText("商品状态:" + "审核失败");
                break;
        }
    }
}
