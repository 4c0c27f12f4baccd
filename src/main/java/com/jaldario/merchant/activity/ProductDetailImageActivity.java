/*
 * Edits a product's description text and its detail images, then returns both to the caller. The
 * caller passes the text, a JSON array of existing images and a product id; imageList holds the
 * shown images, which the grid's adapter draws. Tapping a cell chooses add or replace mode, the
 * popup picks camera or gallery through PhotoPicker, and the picked file is uploaded before the
 * list changes. Removed images are kept apart in removedImages until confirm, when buildDetailJson
 * merges them back and serialises the entries of type 2 into the JSON returned under result code
 * 6.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.ReleasePhotoAdapter;
import com.jaldario.merchant.entity.ProductDetail;
import com.jaldario.merchant.entity.ShopImageList;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.PhotoPicker;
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
 * 商品详情图片上传界面
 */
public class ProductDetailImageActivity extends BaseActivity implements View.OnClickListener,
        ReleasePhotoAdapter.OnPhotoRemovedListener,
        PhotoPicker.PickCallback {
    @Bind(R.id.input_product_detail)
    EditText inputProductDetail;
    @Bind(R.id.shop_detail_list_gridview)
    CustomGridView shopDetailListGridview;
    @Bind(R.id.queding_text)
    TextView quedingText;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private PopupWindow popupWindow;
    private PhotoPicker imagePicker;
    /**
     * cameraFile is the file returned by capturePhoto; fromCamera says to use it instead of the
     * file PhotoPicker reports.
     */
    private File cameraFile;
    private boolean fromCamera = false;
    /**
     * Handed to the adapter through setImages and changed in place by removals and uploads.
     */
    public ArrayList<ShopImageList> imageList = new ArrayList<>();
    /**
     * Read when an upload finishes, not when it starts.
     */
    private int pickMode = 1;//1:add 2:update

    private ReleasePhotoAdapter imageAdapter;

    /**
     * currentImage is the entry that replace mode overwrites; removedImage only holds the last
     * copy made in onImageRemoved.
     */
    private ShopImageList removedImage = null, currentImage;
    private ArrayList<ProductDetail> details = new ArrayList<>();
    /**
     * Copies of removed entries, marked type 2 so buildDetailJson sends them.
     */
    private List<ShopImageList> removedImages = new ArrayList<>();
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_image);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.product_detail);
        imagePicker = new PhotoPicker(this, this);
        // The adapter starts empty; setImages fills it below.
        imageAdapter = new ReleasePhotoAdapter(this, new ArrayList<>(), this);
        shopDetailListGridview.setAdapter(imageAdapter);
        shopDetailListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell opens add mode only while fewer than 10 images are held. Any other
                // cell, or the last cell once 10 are held, replaces the image at that position.
                if (position == parent.getCount() - 1 && imageList.size() < 10) {
                    // With 4 cells and 3 images, tapping position 3 chooses add, while position 1
                    // replaces imageList index 1.
                    pickMode = 1;
                } else {//修改
                    pickMode = 2;
                    currentImage = imageList.get(position);
                }
                showPopupWindow(view);
            }
        });
        Intent intent = getIntent();
        // goodsdesc must not be null, since its length sets the cursor position just below.
        String goodsdesc = intent.getStringExtra("goodsdesc");
        String detailImages = intent.getStringExtra("detailImgUrl");
        productId = intent.getStringExtra("productId");
        inputProductDetail.setText(goodsdesc);
        inputProductDetail.setSelection(goodsdesc.length());

        // With a product id, existing images come from detailImgUrl, and each object's imgId and
        // imgUrl become the entry's id and old URL; without one, the adapter gets the empty list.
        if (!TextUtils.isEmpty(productId)) {
            if (!TextUtils.isEmpty(detailImages)) {
                try {
                    JSONArray jsonArray = new JSONArray(detailImages);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ShopImageList entity = new ShopImageList();
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            entity.setImgId(jsonObject.optString("imgId"));
                            entity.setOldImgUrl(jsonObject.optString("imgUrl"));
                            imageList.add(entity);
                        }
                        imageAdapter.setImages(imageList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            imageAdapter.setImages(imageList);
        }
    }

    public void showPopupWindow(View v) {
        // The keyboard is hidden first so it does not cover the bottom popup.
        hideKeyboard();
        View contentView = getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewUtils.findView(contentView, R.id.camera).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.gallery).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.cancel).setOnClickListener(this);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        setWindowAlpha(0.4f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoPicker handles the result and calls back into onFilePicked or onBitmapPicked.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageRemoved(ShopImageList image) {
        // The removed entry is copied with its id and old URL and marked type 2, so it is still
        // sent on confirm; the copy has no new URL.
        if (imageList.size() >= 0) {
            removedImage = new ShopImageList();
            removedImage.setImgId(image.getImgId());
            removedImage.setOldImgUrl(image.getOldImgUrl());
            removedImage.setType(2);
            imageList.remove(image);
            removedImages.add(removedImage);
        }
    }

    @OnClick(R.id.queding_text)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                popupWindow.dismiss();
                imagePicker.setCropOptions(false, 1000, 1000);
                cameraFile = imagePicker.capturePhoto();
                // The flag is set right after the capture starts and is read by onFilePicked once
                // the result comes back.
                fromCamera = true;
                break;
            case R.id.gallery:
                popupWindow.dismiss();
                imagePicker.setCropOptions(false, 1000, 1000);
                imagePicker.pickImageToFile();
                fromCamera = false;
                break;
            case R.id.cancel:
                popupWindow.dismiss();
                break;
            case R.id.queding_text:
                // Blank text blocks confirm; otherwise the text and image JSON go back under
                // result code 6.
                String text = inputProductDetail.getText().toString().trim();
                if (StringUtils.isBlank(text)) {
                    ToastUtils.show(this, "请输入商品详情介绍");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("detailtext", text);
                    intent.putExtra("json", buildDetailJson());
                    setResult(6, intent);
                    finish();
                    hideKeyboard();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and back finish without calling setResult, so the caller gets no edits.
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        finish();
    }

    /**
     * 构造商品详情图片url对应的json字符串
     */
    private String buildDetailJson() {
        // Removed copies are appended to imageList, so they are serialised with the kept entries.
        // With one replaced image and one removed image this yields two ProductDetail entries;
        // loaded entries that were neither replaced nor removed get no setType call in this
        // screen.
        if (removedImages.size() > 0) {
            imageList.addAll(removedImages);
        }
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getType() == 2) {
                ProductDetail detail = new ProductDetail();
                detail.setNewsImgUrl(imageList.get(i).getImgUrl());
                detail.setImgId(imageList.get(i).getImgId());
                detail.setOldImgUrl(imageList.get(i).getOldImgUrl());
                details.add(detail);
            }
        }
        // details is a field, so it holds the entries added by each call to this method.
        return new Gson().toJson(details);
    }

    @Override
    public void onBitmapPicked(Bitmap bitmap) {
    }

    @Override
    public void onFilePicked(String fileName, File bitmapFile) {
        // A camera pick uses the capture file instead of the reported one; the flag is then reset
        // for the next pick.
        bitmapFile = fromCamera ? cameraFile : bitmapFile;
        fromCamera = false;
        // An empty fileName uploads nothing.
        if (!TextUtils.isEmpty(fileName)) {
            Bitmap bitmap = BitmapUtils.loadScaledBitmap(fileName);
            uploadImage(bitmap, bitmapFile);
        }
    }

    public void uploadImage(final Bitmap bitmap, final File file) {
        // Covers a result that arrives while the chooser popup is still showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        Map<String, Object> formData = new HashMap<String, Object>();
        // The file is sent as the form field "files".
        formData.put("files", file);
        ApiClient.postForm(this, "/uploadFile", formData, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // result.body is the uploaded image URL. Add mode appends a new entry. Replace
                // mode keeps currentImage's imgId and old URL, so old and new URLs travel
                // together.
                if (result.success) {
                    if (pickMode == 1) {//添加
                        ShopImageList entity = new ShopImageList();
                        entity.setImgUrl(result.body);
                        entity.setBitmap(bitmap);
                        entity.setType(2);
                        imageList.add(entity);
                    } else {//修改
                        currentImage.setImgUrl(result.body);
                        currentImage.setType(2);
                        currentImage.setBitmap(bitmap);
                    }
                    // The adapter is given the list again and then redrawn, so both new and
                    // replaced entries show their bitmaps.
                    imageAdapter.setImages(imageList);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(ProductDetailImageActivity.this, result.msg);
                }
            }
        });
    }
}
