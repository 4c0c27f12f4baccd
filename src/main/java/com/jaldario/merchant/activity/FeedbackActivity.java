/*
 * Lets a user write feedback of up to 200 characters, attach up to three photos and send both to
 * the server. Tapping a photo slot records it in selectedPhotoIndex and opens a camera/gallery
 * popup. The picker's result comes back through onActivityResult into onImageLoaded, which uploads
 * the photo file; the upload's reply stores the returned URL in imageUrls and shows the slot.
 * submitFeedback validates the text, adds device details read from preferences and any slot URLs,
 * and on success opens FeedbackRecordActivity and closes this screen.
 */
package com.jaldario.merchant.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ImagePicker;
import com.jaldario.merchant.utils.PrefsUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, ImagePicker.ImageLoadedListener {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.user_feedback_photo1)
    ImageView mUserFeedbackPhoto1;
    @Bind(R.id.user_feedback_photo2)
    ImageView mUserFeedbackPhoto2;
    @Bind(R.id.user_feedback_photo3)
    ImageView mUserFeedbackPhoto3;
    @Bind(R.id.user_feedback_content)
    EditText mUserFeedbackContent;
    @Bind(R.id.user_feedback_submit)
    TextView mUserFeedbackSubmit;
    @Bind(R.id.user_feedback_length)
    TextView mUserFeedbackLength;

    private ImagePicker imagePicker;
    /**
     * One shared file serves every slot: both camera and gallery receive its URI, and uploadPhoto
     * sends this same file, so each pick reuses it.
     */
    private File photoFile;
    private Uri photoUri;
    private PopupWindow popupWindow;

    private int photoIndex = 0;
    /**
     * Slot, 0 to 2, that the next loaded image belongs to, or -1 until a slot is tapped; it
     * indexes bitmaps and is sent as the upload's position.
     */
    private int selectedPhotoIndex = -1;//选择的图片id
    private String photoUrl1, photoUrl2, photoUrl3;
    /**
     * Built while the three fields above are still null, so all entries start null and are filled
     * only by successful uploads; later writes to photoUrl1, photoUrl2 or photoUrl3 would not
     * reach this array.
     */
    private String[] imageUrls = new String[]{photoUrl1, photoUrl2, photoUrl3};
    private Bitmap[] bitmaps = new Bitmap[3];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // Reads back what onSaveInstanceState wrote; the -1 default applies when the bundle lacks
        // the key.
        if (savedInstanceState != null) {
            selectedPhotoIndex = savedInstanceState.getInt("selectedPhotoIndex", -1);
        }

        initView();

        // The parent directories are made before the URI is built, so the path exists by the time
        // it is handed to the picker.
        photoFile = new File(Environment.getExternalStorageDirectory(), "/jlph_shd/feedback.jpg");
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        photoUri = Uri.fromFile(photoFile);
        imagePicker = new ImagePicker(this, this);
        imagePicker.setCropOptions(false, 720, 1024);
    }

    private void initView() {
        mTitleTv.setText(R.string.user_feedback);
        mUserFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText here fires this watcher again; on that pass the length is
                // exactly 200, so no further cut happens. E.g. pasting up to 250 characters cuts
                // the text to 200 and the counter reads 200/200.
                if (s.length() > 200) {
                    mUserFeedbackContent.setText(s.subSequence(0, 200));
                }
                mUserFeedbackLength.setText(mUserFeedbackContent.length() + "/200");
                // The cursor is moved to the end after every change, including edits in the middle
                // of the text; after a cut this is needed because setText resets the selection.
                mUserFeedbackContent.setSelection(mUserFeedbackContent.length());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 绑定菜单
        getMenuInflater().inflate(R.menu.menu_feedback_record, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The menu action opens FeedbackRecordActivity without submitting anything.
            case R.id.action_submit:
                startActivity(new Intent(FeedbackActivity.this, FeedbackRecordActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public void submitFeedback() {
        StringBuilder sbContent = new StringBuilder();
        // Checks run on the trimmed text in the order empty, shorter than 10,
        // StringUtils.containsEmoji, and only the first failure is toasted; e.g. "  ok  " trims to
        // 2 characters and gets the second toast.
        final String editText = mUserFeedbackContent.getText().toString().trim();
        if (StringUtils.isEmpty(editText)) {
            ToastUtils.show(FeedbackActivity.this, "反馈内容不能为空");
        } else if (editText.length() < 10) {
            ToastUtils.show(FeedbackActivity.this, "反馈内容需大于等于10个字符");
        } else if (StringUtils.containsEmoji(editText)) {
            ToastUtils.show(FeedbackActivity.this, "反馈内容不能包含表情");
        } else {
            // ext1 carries the jpush_device_info preference values plus the untrimmed text, while
            // fContent gets the trimmed text.
            sbContent.append("安卓手机");
            sbContent.append("------CPU:" + PrefsUtils.getStringFromSp(FeedbackActivity.this, "jpush_device_info", "cpu_info"));
            sbContent.append("------屏幕尺寸:" + PrefsUtils.getStringFromSp(FeedbackActivity.this, "jpush_device_info", "screensize"));
            sbContent.append("------版本ID:" + PrefsUtils.getStringFromSp(FeedbackActivity.this, "jpush_device_info", "app_versioncode"));
            sbContent.append("------版本号:" + PrefsUtils.getStringFromSp(FeedbackActivity.this, "jpush_device_info", "app_versionname"));
            sbContent.append("------屏幕分辨率:" + PrefsUtils.getStringFromSp(FeedbackActivity.this, "jpush_device_info", "resolution"));
            sbContent.append("------系统版本:" + PrefsUtils.getStringFromSp(FeedbackActivity.this, "jpush_device_info", "os_version"));
            sbContent.append("------手机型号:" + PrefsUtils.getStringFromSp(FeedbackActivity.this, "jpush_device_info", "model"));
            sbContent.append("------反馈内容:" + mUserFeedbackContent.getText().toString());
            Map<String, String> feedBackParams = new HashMap<>();
            feedBackParams.put("type", "2");
            feedBackParams.put("fContent", editText);
            feedBackParams.put("ext1", sbContent.toString());
            // Keys follow the slot, not a running count: a photo only in slot 2 is sent as img2
            // with no img1 key.
            for (int i = 1; i <= imageUrls.length; i++) {
                if (!TextUtils.isEmpty(imageUrls[i - 1])) {
                    feedBackParams.put("img" + i, imageUrls[i - 1]);
                }
            }
            ApiClient.request(FeedbackActivity.this, "/usGetInsertUsFeedback/1.0/", feedBackParams, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    // On failure the server's msg is toasted and the screen stays, keeping the
                    // text and photos for another try.
                    if (result.success) {
                        ToastUtils.show(FeedbackActivity.this, "提交成功！");
                        startActivity(new Intent(FeedbackActivity.this, FeedbackRecordActivity.class));
                        finish();
                    } else {
                        ToastUtils.show(FeedbackActivity.this, result.msg);
                    }
                }
            });
        }
    }

    @Override
    @OnClick({R.id.user_feedback_photo1, R.id.user_feedback_photo2, R.id.user_feedback_photo3, R.id.user_feedback_submit})
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
            case R.id.user_feedback_photo1:
                // The slot is set before the popup opens because onImageLoaded reads it when the
                // picked image returns.
                selectedPhotoIndex = 0;
                showPopupWindow(v);
                break;
            case R.id.user_feedback_photo2:
                selectedPhotoIndex = 1;
                showPopupWindow(v);
                break;
            case R.id.user_feedback_photo3:
                selectedPhotoIndex = 2;
                showPopupWindow(v);
                break;
            case R.id.user_feedback_submit:
                submitFeedback();
                break;
            // camera, gallery and cancel are ids inside the popup view, which showPopupWindow
            // wires to this method; popupWindow exists by then because the popup had to be shown
            // to tap them.
            case R.id.camera:
                imagePicker.takePhoto(photoUri);
                popupWindow.dismiss();
                break;
            case R.id.gallery:
                imagePicker.pickPhoto(photoUri);
                popupWindow.dismiss();
                break;
            case R.id.cancel://取消
                popupWindow.dismiss();
                break;
        }
    }

    public void showPopupWindow(View v) {
        hideKeyboard();
        // A fresh content view is inflated and wired on each call, while the PopupWindow itself is
        // created once and reused through setContentView.
        View view = getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewUtils.findView(view, R.id.camera).setOnClickListener(this);
        ViewUtils.findView(view, R.id.gallery).setOnClickListener(this);
        ViewUtils.findView(view, R.id.cancel).setOnClickListener(this);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The window is dimmed to 0.4 alpha while the popup shows; the dismiss listener sets it
        // back to 1 however the popup closes, including the three buttons.
        setWindowAlpha(0.4f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * The camera or gallery may outlive this activity; the slot the photo is for is kept so a
     * recreated activity still knows it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedPhotoIndex", selectedPhotoIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the picker, which was given this activity as its
        // ImageLoadedListener in onCreate.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A null bitmap leaves the slot untouched. The bitmap is stored now but is only displayed
        // after the upload succeeds, through showPhoto.
        if (bitmap != null) {
            bitmaps[selectedPhotoIndex] = bitmap;
            uploadPhoto(selectedPhotoIndex);
        }
    }

    /**
     * Shows the given slot's bitmap and reveals the next slot, so slots are filled in order. The
     * third slot reveals nothing.
     */
    public void showPhoto(int selectedPhotoIndex) {
        switch (selectedPhotoIndex) {
            case 0:
                mUserFeedbackPhoto1.setImageBitmap(bitmaps[0]);
                mUserFeedbackPhoto2.setVisibility(View.VISIBLE);
                break;
            case 1:
                mUserFeedbackPhoto2.setImageBitmap(bitmaps[1]);
                mUserFeedbackPhoto3.setVisibility(View.VISIBLE);
                break;
            case 2:
                mUserFeedbackPhoto3.setImageBitmap(bitmaps[2]);
                break;
        }
    }

    public void uploadPhoto(int selectedPhotoIndex) {
        // The slot is chosen by the position read back from result.data, not by this argument.
        // files is the shared photoFile, so the upload sends that file's current contents.
        Map<String, Object> params = new HashMap<>();
        params.put("position", selectedPhotoIndex);
        params.put("files", photoFile);
        params.put("dir", "user");
        ApiClient.postForm(FeedbackActivity.this, "/uploadFile", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    try {
                        // Any failure while reading the reply, such as a missing or non-integer
                        // position, is caught and printed, and the slot is left as it was.
                        int position = (int) result.data.get("position");
                        imageUrls[position] = result.body;
                        showPhoto(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
