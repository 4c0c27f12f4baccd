/*
 * Collects a shop's photo, name, region, address with coordinates and a koudian point, then
 * submits them and opens CertificationInformationActivity. When MyApplication.certificationStatus
 * is "3", onCreate fetches the previous submission to prefill the form; otherwise it starts
 * locating. Region, koudian and map-picked point return through onActivityResult, and location
 * fixes arrive as EventBus events. The photo comes back through ImagePicker to onImageLoaded,
 * which uploads it. Each input change calls updateNextButton, whose isInfoMissing check also
 * refreshes the cached name, area and address that submitInfo sends.
 */
package com.jaldario.merchant.activity;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.ImagePicker;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;
import com.jaldario.merchant.view.RoundForImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传店铺信息（基本信息）
 */
public class UploadShopBasicInfoActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ImagePicker.ImageLoadedListener {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.photo_img)
    RoundForImageView mPhotoImg;
    @Bind(R.id.shop_name_et)
    EditText mShopNameEt;
    @Bind(R.id.shop_arae_tv)
    TextView mShopAreaTv;
    @Bind(R.id.shop_address_tv)
    TextView mShopAddressTv;
    @Bind(R.id.local_img)
    ImageView mLoclImg;
    @Bind(R.id.shop_introduced_et)
    EditText mShopIntroducedEt;
    @Bind(R.id.photo_layout)
    LinearLayout mPhotoLayout;
    @Bind(R.id.next_step)
    TextView mNextStep;
    @Bind(R.id.shop_koudian)
    TextView shopKoudian;
    @Bind(R.id.koudian_layout)
    LinearLayout koudianLayout;


    /**
     * The picker reports back through onImageLoaded, and it only sees results because
     * onActivityResult forwards unmatched request codes to it.
     */
    private ImagePicker photoHelper;
    /**
     * This fixed file under external storage is what uploadPhoto sends after a pick, and its Uri
     * is what the camera and gallery buttons pass to the picker.
     */
    private File photoFile;
    private PopupWindow popupWindow;
    /**
     * This is 60dp converted to pixels and is used for both crop sides, so the crop is square; at
     * density 3 that is 180 by 180.
     */
    private int photoSize;
    private Uri photoUri;
    /**
     * shopName, shopArea and shopAddress are caches that isInfoMissing refreshes from the views;
     * submitInfo reads them without re-reading the views.
     */
    private String shopName;
    private String shopIntroduction;
    private String shopRegion;
    private String shopArea;
    private String shopAddress;
    /**
     * cataId comes from the launching intent and is passed on both in the submit request and to
     * the next activity.
     */
    private String cataId;
    private Bitmap photoBitmap;
    /**
     * Coordinates are kept as strings built with "" + double, and come from a location fix, a
     * picked point or the previous submission.
     */
    private String latitude;
    /**
     * 定位所返回的经纬度
     */
    private String longitude;
    /**
     * This stays false until the user taps the address row or local_img, and nothing in this class
     * sets it back. While it is false, EventBus location events are ignored.
     */
    private boolean isLocating;//是否处于定位状态
    /**
     * 省Id
     */
    public String provinceId = "";
    /**
     * 选择城市id
     */
    public String cityId = "";
    /**
     * 选择城市名称
     */
    public String areaName = "";
    /**
     * 选择区域id
     */
    public String countyId = "";
    /**
     * 选择街道id （某镇）
     */
    public String townId = "";
    /**
     * 选择街道名称 （镇）
     */
    public String townName = "";
    /**
     * 选择村庄id
     */
    public String villageId = "";
    /**
     * 位置名称
     */
    public String fullAddress = "";
    /**
     * uploadedHeadIco holds the body of a successful photo upload, and oldHeadIco holds the
     * headIco from the previous submission. isInfoMissing accepts either one as the photo.
     */
    private String uploadedHeadIco = "";
    private String oldHeadIco = "";

    /**
     * Any other request code, including a cancelled result for one of these three, goes to
     * photoHelper, so these values must not collide with the picker's codes.
     */
    public static final int REQUEST_LOCATION = 100;
    public static final int REQUEST_CITY = 101;
    public static final int REQUEST_KOUDIAN = 102;

    /**
     * Being static, this survives across instances. loadVerifiedInfo sets it before
     * fillFromVerifiedInfo parses it.
     */
    public static String lastVerifiedJson;//读取用户上次提交的信息
    /**
     * koudianPoint stays empty until KouDianActivity returns or the previous submission supplies
     * it, and submitInfo refuses to send while it is empty.
     */
    private String koudianPoint = "";

    /**
     * This receiver finishes the screen on any broadcast with the "close" action; it is registered
     * in onCreate.
     */
    BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_shop_basic_info);
        // Binding must come before initView and the rest, since they use the bound views.
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.basic_information);
        initView();
        // The prefill path does not start locating; the address then comes from the saved record
        // until the user taps to locate.
        if ("3".equals(MyApplication.certificationStatus)){
            loadVerifiedInfo();
        }else {
            startLocation();
        }
        // Both are paired with their unregister in onDestroy.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter("close");
        registerReceiver(closeReceiver, intentFilter);
    }


    /**
     * Must run after binding, since it attaches the text watcher to mShopNameEt.
     */
    public void initView() {
        cataId = getIntent().getStringExtra("cataId");
        photoSize = ScreenUtils.dipToPx(this, 60.0F);
        // The parent directory is created if missing. The mkdirs result is not checked, so a
        // failure shows up only when the picker or upload uses the file.
        photoFile = new File(Environment.getExternalStorageDirectory(), "/jlph_sh/shop.jpg");
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        photoUri = Uri.fromFile(photoFile);
        photoHelper = new ImagePicker(this, this);
        // Only the name field is watched, because the introduction is not among the required
        // inputs.
        mShopNameEt.addTextChangedListener(this);
    }


    /**
     * New content is inflated on every call and swapped into the reused popup. The camera, gallery
     * and cancel buttons all route to onClick, which dismisses the popup afterwards.
     */
    public void showPopupWindow(View view) {
        hideKeyboard();
        View contentView = getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewUtils.findView(contentView, R.id.camera).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.gallery).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.cancel).setOnClickListener(this);
        if (popupWindow == null) {
            // The true argument makes the popup focusable, so it takes key events such as back
            // while shown.
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        }
        setWindowAlpha(0.4f);
        // An empty background drawable lets the popup be dismissed by outside touches and back on
        // platform versions that require a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The dismiss listener restores full window opacity however the popup closes, undoing the
        // 0.4 dimming set just above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
    }

    /**
     * Returns true when anything required is missing: no photo (neither new nor earlier), or an
     * empty name, area or address. It also refreshes shopName, shopArea and shopAddress from the
     * views, and submitInfo relies on that. The locating and failure messages that the address
     * view shows while locating count as no address.
     */
    public boolean isInfoMissing() {
        shopName = mShopNameEt.getText().toString().trim();
        shopArea = mShopAreaTv.getText().toString().trim();
        shopAddress = mShopAddressTv.getText().toString().trim();
        // Both failure texts set in updateLocation begin with this prefix, so either one counts as
        // no address.
        if (shopAddress.equals(getResources().getString(R.string.locating)) || shopAddress.startsWith("定位失败")) {
            shopAddress = "";
        }
        // For example, with name, area and address all filled but no photo uploaded and no earlier
        // headIco, this still returns true.
        return (StringUtils.isEmpty(uploadedHeadIco) && StringUtils.isEmpty(oldHeadIco)) || StringUtils.isEmpty(shopName) || StringUtils.isEmpty(shopArea) || StringUtils.isEmpty(shopAddress);
    }

    /**
     * The next button is recomputed after name edits, a photo upload, a region or koudian pick, a
     * location fix and a prefill.
     */
    public void updateNextButton() {
        if (isInfoMissing()) {
            mNextStep.setEnabled(false);
        } else {
            mNextStep.setEnabled(true);
        }
    }

    /*** 加载已填写过的信息*/
    public void fillFromVerifiedInfo() {
        try {
            JSONObject jsonObject = new JSONObject(lastVerifiedJson);
            // optString returns an empty string for a missing key, so absent fields come out empty
            // rather than failing.
            oldHeadIco = jsonObject.optString("headIco");
            // The query asks the image server for a copy resized to 160 px high instead of the
            // full image.
            BitmapUtils.displayUrl(oldHeadIco + "?x-oss-process=image/resize,h_160", mPhotoImg);
            mShopNameEt.setText(jsonObject.optString("trueName"));
            provinceId = jsonObject.optString("provinceId");
            cityId = jsonObject.optString("cityId");
            countyId = jsonObject.optString("countyId");
            townId = jsonObject.optString("townId");
            villageId = jsonObject.optString("villageId");
            latitude = jsonObject.optString("lat");
            longitude = jsonObject.optString("lng");
            koudianPoint = jsonObject.optString("bucklepoint");
            // Parts are joined with single spaces, so a missing part leaves a double space; for
            // example, no countyName gives "P C  T V".
            String name = jsonObject.optString("provinceName") + " " + jsonObject.optString("cityName") + " "
                    + jsonObject.optString("countyName") + " "
                    + jsonObject.optString("townName") + " "
                    + jsonObject.optString("villageName");
            // The value is shown with a percent sign, so "5" becomes "5%".
            shopKoudian.setText(koudianPoint + "%");
            mShopAreaTv.setText(name);
            mShopAddressTv.setText(jsonObject.optString("address"));
            // updateNextButton then sets the final button state from isInfoMissing, which needs
            // oldHeadIco to have been set above.
            mNextStep.setEnabled(true);
            updateNextButton();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void loadVerifiedInfo() {
        final SharedPreferences mShare = getSharedPreferences("shop_info", Context.MODE_PRIVATE);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The request asks for type "1" of the verified info.
        hashMap.put("type", "1");
        ApiClient.request(this, "/msGetInfoVerifiedPut/1.0/", hashMap, new ApiClient.ResultHandler() {
            public void onResult(ApiClient.Result result) {
                // A failed call or an empty body leaves the form untouched.
                if ((result.success) && (!StringUtils.isEmpty(result.body))) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.body);
                        lastVerifiedJson = result.body;
                        // The refusal reason is stored with a label and a line break under the
                        // faild_cause key in the shop_info preferences.
                        String str = "失败原因：" + "\n"+ jsonObject.optString("refuseContent");
                        mShare.edit().putString("faild_cause", str).apply();
                        // fillFromVerifiedInfo reads the static lastVerifiedJson, so that must be
                        // assigned first, as done just above.
                        fillFromVerifiedInfo();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A null bitmap is ignored. The file, not the bitmap, is uploaded, and the bitmap is only
        // displayed after the upload succeeds.
        if (bitmap != null) {
            photoBitmap = bitmap;
            uploadPhoto(photoFile);
        }
    }
    /**
     * Events are delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(AMapLocation aMapLocation) {
        if (isLocating) {
            updateLocation(aMapLocation);
        }
    }

    public void updateLocation(final AMapLocation aMapLocation) {
        // The locating text is shown first and is replaced below unless the location is null.
        mShopAddressTv.setText(getResources().getString(R.string.locating));
        if (aMapLocation != null) {
            // Error code 0 means success: the address and coordinates are filled in, local_img
            // appears, and the button is rechecked.
            if (aMapLocation.getErrorCode() == 0) {
                mShopAddressTv.setText(lastLocation.getAddress());
                mLoclImg.setVisibility(View.VISIBLE);
                latitude = "" + lastLocation.getLatitude();
                longitude = "" + lastLocation.getLongitude();
                updateNextButton();
            } else {
                String failToastInfo = "定位失败，请点击重试";
                // Code 12 gets the wording that asks for the permission to be enabled; every other
                // nonzero code gets the plain retry text.
                if (12 == aMapLocation.getErrorCode()) {
                    failToastInfo = "定位失败，请开启权限后点击重试";
                }
                mShopAddressTv.setText(failToastInfo);
                mLoclImg.setVisibility(View.GONE);
                // This replaces the address view's click listener, so a later tap retries locating
                // and shows the locating text again.
                mShopAddressTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startLocation();
                        mShopAddressTv.setText(getResources().getString(R.string.locating));
                    }
                });
            }
        } else {
            // With no location yet, locating is restarted and the view keeps showing the locating
            // text.
            startLocation();
        }
    }


    /**
     * These views get this handler through the binder, and the popup's camera, gallery and cancel
     * buttons also call it.
     */
    @OnClick({R.id.next_step, R.id.photo_layout,R.id.koudian_layout,
            R.id.shop_arae_tv,R.id.shop_address_layout,R.id.local_img})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                // isInfoMissing also refreshes the cached fields, so submitInfo sends what is on
                // screen.
                if (!isInfoMissing()) {
                    submitInfo();
                }
                break;
            case R.id.photo_layout:
                showPopupWindow(mPhotoLayout);
                break;
            case R.id.koudian_layout:
                startActivityForResult(new Intent(this,KouDianActivity.class),REQUEST_KOUDIAN);
                break;
            case R.id.shop_arae_tv:
                startActivityForResult(new Intent(this, SelectCityActivity.class), REQUEST_CITY);
                break;
            case R.id.shop_address_layout:
                // A region must be chosen before locating; the same check guards local_img below.
                if (TextUtils.isEmpty(cityId)) {
                    ToastUtils.show(this, "请先选择所在地区!");
                    break;
                }
                // Only the first tap starts showing location results; later taps do nothing here.
                if (!isLocating) {
                    isLocating = true;
                    updateLocation(lastLocation);
                }
                break;
            case R.id.local_img:
                if (TextUtils.isEmpty(cityId)) {
                    ToastUtils.show(this, "请先选择所在地区!");
                    break;
                }
                // Once locating has started, local_img opens the map picker with the chosen
                // region; before that it behaves like the address row.
                if (isLocating) {
                    Intent intent = new Intent(this, LocationActivity.class);
                    if (!TextUtils.isEmpty(cityId)) {
                        intent.putExtra("areaName", areaName);
                        intent.putExtra("cityCode", cityId);
                        intent.putExtra("areaCode", countyId);
                        intent.putExtra("townCode", townId);
                        intent.putExtra("townName", townName);
                        intent.putExtra("names", fullAddress);
                    }
                    startActivityForResult(intent, REQUEST_LOCATION);
                } else {
                    isLocating = true;
                    updateLocation(lastLocation);
                }
                break;
            case R.id.camera:
                // The crop is square at photoSize on both sides, the same for the camera and
                // gallery paths.
                photoHelper.setCropOptions(true, photoSize, photoSize);
                photoHelper.takePhoto(photoUri);
                break;
            case R.id.gallery:
                photoHelper.setCropOptions(true, photoSize, photoSize);
                photoHelper.pickPhoto(photoUri);
                break;
        }
        // Every click except photo_layout closes an open popup; cancel has no case and only gets
        // this dismissal.
        if (v.getId() != R.id.photo_layout && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reads the same shop_info keys that saveInfo writes, except the address and coordinates.
     */
    private void restoreSavedInfo() {
        SharedPreferences mShare = getSharedPreferences("shop_info", MODE_PRIVATE);
        shopName = mShare.getString("shop_name", "");
        shopArea = mShare.getString("shop_area", "");
        provinceId = mShare.getString("provinceID", "");
        cityId = mShare.getString("cityID", "");
        countyId = mShare.getString("areaID", "");
        townId = mShare.getString("townID", "");
        villageId = mShare.getString("villageID", "");
        // The last photo is shown only if the file exists and decodes; otherwise the image view is
        // left as is.
        if (photoFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            if (bitmap != null) {
                mPhotoImg.setImageBitmap(bitmap);
                photoBitmap = bitmap;
            }
        }
        mShopNameEt.setText(shopName);
        mShopAreaTv.setText(shopArea);
        mShopIntroducedEt.setText(shopIntroduction);
    }

    public void saveInfo() {
        SharedPreferences.Editor mEditor = getSharedPreferences("shop_info", MODE_PRIVATE).edit();
        mEditor.putString("shop_name", shopName);
        mEditor.putString("shop_area", shopArea);
        mEditor.putString("provinceID", provinceId);
        mEditor.putString("cityID", cityId);
        mEditor.putString("areaID", countyId);
        mEditor.putString("townID", townId);
        mEditor.putString("villageID", villageId);
        mEditor.putString("shop_address", shopAddress);
        // "" + null yields the text "null", so an unset coordinate is stored as "null".
        mEditor.putString("lng", "" + longitude);
        mEditor.putString("lat", "" + latitude);
        mEditor.apply();
    }

    /**
     * 上传图片
     */
    public void uploadPhoto(File file) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The file goes in the form field "files" with dir "seller".
        params.put("files", file);
        params.put("dir", "seller");
        ApiClient.postForm(this, "/uploadFile", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // The response body becomes the new head icon value sent as newsHeadIco on
                    // submit.
                    uploadedHeadIco = result.body;
                    mPhotoImg.setImageBitmap(photoBitmap);
                    updateNextButton();
                } else {
                    com.jaldario.merchant.utils.ToastUtils.show(UploadShopBasicInfoActivity.this, result.msg);
                }
            }
        });
    }

    /**
     * Precondition: isInfoMissing returned false just before, so the cached fields are
     * current.
     */
    public void submitInfo() {
        if (StringUtils.containsEmoji(shopName)) {
            com.jaldario.merchant.utils.ToastUtils.show(this, "店铺名称不能包含包含表情");
            return;
        }
        // isInfoMissing does not check koudianPoint, so the button can be enabled while this check
        // still blocks the submit.
        if(TextUtils.isEmpty(koudianPoint)){
            com.jaldario.merchant.utils.ToastUtils.show(this, "请选择商家扣点");
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("cataId", cataId);
        params.put("bucklepoint", koudianPoint);
        params.put("trueName", shopName);
        params.put("address", shopAddress);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("countyId", countyId);
        params.put("townId", townId);
        params.put("villageId", villageId);
        params.put("mobile", MyApplication.getInstance().getPersonInfo().getMobile());
        params.put("lng", longitude);
        params.put("lat", latitude);
        // The area and address are joined with no separator; for example, "P C" plus "Road 5"
        // becomes "P CRoad 5".
        params.put("allAddress", shopArea + shopAddress);
        // Both icon values are sent only after a new upload; without one, both are blank, even if
        // oldHeadIco is known.
        if (StringUtils.isEmpty(uploadedHeadIco)) {
                params.put("newsHeadIco", "");
                params.put("oldHeadIco", "");

        } else {
            params.put("newsHeadIco", uploadedHeadIco);
            params.put("oldHeadIco", oldHeadIco);
        }
        ApiClient.request(this, "/msInfoPut/1.0/",params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // On success the next screen opens, and this activity stays open until a
                    // "close" broadcast or the user leaves it.
                    Intent intent = new Intent(UploadShopBasicInfoActivity.this, CertificationInformationActivity.class);
                    intent.putExtra("cataId", cataId);
                    intent.putExtra("trueName", shopName);
                    startActivity(intent);
                } else {
                    com.jaldario.merchant.utils.ToastUtils.show(UploadShopBasicInfoActivity.this, result.msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CITY) {
            if (data != null) {
                // The region picker returns a HashMap under "data", and each id, name and the
                // address are copied from it.
                HashMap<String, String> selectMap = (HashMap<String, String>) data.getSerializableExtra("data");
                provinceId = selectMap.get("provinceID");
                cityId = selectMap.get("cityID");
                areaName = selectMap.get("areaName");
                countyId = selectMap.get("areaID");
                townId = selectMap.get("townID");
                villageId = selectMap.get("villageID");
                townName = selectMap.get("townName");
                // The trimmed address string becomes the visible area text that isInfoMissing
                // reads as shopArea.
                fullAddress = selectMap.get("address").trim();
                mShopAreaTv.setText(fullAddress);
                updateNextButton();
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_LOCATION) {
            if (data != null) {
                // The picked point's coordinates replace the located ones, and its snippet becomes
                // the address text.
                PoiItem poiItem = data.getParcelableExtra("RESULT");
                latitude = "" + poiItem.getLatLonPoint().getLatitude();
                longitude = "" + poiItem.getLatLonPoint().getLongitude();
                mShopAddressTv.setText(poiItem.getSnippet());
            } else {
                // With no data, the address is refreshed from the last known location.
                updateLocation(lastLocation);
            }
        }else if (resultCode == RESULT_OK && requestCode == REQUEST_KOUDIAN){
            if (data != null) {
               // The "name" extra holds the koudian value, shown with a percent sign just below.
               koudianPoint=data.getStringExtra("name");
                shopKoudian.setText(data.getStringExtra("name")+"%");
                updateNextButton();
            } else {
                updateLocation(lastLocation);
            }
        }
        else {
            // For example, cancelling the region picker arrives as code 101 with a result that is
            // not OK, so it lands here too.
            photoHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit of the shop name rechecks whether the next button may be enabled.
        updateNextButton();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations happen in onCreate, so unregistering here matches them one for one.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(closeReceiver);
    }


}
