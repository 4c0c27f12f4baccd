/*
 * Collects a merchant's certification: three text fields, either a three-image or a five-image
 * certificate set chosen through two radio-style layouts, and up to six extra grid photos. Each
 * certificate slot is an index 0–7 into parallel arrays of file, URI, bitmap, view, new URL and
 * old URL; slots 0–2 form the three-image set and 3–7 the five-image set. Tapping a slot sets
 * pendingUri, selectedType and isAdditionalImage, then a camera/gallery popup hands off to the
 * picker. The picker's result reaches onImageLoaded and is uploaded. Next step validates,
 * confirms, saves the text fields locally and submits both URL lists.
 */
package com.jaldario.merchant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.ImagePicker;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.view.CustomGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the bound views and the popup buttons. It is also the picker's
 * ImageLoadedListener: the picker created in initData calls back into onImageLoaded.
 */
public class CertificationInformationActivity extends BaseActivity implements View.OnClickListener, ImagePicker.ImageLoadedListener {

    @Bind(R.id.title_tv)
    TextView mTitleTv;

    @Bind(R.id.store_legal_person_name_et)
    EditText mStoreLegalPersonNameEt;
    @Bind(R.id.id_card_number_et)
    EditText mIdCardNumberEt;
    @Bind(R.id.turnover_et)
    EditText mTurnoverEt;
    @Bind(R.id.three_id_card_positive)
    ImageView mThreeIdCardPositive;
    @Bind(R.id.three_id_card_negative)
    ImageView mThreeIdCardNegative;
    @Bind(R.id.three_id_turnover_positive)
    ImageView mThreeIdTurnoverPositive;
    @Bind(R.id.five_id_card_positive)
    ImageView mFiveIdCardPositive;
    @Bind(R.id.five_id_card_negative)
    ImageView mFiveIdCardNegative;
    @Bind(R.id.five_id_turnover_positive)
    ImageView mFiveIdTurnoverPositive;
    @Bind(R.id.five_organization_code)
    ImageView mFiveOrganizationCode;
    @Bind(R.id.five_tax_registration_certificate)
    ImageView mFiveTaxRegistrationCertificate;
    @Bind(R.id.next_step)
    TextView mNextStep;
    @Bind(R.id.three_certificate_layout)
    LinearLayout mThreeCertificateLayout;
    @Bind(R.id.five_certificate_layout)
    LinearLayout mFiveCertificateLayout;
    @Bind(R.id.three_certificate_radio)
    ImageView mThreeCertificateRadio;
    @Bind(R.id.five_certificate_radio)
    ImageView mFiveCertificateRadio;
    @Bind(R.id.additional_customgridview)
    CustomGridView mCustomGridView;
    @Bind(R.id.protocol_cb)
    CheckBox mCheckBox;
    @Bind(R.id.protocol_tv)
    TextView mProtocolTv;

    /**
     * The two certificate panels found in initViews. The click handlers show one and hide the
     * other, in step with the radio indicators.
     */
    private View threeCertificateView, fiveCertificateView;

    private ImagePicker imagePicker;
    private PopupWindow popupWindow;
    /**
     * legalName, idCardNumber and businessLicenseNo are captured by hasMissingInput and read by
     * saveLocalInfo and submitCertification. catalogId and trueName come from the launching
     * intent.
     */
    private String legalName, idCardNumber, businessLicenseNo, trueName, catalogId;
    private File threePositiveFile, threeNegativeFile, threeTurnoverFile,
            fivePositiveFile, fiveNegativeFile, fiveTurnoverFile, fiveOrganizationFile, fiveTaxFile;
    private Bitmap fivePositiveBitmap, fiveNegativeBitmap, fiveTurnoverBitmap, fiveOrganizationBitmap, fiveTaxBitmap, threeTurnoverBitmap, threePositiveBitmap, threeNegativeBitmap;
    private Uri threePositiveUri, threeNegativeUri, threeTurnoverUri, fivePositiveUri, fiveNegativeUri, fiveTurnoverUri, fiveOrganizationUri, fiveTaxUri, pendingUri;
    /**
     * Bitmaps for grid positions 0–5, set in onImageLoaded and preferred by PhotoAdapter over a
     * stored URL. There are six entries, matching the grid's cap of six tiles.
     */
    private Bitmap additionalBitmaps[] = new Bitmap[6];
    private int additionalIndex = 0;
    /**
     * True when the picker result belongs to the grid (target additionalIndex), false when it
     * belongs to a certificate slot (target selectedType). Set on each tap before the popup opens.
     */
    private boolean isAdditionalImage;
    //额外图片列表
    private ArrayList<HashMap<String, String>> additionalImages = new ArrayList<>();

    /**
     * Shared destination for every grid photo. Each grid tap points pendingUri here and
     * uploadImage sends this file, so all grid picks reuse one path.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), "/jlph_sh/temp.jpg");
    private String photoFileNames[] = {"threePositiveIdcard.jpg", "threeNegativeIdcard.jpg", "threeTurnover.jpg",
            "fivePositiveIdcard.jpg", "fiveNegativeIdcard.jpg", "fiveTurnover.jpg", "fiveOrganization.jpg", "fiveTaxReCe.jpg"};

    /**
     * Built from fields that are still null at construction, so every entry starts null. initData
     * then fills each slot with a file under /jlph_sh named by photoFileNames at the same index.
     */
    private File certificateFiles[] = new File[]{threePositiveFile, threeNegativeFile, threeTurnoverFile,
            fivePositiveFile, fiveNegativeFile, fiveTurnoverFile, fiveOrganizationFile, fiveTaxFile};

    /**
     * newImageUrls holds each slot's URL returned by an upload in this session, and empty means
     * nothing new. oldImageUrls holds what loadCertificationInfo fetched. Validation accepts a
     * slot when either one is non-empty.
     */
    private String newImageUrls[] = {"", "", "", "", "", "", "", ""};
    private String oldImageUrls[] = {"", "", "", "", "", "", "", ""};
    private Uri photoUris[] = new Uri[]{threePositiveUri, threeNegativeUri, threeTurnoverUri,
            fivePositiveUri, fiveNegativeUri, fiveTurnoverUri, fiveOrganizationUri, fiveTaxUri};
    private ImageView imageViews[];
    /**
     * Like certificateFiles, this starts with eight null entries. Slots are filled by
     * onImageLoaded or loadLocalInfo and recycled in onDestroy.
     */
    private Bitmap photoBitmaps[] = new Bitmap[]{threePositiveBitmap, threeNegativeBitmap, threeTurnoverBitmap,
            fivePositiveBitmap, fiveNegativeBitmap, fiveTurnoverBitmap, fiveOrganizationBitmap, fiveTaxBitmap};


    private PhotoAdapter adapter;
    /**
     * Which of the five tap choices (0–4) is pending; the radio state then decides between the
     * three-image and five-image slot. It is reset to -1 when the picker returns no bitmap.
     */
    private int selectedType = -1;

    /**
     * Order matters. ButterKnife.bind fills the fields that initData collects into imageViews and
     * sizes, and initViews needs the bound radio. loadCertificationInfo then overwrites the
     * defaults with the stored submission. The receiver registered here is removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_info);
        ButterKnife.bind(this);
        initData();
        initViews();
        // Only status "3" fetches the earlier submission; any other value leaves the form empty.
        if ("3".equals(MyApplication.certificationStatus)) {
            loadCertificationInfo();
        }

        IntentFilter filter = new IntentFilter("close");
        registerReceiver(closeReceiver, filter);
    }

    private void initData() {
        catalogId = getIntent().getStringExtra("cataId");
        trueName = getIntent().getStringExtra("trueName");
        // The eight views are listed in the same slot order as photoFileNames, so imageViews[i]
        // always shows slot i.
        imageViews = new ImageView[]{mThreeIdCardPositive, mThreeIdCardNegative, mThreeIdTurnoverPositive,
                mFiveIdCardPositive, mFiveIdCardNegative, mFiveIdTurnoverPositive,
                mFiveOrganizationCode, mFiveTaxRegistrationCertificate};

        int padding = ScreenUtils.dipToPx(this, 40.0F);
        double screenWidth = ScreenUtils.getScreenWidth(this);
        // Two images per row: width is (screen width − 40dp) / 2 and height keeps a 280:180 ratio.
        // For a 1080px screen where 40dp is 120px, width = 480 and height = (int)(480·180/280) =
        // 308.
        int width = (int) ((screenWidth - padding) / 2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 180.0 / 280.0));

        for (ImageView imageView : imageViews) {
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.add_photo);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // Relies on certificateFiles, photoFileNames and photoUris having eight entries each in
        // the same slot order. The shared parent directory is created only if it is absent.
        for (int i = 0; i < certificateFiles.length; i++) {
            certificateFiles[i] = new File(Environment.getExternalStorageDirectory(), "/jlph_sh/" + photoFileNames[i]);
            if (!certificateFiles[i].getParentFile().exists()) {
                certificateFiles[i].getParentFile().mkdirs();
            }
            // photoUris[i] and certificateFiles[i] name the same path: the URI is given to the
            // picker and the file is what uploadImage sends for slot i.
            photoUris[i] = Uri.fromFile(certificateFiles[i]);
        }
        imagePicker = new ImagePicker(this, this);
        // Seeds the list with one empty map. PhotoAdapter's constructor drops an empty first entry
        // and appends a fresh tile while fewer than six entries exist, so the grid starts with a
        // single add tile.
        additionalImages.add(new HashMap());
        // The adapter keeps this same list object, so changes made here and in uploadImage appear
        // after notifyDataSetChanged.
        adapter = new PhotoAdapter(this, additionalImages);
        mCustomGridView.setAdapter(adapter);
        mCustomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid taps always target tempFile and remember the tapped position, whether it is
                // the trailing add tile or an existing photo being replaced.
                isAdditionalImage = true;
                additionalIndex = position;
                pendingUri = Uri.fromFile(tempFile);
                showPopupWindow(mCustomGridView);
            }
        });

    }

    /**
     * Starts in three-image mode: the three-image radio is selected and the five-image panel is
     * hidden.
     */
    private void initViews() {
        mTitleTv.setText(R.string.cerification_info);
        threeCertificateView = findViewById(R.id.layout_three_certificate);
        fiveCertificateView = findViewById(R.id.layout_five_certificate);
        mThreeCertificateRadio.setSelected(true);
        fiveCertificateView.setVisibility(View.GONE);
    }

    /**
     * Handles the twelve bound views and the three popup buttons. showPopupWindow registers this
     * listener on the popup buttons after each inflate.
     */
    @Override
    @OnClick({R.id.next_step, R.id.five_certificate_layout, R.id.three_certificate_layout, R.id.protocol_tv,
            R.id.three_id_card_positive, R.id.three_id_card_negative, R.id.three_id_turnover_positive,
            R.id.five_id_card_positive, R.id.five_id_card_negative, R.id.five_id_turnover_positive,
            R.id.five_organization_code, R.id.five_tax_registration_certificate})
    public void onClick(View view) {
        hideKeyboard();
        switch (view.getId()) {
            case R.id.next_step:
                // hasMissingInput returns true when a check fails, after showing its toast, so the
                // dialog only opens with complete input.
                if (!hasMissingInput()) {
                    showConfirmDialog();
                }
                break;
            case R.id.three_certificate_layout:
                threeCertificateView.setVisibility(View.VISIBLE);
                fiveCertificateView.setVisibility(View.GONE);
                mThreeCertificateRadio.setSelected(true);
                mFiveCertificateRadio.setSelected(false);
                break;
            case R.id.five_certificate_layout:
                threeCertificateView.setVisibility(View.GONE);
                fiveCertificateView.setVisibility(View.VISIBLE);
                mThreeCertificateRadio.setSelected(false);
                mFiveCertificateRadio.setSelected(true);
                break;
            case R.id.protocol_tv:
                Intent intent = new Intent(this, WebViewActivity.class);
                // catalogId is appended directly to the agreement path, and the checkbox is ticked
                // as soon as the page is opened.
                intent.putExtra("result", "/view/agreement/bAgreement0613.html" + catalogId);
                startActivity(intent);
                mCheckBox.setChecked(true);
                break;
            case R.id.three_id_card_positive:
                startSelectImage(0);
                break;
            case R.id.three_id_card_negative:
                startSelectImage(1);
                break;
            case R.id.three_id_turnover_positive:
                startSelectImage(2);
                break;
            // The five-image panel's first three views reuse choices 0–2. startSelectImage and
            // onImageLoaded use the radio state to map them to slots 3–5.
            case R.id.five_id_card_positive:
                startSelectImage(0);
                break;
            case R.id.five_id_card_negative:
                startSelectImage(1);
                break;
            case R.id.five_id_turnover_positive:
                startSelectImage(2);
                break;
            case R.id.five_organization_code:
                startSelectImage(3);
                break;
            case R.id.five_tax_registration_certificate:
                startSelectImage(4);
                break;
            // Camera, gallery and cancel belong to the popup layout. Both picker calls receive
            // pendingUri, which was set beforehand by startSelectImage or the grid tap.
            case R.id.camera:
                dismissPopupWindow();
                imagePicker.setCropOptions(false, 720, 1024);
                imagePicker.takePhoto(pendingUri);
                break;
            case R.id.gallery:
                dismissPopupWindow();
                imagePicker.setCropOptions(false, 720, 1024);
                imagePicker.pickPhoto(pendingUri);
                break;
            case R.id.cancel:
                dismissPopupWindow();
                break;
        }
    }

    /**
     * Maps a tap choice to a slot URI. Choices 0–2 give slots 0–2 in three-image mode or 3–5 in
     * five-image mode, and choices 3 and 4 always give slots 6 and 7. For example, choice 1 with
     * the five-image radio selected sets pendingUri to photoUris[4]. An index outside 0–4 leaves
     * pendingUri unchanged.
     */
    public void startSelectImage(int index) {
        selectedType = index;
        switch (index) {
            case 0:
                if (mThreeCertificateRadio.isSelected()) {
                    pendingUri = photoUris[0];
                } else {
                    pendingUri = photoUris[3];
                }
                break;
            case 1:
                if (mThreeCertificateRadio.isSelected()) {
                    pendingUri = photoUris[1];
                } else {
                    pendingUri = photoUris[4];
                }
                break;
            case 2:
                if (mThreeCertificateRadio.isSelected()) {
                    pendingUri = photoUris[2];
                } else {
                    pendingUri = photoUris[5];
                }
                break;
            case 3:
                pendingUri = photoUris[6];
                break;
            case 4:
                pendingUri = photoUris[7];
                break;
        }
        isAdditionalImage = false;
        // The anchor view only supplies the window to attach to; the popup is placed at the bottom
        // of the screen.
        showPopupWindow(mThreeIdCardPositive);
    }

    /**
     * The popup object is created once and reused, but its content is inflated anew on every call
     * and swapped in, with fresh listeners on the three buttons. The activity is dimmed with
     * setWindowAlpha(0.4f) while the popup is shown and set back to 1.0 by the dismiss listener.
     */
    public void showPopupWindow(View parentView) {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.image_select_layout, null);

        ViewUtils.findView(contentView, R.id.camera).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.gallery).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.cancel).setOnClickListener(this);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        setWindowAlpha(0.4f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }


    /**
     * Does nothing when the popup was never created or is already hidden. Dismissing it fires the
     * listener that restores the window alpha.
     */
    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns true when input is missing. Reads and trims the three text fields into the shared
     * fields, then checks them in order and stops at the first failure. An image slot counts as
     * filled when its new or old URL is non-empty. Slots 0–2 are checked in three-image mode and
     * 3–7 in five-image mode. The agreement checkbox is checked last.
     */
    public boolean hasMissingInput() {
        boolean isAlert = true;
        legalName = mStoreLegalPersonNameEt.getText().toString().trim();
        idCardNumber = mIdCardNumberEt.getText().toString().trim();
        businessLicenseNo = mTurnoverEt.getText().toString().trim();
        String errorMsg = "";

        if (StringUtils.isEmpty(legalName)) {
            errorMsg = "法人姓名不能为空";
        } else if (StringUtils.containsEmoji(legalName)) {
            errorMsg = "法人姓名不能包含表情";
        } else if (StringUtils.isEmpty(idCardNumber)) {
            errorMsg = "身份证号不能为空";
        } else if (StringUtils.isEmpty(businessLicenseNo)) {
            errorMsg = "营业执照不能为空";
        } else if ((mThreeCertificateRadio.isSelected() && (StringUtils.isEmpty(newImageUrls[0]) && StringUtils.isEmpty(oldImageUrls[0]))) ||
                mFiveCertificateRadio.isSelected() && (StringUtils.isEmpty(newImageUrls[3]) && StringUtils.isEmpty(oldImageUrls[3]))) {
            errorMsg = "身份证正面不能为空";
        } else if ((mThreeCertificateRadio.isSelected() && (StringUtils.isEmpty(newImageUrls[1]) && StringUtils.isEmpty(oldImageUrls[1]))) ||
                mFiveCertificateRadio.isSelected() && (StringUtils.isEmpty(newImageUrls[4]) && StringUtils.isEmpty(oldImageUrls[4]))) {
            errorMsg = "身份证反面不能为空";
        } else if ((mThreeCertificateRadio.isSelected() && (StringUtils.isEmpty(newImageUrls[2]) && StringUtils.isEmpty(oldImageUrls[2])))) {
            errorMsg = "营业证不能为空";
        } else if ((mFiveCertificateRadio.isSelected() && (StringUtils.isEmpty(newImageUrls[5]) && StringUtils.isEmpty(oldImageUrls[5])))) {
            errorMsg = "工商营业执照不能为空";
            //五证必须全部上传
        } else if (mFiveCertificateRadio.isSelected()) {
            if (StringUtils.isEmpty(newImageUrls[6]) && StringUtils.isEmpty(oldImageUrls[6])) {
                errorMsg = "组织机构代码不能为空";
            } else if (StringUtils.isEmpty(newImageUrls[7]) && StringUtils.isEmpty(oldImageUrls[7])) {
                errorMsg = "税务登记证不能为空";
            } else if (!mCheckBox.isChecked()) {
                errorMsg = "请先阅读并同意商家入驻协议";
            } else {
                isAlert = false;
            }
        } else if (!mCheckBox.isChecked()) {
            errorMsg = "请先阅读并同意商家入驻协议";
        } else {
            isAlert = false;
        }
        // errorMsg stays empty only when every check passed, so the toast appears exactly when
        // true is returned.
        if (!StringUtils.isEmpty(errorMsg)) {
            ToastUtils.show(this, errorMsg);
        }
        return isAlert;
    }


    /**
     * Shows the store name from the launching intent in quotes. Confirming saves the validated
     * fields locally, closes the dialog and submits; cancelling only closes it.
     */
    public void showConfirmDialog() {
        String storeName = "\"" + trueName + "\"";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("提示").setMessage("申请认证" + storeName + "店铺，请确保提交的资料真实有效。")
                .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        saveLocalInfo();
                        dialogInterface.dismiss();
                        submitCertification();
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
     * 获取已经上传的图片
     */
    public void loadCertificationInfo() {
        // Requests the stored submission with type "2". On a successful, non-empty reply it fills
        // the text fields, then fills oldImageUrls by vtype: slots 0–2 or slots 3–7, each shown as
        // a thumbnail. Any other vtype leaves the images untouched. A JSON error is only printed,
        // and whatever had already been applied stays.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        ApiClient.request(this, "/msGetInfoVerifiedPut/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success && !StringUtils.isEmpty(result.body)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.body);

                        mStoreLegalPersonNameEt.setText(jsonObject.optString("legalName"));
                        mIdCardNumberEt.setText(jsonObject.optString("legalId"));
                        mTurnoverEt.setText(jsonObject.optString("licenseNo"));
                        String vtype = jsonObject.optString("vtype");
                        // vtype "1" keeps the three-image panel that initViews already shows.
                        // vtype "2" switches panels the same way the five-image click handler
                        // does.
                        if ("1".equals(vtype)) {
                            mThreeCertificateRadio.setSelected(true);
                            mFiveCertificateRadio.setSelected(false);
                            oldImageUrls[0] = jsonObject.optString("picFront");
                            // The thumbnail request appends a resize query (h_160) to the URL. The
                            // bare URL is what gets stored and later submitted.
                            BitmapUtils.displayUrl(oldImageUrls[0] + "?x-oss-process=image/resize,h_160", mThreeIdCardPositive);
                            oldImageUrls[1] = jsonObject.optString("picBack");
                            BitmapUtils.displayUrl(oldImageUrls[1] + "?x-oss-process=image/resize,h_160", mThreeIdCardNegative);
                            oldImageUrls[2] = jsonObject.optString("paperImg");
                            BitmapUtils.displayUrl(oldImageUrls[2] + "?x-oss-process=image/resize,h_160", mThreeIdTurnoverPositive);

                        } else if ("2".equals(vtype)) {
                            mThreeCertificateRadio.setSelected(false);
                            mFiveCertificateRadio.setSelected(true);
                            threeCertificateView.setVisibility(View.GONE);
                            fiveCertificateView.setVisibility(View.VISIBLE);
                            oldImageUrls[3] = jsonObject.optString("picFront");
                            BitmapUtils.displayUrl(oldImageUrls[3] + "?x-oss-process=image/resize,h_160", mFiveIdCardPositive);
                            oldImageUrls[4] = jsonObject.optString("picBack");
                            BitmapUtils.displayUrl(oldImageUrls[4] + "?x-oss-process=image/resize,h_160", mFiveIdCardNegative);
                            oldImageUrls[5] = jsonObject.optString("paperImg");
                            BitmapUtils.displayUrl(oldImageUrls[5] + "?x-oss-process=image/resize,h_160", mFiveIdTurnoverPositive);
                            oldImageUrls[6] = jsonObject.optString("gouuppic");
                            BitmapUtils.displayUrl(oldImageUrls[6] + "?x-oss-process=image/resize,h_160", mFiveOrganizationCode);
                            oldImageUrls[7] = jsonObject.optString("taxpic");
                            BitmapUtils.displayUrl(oldImageUrls[7] + "?x-oss-process=image/resize,h_160", mFiveTaxRegistrationCertificate);

                        }

                        // The extra images are rebuilt from the imgUrls JSON string. A missing
                        // value gives an empty string, for which Gson returns null, leaving the
                        // list empty before the tile is added.
                        additionalImages.clear();
                        Collection loadedImages = new Gson().fromJson(jsonObject.optString("imgUrls"), new TypeToken<ArrayList<HashMap>>() {
                        }.getType());
                        if (null != loadedImages) {
                            additionalImages.addAll(loadedImages);
                        }
                        // The add tile is appended only while fewer than six entries exist,
                        // keeping the grid at six tiles at most.
                        if (null != additionalImages && additionalImages.size() < 6) {
                            additionalImages.add(new HashMap());
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code goes to the picker, which reports back through onImageLoaded.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes a picked bitmap using the state set before the popup opened. Grid picks go to their
     * grid position; certificate picks map selectedType through the radio as in startSelectImage.
     * The bitmap is kept at once, but the view shows it only after the upload succeeds. A null
     * bitmap clears selectedType and uploads nothing.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            if (isAdditionalImage) {
                // additionalBitmaps is indexed by grid position, the same position PhotoAdapter
                // draws a tile for.
                additionalBitmaps[additionalIndex] = bitmap;
                uploadImage(additionalIndex, tempFile);
            } else {
                switch (selectedType) {
                    case 0:
                        if (mThreeCertificateRadio.isSelected()) {
                            photoBitmaps[0] = bitmap;
                            uploadImage(0, certificateFiles[0]);
                        } else {
                            photoBitmaps[3] = bitmap;
                            uploadImage(3, certificateFiles[3]);
                        }
                        break;
                    case 1:
                        if (mThreeCertificateRadio.isSelected()) {
                            photoBitmaps[1] = bitmap;
                            uploadImage(1, certificateFiles[1]);
                        } else {
                            photoBitmaps[4] = bitmap;
                            uploadImage(4, certificateFiles[4]);
                        }
                        break;
                    case 2:
                        if (mThreeCertificateRadio.isSelected()) {
                            photoBitmaps[2] = bitmap;
                            uploadImage(2, certificateFiles[2]);
                        } else {
                            photoBitmaps[5] = bitmap;
                            uploadImage(5, certificateFiles[5]);
                        }
                        break;
                    case 3:
                        photoBitmaps[6] = bitmap;
                        uploadImage(6, certificateFiles[6]);
                        break;
                    case 4:
                        photoBitmaps[7] = bitmap;
                        uploadImage(7, certificateFiles[7]);
                        break;
                }
            }
        } else {
            selectedType = -1;
        }
    }

    /**
     * Restores what saveLocalInfo stored in "shop_info" and decodes any slot file that exists on
     * disk into its view and photoBitmaps. Only the displayed images and bitmaps are restored; the
     * URL arrays are left as they are.
     */
    public void loadLocalInfo() {
        SharedPreferences sp = getSharedPreferences("shop_info", MODE_PRIVATE);
        legalName = sp.getString("true_name", "");
        idCardNumber = sp.getString("idcard", "");
        businessLicenseNo = sp.getString("businessname", "");
        mStoreLegalPersonNameEt.setText(legalName);
        mIdCardNumberEt.setText(idCardNumber);
        mTurnoverEt.setText(businessLicenseNo);
        // vtype "2" selects five-image mode; any other value, including a missing key read as "",
        // selects three-image mode.
        if ("2".equals(sp.getString("vtype", ""))) {
            mFiveCertificateRadio.setSelected(true);
            threeCertificateView.setVisibility(View.GONE);
            fiveCertificateView.setVisibility(View.VISIBLE);
        } else {
            mThreeCertificateRadio.setSelected(true);
        }

        // A slot whose file is absent or fails to decode keeps its current view and bitmap.
        Bitmap[] bitmaps = new Bitmap[certificateFiles.length];
        for (int i = 0; i < certificateFiles.length; i++) {
            if (certificateFiles[i].exists()) {
                bitmaps[i] = BitmapFactory.decodeFile(certificateFiles[i].getAbsolutePath());
                if (bitmaps[i] != null) {
                    imageViews[i].setImageBitmap(bitmaps[i]);
                    photoBitmaps[i] = bitmaps[i];
                }
            }
        }
    }

    /**
     * Stores the values captured during validation, so it must run after hasMissingInput.
     */
    public void saveLocalInfo() {
        SharedPreferences sp = getSharedPreferences("shop_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // vtype is written as "1" or "2" from the radio, the same encoding submitCertification
        // sends and loadLocalInfo reads back.
        editor.putString("vtype", mThreeCertificateRadio.isSelected() ? "1" : "2");
        editor.putString("true_name", legalName);
        editor.putString("idcard", idCardNumber);
        editor.putString("businessname", businessLicenseNo);
        editor.apply();
    }

    /**
     * Sends the text fields, the slots of the selected mode as verifiedImgUrls, and the grid
     * entries as imgUrls; both lists are JSON strings built with Gson. On success the status
     * becomes "2" and PendingActivity is opened. Either way a toast shows the outcome.
     */
    public void submitCertification() {
        HashMap<String, String> params = new HashMap<>();
        params.put("vtype", mThreeCertificateRadio.isSelected() ? "1" : "2");
        params.put("legalName", legalName);
        params.put("legalId", idCardNumber);
        params.put("licenseNo", businessLicenseNo);

        ArrayList<HashMap<String, String>> lists = new ArrayList<>();
        // The slot range defaults to the five-image slots 3–7, with end exclusive; three-image
        // mode uses slots 0–2.
        int begin = 3;
        int end = 8;
        if (mThreeCertificateRadio.isSelected()) {
            begin = 0;
            end = 3;
        }

        for (int i = begin; i < end; i++) {
            HashMap<String, String> item = new HashMap<>();
            // A slot with no new upload is also sent with an empty old URL; oldImageUrls keeps it
            // for a later submit.
            String oldImgUrl = oldImageUrls[i];
            if (StringUtils.isEmpty(newImageUrls[i])) {
                oldImgUrl = "";
            }
            item.put("newsImgUrl", newImageUrls[i]);
            item.put("oldImgUrl", oldImgUrl);
            // imgUrlType numbers slots from 1 within the chosen mode. Five-image slots 3–7 map to
            // 1–5, and three-image slots 0–2 map to 1–3.
            item.put("imgUrlType", (i - begin + 1) + "");
            lists.add(item);
        }
        params.put("verifiedImgUrls", new Gson().toJson(lists));

        ArrayList<HashMap<String, String>> additionalImagesEntity = new ArrayList<>();
        for (int i = 0; i < additionalImages.size(); i++) {
            HashMap<String, String> temp = additionalImages.get(i);

            // The trailing empty add tile is not an image and is left out. A list of six real
            // photos has no tile, so all six are sent.
            if (i == additionalImages.size() - 1 && temp.size() == 0) {
                break;
            }
            // Entries without a new upload are sent with an empty imgId and oldImgUrl, as copies:
            // the grid shows the maps themselves.
            if (null != temp && !temp.containsKey("newsImgUrl")) {
                temp = new HashMap<>(temp);
                temp.put("imgId", "");
                temp.put("oldImgUrl", "");
            }
            additionalImagesEntity.add(temp);
        }
        params.put("imgUrls", new Gson().toJson(additionalImagesEntity));

        ApiClient.request(this, "/msVerifiedPut/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String msg;
                if (result.success) {
                    msg = "资料上传成功，请耐心等待审核";
                    MyApplication.certificationStatus = "2";
                    startActivity(new Intent(CertificationInformationActivity.this, PendingActivity.class));
                } else {
                    // On failure the server's message is shown and the status is left unchanged.
                    msg = result.msg;
                }
                ToastUtils.show(CertificationInformationActivity.this, msg);
            }
        });
    }

    /**
     * Posts the file under the "seller" directory and treats the reply body as the image URL. For
     * a certificate slot, the URL is stored in newImageUrls and the slot view shows the kept
     * bitmap. For a grid position, it is added to additionalImages. A failed upload changes
     * nothing, so the slot stays empty for validation.
     */
    public void uploadImage(final int position, File file) {
        // The target is taken now: another pick may change isAdditionalImage before the reply.
        final boolean additional = isAdditionalImage;
        HashMap<String, Object> params = new HashMap<>();
        params.put("files", file);
        params.put("dir", "seller");
        ApiClient.postForm(this, "/uploadFile", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    if (additional) {
                        // An upload on the trailing add tile becomes a new entry with empty
                        // oldImgUrl and imgId, and a tile is re-added while fewer than six entries
                        // exist. For example, two photos plus a tile (size 3) uploaded at position
                        // 2 give three photos, then a tile, size 4. With five photos, the sixth
                        // fills the last tile and no tile is added.
                        if (position == additionalImages.size() - 1) {
                            additionalImages.remove(additionalImages.size() - 1);
                            HashMap<String, String> entity = new HashMap<>();
                            entity.put("newsImgUrl", result.body);
                            entity.put("oldImgUrl", "");
                            entity.put("imgId", "");
                            additionalImages.add(entity);
                            if (additionalImages.size() < 6) {
                                additionalImages.add(new HashMap());
                            }
                        } else {
                            // Replacing an existing photo keeps its map, including oldImgUrl and
                            // imgId, and only sets newsImgUrl. submitCertification sends such
                            // entries unchanged.
                            additionalImages.get(position).put("newsImgUrl", result.body);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        newImageUrls[position] = result.body;
                        imageViews[position].setImageBitmap(photoBitmaps[position]);
                    }
                }
            }
        });
    }

    /**
     * Unregisters the receiver from onCreate and recycles every slot bitmap. Nothing may draw
     * photoBitmaps after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
        for (Bitmap bitmap : photoBitmaps) {
            if (null != bitmap) {
                bitmap.recycle();
            }
        }
    }


    //收到关闭广播时结束当前页面
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        // Any broadcast with the "close" action finishes this activity while the receiver is
        // registered, between onCreate and onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Grid adapter over the activity's own additionalImages list, so both sides see the same
     * entries. Each tile shows the in-memory bitmap for its position if there is one, otherwise
     * the entry's oldImgUrl thumbnail, otherwise the add drawable.
     */
    class PhotoAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<HashMap<String, String>> images;

        PhotoAdapter(Context context, ArrayList<HashMap<String, String>> images) {
            this.context = context;
            this.images = images;
            // Drops an empty first entry, the seed from initData, then appends an add tile while
            // fewer than six entries exist. For the seeded list, the result is one empty tile.
            Iterator<HashMap<String, String>> iterator = images.iterator();
            if (iterator.hasNext() && iterator.next().size() == 0) {
                iterator.remove();
            }
            if (images.size() < 6) {
                images.add(new HashMap());
            }

        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public Object getItem(int position) {
            return images == null ? null : images.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is made on every call and convertView is not reused. Each one is
            // sized like the certificate views, for example 480×308 px on a 1080px screen where
            // 40dp is 120px.
            ImageView imageView = new ImageView(context);
            double screenWidth = ScreenUtils.getScreenWidth(context);
            int padding = ScreenUtils.dipToPx(context, 40.0F);
            int width = (int) ((screenWidth - padding) / 2);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, (int) (width * 180.0 / 280.0));
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // A bitmap picked in this session wins over the stored URL for the same position.
            if (null == additionalBitmaps[position]) {
                String imgUrl = null;
                if (null != images.get(position)) {
                    imgUrl = images.get(position).get("oldImgUrl");
                }

                if (!StringUtils.isEmpty(imgUrl)) {
                    BitmapUtils.displayUrl(imgUrl + "?x-oss-process=image/resize,h_160", imageView);
                } else {
                    imageView.setImageResource(R.drawable.add_photo);
                }
            } else {
                imageView.setImageBitmap(additionalBitmaps[position]);
            }

            return imageView;
        }
    }

}
