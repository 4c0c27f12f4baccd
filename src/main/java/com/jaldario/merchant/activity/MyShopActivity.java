/*
 * Edits a merchant's shop profile: it loads the current shop info from the server, lets the user
 * change the phone, introduction, head photo and up to six gallery images, and sends the changes
 * back in one request. Photo changes go through a bottom popup, PhotoPicker and an immediate
 * upload. photoTarget and listMode record whether a pick is for the head photo, a new gallery
 * image or a replacement, and the upload callback applies the returned URL accordingly. Gallery
 * state lives in shopImages, which the grid shows, and in removedImages. Both are turned into one
 * JSON list only when the form is submitted, so the profile changes only when that submit
 * succeeds.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.ShopPhotoAdapter;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.entity.ProductDetail;
import com.jaldario.merchant.entity.ShopImageList;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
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

public class MyShopActivity extends BaseActivity implements View.OnClickListener, ShopPhotoAdapter.OnImageRemovedListener, PhotoPicker.PickCallback {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.shop_head_ic)
    ImageView shopHeadPhoto;//店铺头像
    @Bind(R.id.shop_name_title)
    TextView shopNameTitle;//店铺名title
    @Bind(R.id.shop_name)
    TextView shopName;//店铺名称
    @Bind(R.id.shop_phone)
    EditText shopPhone;//电话号码
    @Bind(R.id.shop_address)
    EditText shopAddress;//店铺地址
    @Bind(R.id.shop_list_photo)
    CustomGridView shopListPhoto;//展示图片
    @Bind(R.id.shop_introduced_et)
    EditText mShopIntroducedEt;
    @Bind(R.id.shop_relativelayout)
    RelativeLayout shopRelativelayout;
    @Bind(R.id.shop_address_text)
    TextView shopAddressText;
    @Bind(R.id.shop_region)
    TextView shopRegion;//地区
    @Bind(R.id.shop_type)
    TextView shopType;//行业类别
    @Bind(R.id.shop_backpoint)
    TextView shopBackpoint;//积分返点
    @Bind(R.id.myshop_btn)
    TextView myshopBtn;
    @Bind(R.id.detail_image)
    ImageView mDetailImage;

    public boolean hasChanged = false;
    @Bind(R.id.phone_image)
    ImageView mPhoneImage;
    /**
     * Receives this activity as its OnImageRemovedListener, so removals made in the grid come back
     * through onImageRemoved.
     */
    private ShopPhotoAdapter shopImageAdapter;

    /**
     * Created on the first showPopupWindow call and reused afterwards; each show swaps in a
     * freshly inflated content view.
     */
    private PopupWindow popupWindow;

    /**
     * 拍照／选择图片
     */
    private File photoFile;

    private PhotoPicker photoPicker;
    /**
     * Current gallery images in grid order. The position passed to onItemClick indexes this list
     * directly, so it must stay in step with what the adapter shows.
     */
    private List<ShopImageList> shopImages = new ArrayList<>();
    /**
     * 1:店铺头像
     * 2:店铺图片列表
     */
    private int photoTarget = 1;
    /**
     * URL of a freshly uploaded head photo, set by the upload callback; empty means the head photo
     * was not changed.
     */
    private String newHeadIco = "";
    /**
     * Head photo URL from loadShopInfo. submitShopInfo blanks it when no new photo was uploaded,
     * so in that case both head-photo parameters go out empty.
     */
    private String oldHeadIco = "";
    /**
     * Crop size for list images, computed once in computeImageSize.
     */
    private int imageWidth;
    /**
     * Together with imageWidth, this is the crop size handed to PhotoPicker for gallery images
     * only; head-photo picks do not set these crop options here.
     */
    private int imageHeight;
    /**
     * 图片操作方式，1：新增；2：修改
     */
    private int listMode = 1;
    /**
     * Gallery entry to be replaced when listMode is 2. onItemClick sets it and uploadImage
     * captures it.
     */
    private ShopImageList currentImage;
    /**
     * Rebuilt from scratch on every buildImageUrls call.
     */
    private ArrayList<ProductDetail> productDetails = new ArrayList<>();

    /**
     * Holds only the copy made by the last removal; removedImages keeps every one.
     */
    private ShopImageList tempImage = null;
    /**
     * Copies of removed images, marked type 2 and carrying only an id and old URL, queued so
     * submitShopInfo can report them along with the other image changes.
     */
    private List<ShopImageList> removedImages = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews and loadShopInfo touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        ButterKnife.bind(this);
        initViews();
        computeImageSize();
        // The request is asynchronous, so the text and image fields keep their layout defaults
        // until its callback fills them.
        loadShopInfo();
    }

    private void initViews() {
        titleTv.setText(R.string.shop_main);
        // The adapter starts empty and loadShopInfo supplies the images.
        shopImageAdapter = new ShopPhotoAdapter(this, new ArrayList<>(), this);
        shopListPhoto.setAdapter(shopImageAdapter);
        shopListPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoTarget = 2;
                // The last grid position counts as adding a new image only while fewer than six
                // images exist; otherwise the tapped position selects the image to replace. If the
                // grid reports four cells for three images, position 3 means add. With six images,
                // position 5 picks shopImages.get(5) for replacement.
                if (position == parent.getCount() - 1 && shopImages.size() < 6) {
                    listMode = 1;
                } else {
                    listMode = 2;
                    currentImage = shopImages.get(position);
                }
                showPopupWindow(view);
            }
        });

        photoPicker = new PhotoPicker(this, this);

        // 头像
        shopHeadPhoto.setOnClickListener(this);
    }

    private void computeImageSize() {
        // 计算图片的宽和高
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Example: on a 1080-pixel-wide screen where the 40 dp padding comes to 120 pixels,
        // imageWidth is (1080 - 120) / 2 = 480 and imageHeight is 480 * 250 / 300 = 400.
        int horizontalPadding = ScreenUtils.dipToPx(this, 40.0F);
        imageWidth = ((int) ((screenWidth - horizontalPadding) / 2.0));
        imageHeight = ((int) (imageWidth * 250.0 / 300.0));
    }

    public void showPopupWindow(View anchor) {
        // 隐藏输入
        hideKeyboard();
        // The camera, gallery and cancel buttons route to this activity's onClick, which dismisses
        // the popup after handling them.
        View view = this.getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewUtils.findView(view, R.id.camera).setOnClickListener(this);
        ViewUtils.findView(view, R.id.gallery).setOnClickListener(this);
        ViewUtils.findView(view, R.id.cancel).setOnClickListener(this);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // setWindowAlpha(0.4f) is paired with setWindowAlpha(1.0f) in the dismiss listener below,
        // so whatever closes the popup also resets the alpha.
        setWindowAlpha(0.4f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_instructions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            hideKeyboardAndFinish();
            return true;
        } else if (item.getItemId() == R.id.action_add) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("result", "https://help.example/view/apphelp/home.html");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default Back handling is replaced so the keyboard is hidden before the activity
        // finishes; unsaved edits are dropped.
        hideKeyboardAndFinish();
    }

    public void hideKeyboardAndFinish() {
        hideKeyboard();
        finish();
    }

    /**
     * 加载店铺信息
     */
    private void loadShopInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", 1 + "");
        ApiClient.request(this, "/msGetInfo/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // The adapter is cleared before success is checked, so a failed load leaves the
                // grid empty and shows the server message instead.
                shopImageAdapter.clear();
                if (result.success) {
                    shopImages.clear();
                    try {
                        JSONObject dataObj = new JSONObject(result.body);
                        String trueName = dataObj.optString("trueName");
                        shopNameTitle.setText(trueName);
                        oldHeadIco = dataObj.optString("headIco");
                        // The head photo is fetched with a resize query for a 160-pixel height,
                        // while oldHeadIco keeps the bare URL that is later sent back.
                        BitmapUtils.displayUrl(oldHeadIco + "?x-oss-process=image/resize,h_160", shopHeadPhoto);
                        shopName.setText(dataObj.optString("trueName"));
                        shopPhone.setText(dataObj.optString("phone"));
                        shopAddress.setText(dataObj.optString("address"));
                        mShopIntroducedEt.setText(dataObj.optString("sellerBrief"));
                        shopRegion.setText(dataObj.optString("area"));
                        // The rebate percentage comes from the application's stored person info,
                        // not from this response. An empty value shows as 0, and a value of "5"
                        // displays as the label followed by 5%.
                        String bpScale = MyApplication.getInstance().getPersonInfo().getBpScale();
                        if (TextUtils.isEmpty(bpScale))
                            bpScale = "0";

                        shopBackpoint.setText(getResources().getString(R.string.shop_backpoint) + bpScale + "%");
                        shopType.setText(dataObj.optString("cataName"));
                        // getJSONArray throws when imgUrls is missing. That skips the images but
                        // keeps the text fields already set above.
                        JSONArray imgUrlsArray = dataObj.getJSONArray("imgUrls");
                        if (imgUrlsArray.length() > 0) {
                            ShopImageList shopImageList;
                            for (int i = 0; i < imgUrlsArray.length(); i++) {
                                // Loaded entries get only an id and old URL; setType(2) is applied
                                // to them later only by a replacement or a removal.
                                shopImageList = new ShopImageList();
                                JSONObject jsonObject = (JSONObject) imgUrlsArray.get(i);
                                shopImageList.setImgId(jsonObject.optString("imgId"));
                                shopImageList.setOldImgUrl(jsonObject.optString("oldImgUrl"));
                                shopImages.add(shopImageList);
                            }
                            shopImageAdapter.setImages(shopImages);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(MyShopActivity.this, result.msg);
                }
            }
        });
    }

    @OnClick({R.id.shop_head_ic, R.id.phone_image, R.id.detail_image, R.id.myshop_btn})
    @Override
    public void onClick(View v) {
        // The camera and gallery ids belong to the popup's buttons, not to the layout bound at
        // startup. Clicks on them arrive here because showPopupWindow sets this activity as their
        // listener.
        switch (v.getId()) {
            case R.id.shop_head_ic:
                photoTarget = 1;
                showPopupWindow(shopHeadPhoto);
                break;
            case R.id.camera:
                // Only gallery-image picks get the crop size from computeImageSize.
                if (photoTarget == 2) {
                    photoPicker.setCropOptions(true, imageWidth, imageHeight);
                }
                // The returned file is kept so onBitmapPicked can upload it along with the picked
                // bitmap.
                photoFile = photoPicker.capturePhoto();
                break;
            case R.id.gallery:
                if (photoTarget == 2) {
                    photoPicker.setCropOptions(true, imageWidth, imageHeight);
                }
                photoFile = photoPicker.pickImageToFile();
                break;
            case R.id.phone_image:
                focusEditText(shopPhone);
                break;
            case R.id.detail_image:
                focusEditText(mShopIntroducedEt);
                break;
            case R.id.myshop_btn:
                submitShopInfo();
                break;
        }
        // Any click here except the head photo closes an open popup, since the head-photo click is
        // the one that opens it.
        if (v.getId() != R.id.shop_head_ic && popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    private void focusEditText(EditText editText) {
        // The cursor goes to the end of the trimmed text, so trailing spaces stay after it. The
        // trimmed length never exceeds the full length, so the selection stays in range.
        editText.requestFocus();
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setSelection(editText.getText().toString().trim().length());
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to photoPicker, which reports picks through the PickCallback methods this
        // activity implements.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }


    private boolean validateIntro(String intro) {
        // Rejects an intro whose StringUtils.getDisplayLength exceeds 200, with a toast.
        if (StringUtils.getDisplayLength(intro) > 200) {
            ToastUtils.show(this, "店铺介绍不能超过100个字");
            return false;
        }
        return true;
    }

    private void submitShopInfo() {
        String sellerBrief = mShopIntroducedEt.getText().toString().trim();
        String phone = shopPhone.getText().toString().trim();
        // The phone is checked after trimming, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "电话号码不能为空");
            return;
        }
        if (!validateIntro(sellerBrief))
            return;

        //参数
        HashMap<String, String> params = new HashMap<>();
        params.put("type", 1 + "");
        if (TextUtils.isEmpty(newHeadIco)) {
            oldHeadIco = "";
        }
        params.put("oldHeadIco", oldHeadIco);
        params.put("newsHeadIco", newHeadIco);
        params.put("sellerBrief", sellerBrief);
        params.put("phone", phone);
        params.put("imgUrls", buildImageUrls());
        ApiClient.request(this, "/msInfoEdit/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // On success the screen returns RESULT_OK to its caller and closes. On failure the
                // edits stay on screen and the server message is shown.
                if (result.success) {
                    ToastUtils.show(MyShopActivity.this, "更新成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(MyShopActivity.this, result.msg);
                }
            }
        });

    }

    @Override
    public void onBitmapPicked(Bitmap bitmap) {
        // A null bitmap ends the pick without an upload.
        if (bitmap != null) {
            uploadImage(bitmap, photoFile);
        }
    }

    @Override
    public void onFilePicked(String fullPath, File cutImageFile) {

    }

    private String buildImageUrls() {
        // Queued removals are sent along with a copy of the grid's images; the grid keeps its own.
        List<ShopImageList> shopImages = new ArrayList<>(this.shopImages);
        shopImages.addAll(removedImages);
        productDetails.clear();
        int listSize = shopImages.size();
        for (int i = 0; i < listSize; i++) {
            // Only type-2 entries are sent: new uploads, replacements and queued removals.
            // Example: with two loaded images, one replaced and the other removed, plus one new
            // upload, three entries go out. They are the replacement with its id and old and new
            // URLs, the removal with its id and old URL but no new URL set, and the addition with
            // only a new URL.
            if (shopImages.get(i).getType() == 2) {
                ProductDetail productDetail = new ProductDetail();
                productDetail.setOldImgUrl(shopImages.get(i).getOldImgUrl());
                productDetail.setNewsImgUrl(shopImages.get(i).getImgUrl());
                productDetail.setImgId(shopImages.get(i).getImgId());
                productDetails.add(productDetail);
            }
        }
        // Gson writes the list as a JSON array string, which travels as the imgUrls form value.
        return new Gson().toJson(productDetails);
    }

    @Override
    public void onImageRemoved(ShopImageList image) {
        if (shopImages.size() >= 0) {
            // A fresh copy with type 2 is queued rather than the removed object itself, and it
            // carries the id and old URL of the deleted image.
            tempImage = new ShopImageList();
            tempImage.setImgId(image.getImgId());
            tempImage.setOldImgUrl(image.getOldImgUrl());
            tempImage.setType(2);
            shopImages.remove(image);
            removedImages.add(tempImage);
        }
    }


    /**
     * 上传照片
     */
    public void uploadImage(final Bitmap bitmap, File imageFile) {
        // photoTarget, listMode and currentImage are taken when the request is sent: another pick
        // may change them before the response arrives.
        final int target = photoTarget, mode = listMode;
        final ShopImageList image = currentImage;
        Map<String, Object> formData = new HashMap<>();
        formData.put("files", imageFile);
        formData.put("dir", "seller");
        // The file is sent as the "files" form field with dir set to seller. On success the
        // response body is taken as the stored image URL.
        ApiClient.postForm(this, "/uploadFile", formData, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // A head-photo upload only replaces the shown bitmap and newHeadIco;
                    // oldHeadIco stays for submitShopInfo.
                    if (target == 1) {//头像
                        shopHeadPhoto.setImageBitmap(bitmap);
                        newHeadIco = result.body;
                    } else if (target == 2) {//列表
                        // A new gallery image is appended with its bitmap and new URL but no id,
                        // so buildImageUrls sends it as an addition.
                        if (mode == 1) {//新增
                            ShopImageList shopImageList = new ShopImageList();
                            shopImageList.setType(2);
                            shopImageList.setImgUrl(result.body);
                            shopImageList.setBitmap(bitmap);
                            shopImages.add(shopImageList);
                        } else {//修改
                            // A replacement edits the captured entry in place and keeps its id and
                            // old URL, so the submitted entry pairs the old image with the new
                            // one.
                            image.setImgUrl(result.body);
                            image.setType(2);
                            image.setBitmap(bitmap);
                        }
                        shopImageAdapter.setImages(shopImages);
                        shopImageAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure nothing changes: the picked bitmap is dropped, and the grid and
                    // head photo stay as they were.
                    ToastUtils.show(MyShopActivity.this, result.msg);
                }
            }
        });
    }

}
