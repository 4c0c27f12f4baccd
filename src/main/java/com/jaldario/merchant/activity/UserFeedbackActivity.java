/*
 * Shows a merchant's feedback conversation as a chat list and lets the user post new feedback with
 * text and images, up to three picked at a time. Records arrive page by page. The first page loads
 * from initView, and later pages load when the list comes to rest at its top, with each page
 * prepended above the rows already shown. Posting sends the typed text, a device description read
 * from preferences and any picked images as a form, and the server's echo of the post is appended
 * at the bottom. selectedImages is shared state: onActivityResult fills it and posts at once, and
 * every post response clears it.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.ChatAdapter;
import com.jaldario.merchant.entity.ChatEntity;
import com.jaldario.merchant.entity.FeedBackEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.CacheUtils;
import com.jaldario.merchant.utils.LoadingDialog;
import com.jaldario.merchant.utils.PrefsUtils;
import com.jaldario.merchant.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户反馈页面
 */
public class UserFeedbackActivity extends BaseActivity implements AbsListView.OnScrollListener {


  //标题
  @Bind(R.id.title_tv)
  TextView mTitleTv;
  //工具条
  @Bind(R.id.toolbar)
  Toolbar mToolbar;
  //用户反馈内容
  @Bind(R.id.user_feedback_content)
  EditText mUserFeedbackContent;
  //用户反馈发送按钮
  @Bind(R.id.user_feedback_send)
  TextView mUserFeedbackSend;

  //用户添加图片
  @Bind(R.id.feed_image_click)
  ImageView feedImageClick;

  //数据显示的listView
  @Bind(R.id.listView)
  ListView listView;

  //列表顶部加载更多的提示项
  private View loadingHeader;

  //存放多张图片
  private List<File> selectedImages = new ArrayList<>();

  //图片选择RequestCode
  public static final int REQUEST_IMAGE_PICK = 100;
  //图片预览RequestCode
  public static final int REQUEST_IMAGE_PREVIEW = 101;
  /**
   * Kept as a string because it goes straight into the request. It is parsed back to an int to
   * find the last page: a page of fewer than 10 records means nothing older remains.
   */
  public static final String PAGE_SIZE = "10";
  /**
   * Replaced on each postFeedback call and dismissed by that call's response handler.
   */
  private LoadingDialog loadingDialog;

  /**
   * Page 1 is shown at the bottom, and each higher page is prepended above it. The value is raised
   * before each older-page load and stepped back if that load fails.
   */
  private int currentPage = 1;
  /**
   * Written by onScroll and read by onScrollStateChanged. It is true only while the first item is
   * visible and the list holds more rows than fit on screen.
   */
  private boolean canLoadMore = false;
  //聊天记录适配器
  private ChatAdapter chatAdapter;

  //图片展示对话框
  private PopupWindow imagePopup;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before ButterKnife.bind, which looks the views up in it.
    setContentView(R.layout.activity_user_feedback);
    // Binding must happen before initView, which uses the bound views.
    ButterKnife.bind(this);

    initView();
  }


  private void initView() {

    mTitleTv.setText(R.string.user_feedback);
    //  显示listView列表数据
    //  首先将顶部加载提示项隐藏
    loadingHeader = getLayoutInflater().inflate(R.layout.list_footer, null);
    // Hidden until a scroll to the top starts a load. It stays at list position 0 until the oldest
    // page has been reached.
    loadingHeader.setVisibility(View.GONE);
    // In normal transcript mode, the list follows new rows to the bottom only if the last row was
    // already visible.
    listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
    chatAdapter = new ChatAdapter(this, new ArrayList<>());

    // The header is added before setAdapter, which older Android versions require.
    listView.addHeaderView(loadingHeader);
    listView.setAdapter(chatAdapter);
    listView.setOnScrollListener(this);
    // Tapping an image in a chat row opens it enlarged in a full-screen popup.
    chatAdapter.setClickListener(new ImagePreviewListener());
    //加载反馈记录
    loadFeedbackRecords();
    // 初始化图片选择器
    initImagePicker();
  }

  /**
   * 初始化图片选择器
   */
  private void initImagePicker() {

    // ImagePicker is a shared instance, so these settings stay in place for the ImageGridActivity
    // launched from onClick.
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new com.lzy.imagepicker.loader.GlideImageLoader());
    imagePicker.setShowCamera(true);
    imagePicker.setCrop(false);
    imagePicker.setSaveRectangle(true);
    imagePicker.setSelectLimit(3);
    imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    // The 800 by 800 focus box and the 1000 by 1000 output size belong to the crop step, which
    // setCrop(false) turns off.
    imagePicker.setFocusWidth(800);
    imagePicker.setFocusHeight(800);
    imagePicker.setOutPutX(1000);
    imagePicker.setOutPutY(1000);
  }


  /**
   * 图片选择返回后保存所选图片并提交反馈
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Every RESULT_CODE_ITEMS result posts feedback right away, with whatever text is in the box and
    // every file in selectedImages at that moment.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {                 //打开图片选择器返回的数据回调
      // Only a pick result supplies images. A RESULT_CODE_ITEMS result with any other request code
      // still reaches postFeedback.
      if (data != null && requestCode == REQUEST_IMAGE_PICK) {
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (images != null && images.size() > 0) {
          for (int index = 0; index < images.size(); index++) {
            // Each picture is decoded to fit within 640 by 800 and saved as a new file, so the
            // upload sends that reduced copy rather than the original path.
            Bitmap bitmap = BitmapUtils.loadBitmapWithin(images.get(index).path, 640, 800);

            File imgFile = BitmapUtils.saveBitmap(bitmap);
            selectedImages.add(imgFile);
          }
        }
      }

      // Posts even when the text box is empty; the empty text is sent as an empty contents value.
      postFeedback();

    } else if (resultCode == 1005) {
      if (data != null && requestCode == REQUEST_IMAGE_PREVIEW) {
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * 选择图片或发送反馈
   */
  @OnClick({R.id.feed_image_click, R.id.user_feedback_send})
  public void onClick(View view) {

    switch (view.getId()) {

      case R.id.feed_image_click:
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The picked images return through onActivityResult under REQUEST_IMAGE_PICK.
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
        break;

      case R.id.user_feedback_send:
        // Only the send button checks for text; the picker path posts without this check.
        if (TextUtils.isEmpty(mUserFeedbackContent.getText().toString())) {
          //如果用户反馈内容为空,显示toast
          ToastUtils.show(this, "请输入要反馈的内容!");
        } else {
          postFeedback();
        }
        break;
    }
  }


  /**
   * 发表一条反馈内容,
   */
  public void postFeedback() {

    loadingDialog = new LoadingDialog(this);
    loadingDialog.show();

    // Joins the stored device details with separators, for example "安卓手机------CPU:x------屏幕尺寸:y…".
    // Each value is read from the jpush_device_info preferences.
    StringBuffer mDeviceInfo = new StringBuffer();

    String system = "安卓手机";

    //对设备相关数据拼接
    mDeviceInfo.append(system)
            .append("------CPU:" + PrefsUtils.getStringFromSp(this, "jpush_device_info", "cpu_info"))
            .append("------屏幕尺寸:" + PrefsUtils.getStringFromSp(this, "jpush_device_info", "screensize"))
            .append("------版本ID:" + PrefsUtils.getStringFromSp(this, "jpush_device_info", "app_versioncode"))
            .append("------版本号:" + PrefsUtils.getStringFromSp(this, "jpush_device_info", "app_versionname"))
            .append("------屏幕分辨率:" + PrefsUtils.getStringFromSp(this, "jpush_device_info", "resolution"))
            .append("------系统版本:" + PrefsUtils.getStringFromSp(this, "jpush_device_info", "os_version"))
            .append("------手机型号:" + PrefsUtils.getStringFromSp(this, "jpush_device_info", "model"));

    //将反馈内容转换为字符串
    String chatContent = mUserFeedbackContent.getText().toString();
    if (TextUtils.isEmpty(chatContent)) {
      chatContent = "";
    }

    Map<String, Object> params = new HashMap<>();
    params.put("contents", chatContent);
    params.put("agent", mDeviceInfo.toString());
    //如果图片数组中存在图片
    if (selectedImages != null && selectedImages.size() > 0) {
      for (int i = 0; i < selectedImages.size(); i++) {
        File file = selectedImages.get(i);
        // Images are sent as bit0, bit1, bit2 and so on, in pick order. The map holds Object
        // because File values sit beside the string values.
        params.put("bit" + i, file);
      }
    }

    //发表反馈留言的链接
    String post_feedback = "/usGetInsertUsFeedback/1.0/";
    //提交当前反馈内容
    ApiClient.postForm(this, post_feedback, params, new ApiClient.ResultHandler() {
      @Override
      public void onResult(ApiClient.Result result) {
        String msg;



        if (result.success) {
          msg = "反馈提交成功";
          mUserFeedbackContent.setText("");
          // The body is one record that echoes the post. Its text and each of its images become
          // rows on the merchant's side of the chat.
          FeedBackEntity entity = new Gson().fromJson(result.body, new TypeToken<FeedBackEntity>() {
          }.getType());
          if (entity != null) {
            //对文本和图片分别进行处理
            if (!TextUtils.isEmpty(entity.getContent().trim())) {
              //文本消息
              ChatEntity top = new ChatEntity();
              top.setContent(entity.getContent());
              top.setId(entity.getSeller_id());
              top.setTime(entity.getTime());
              // Direction 2 marks the merchant's own rows here and in loadFeedbackRecords; reply
              // rows use 1.
              top.setDirection(2);
              // The string "null", not a null reference, marks a row with no image. Image rows
              // carry a single space as their content instead.
              top.setImgs("null");
              //将当前反馈内容加入到消息列表中去
              chatAdapter.addEntity(top);
            }

            //对图片进行处理
            if (entity.getImages() != null && entity.getImages().size() > 0) {
              // Each returned image becomes its own row, and all of them share the record's time.
              for (FeedBackEntity.ImagesBean bean : entity.getImages()) {
                ChatEntity entity_image = new ChatEntity();
                entity_image.setId(entity.getSeller_id());
                entity_image.setContent(" ");
                entity_image.setImgs(bean.getImg());
                entity_image.setTime(entity.getTime());
                entity_image.setDirection(2);
                //将当前反馈内容加入到消息列表中去
                chatAdapter.addEntity(entity_image);
              }
            }
            chatAdapter.notifyDataSetChanged();
            // Jumps to the last row so the new message shows.
            listView.setSelection(listView.getCount() - 1);
          }

        } else {
          msg = result.msg;
        }

        // Runs for both success and failure. The dialog closes and the pending images are dropped,
        // so a later post does not send them again.
        loadingDialog.dismiss();
        selectedImages.clear();
        ToastUtils.show(UserFeedbackActivity.this, msg);

      }
    });

  }

  /**
   * 获取聊天消息记录
   */
  public void loadFeedbackRecords() {

    if (currentPage != 1) {
      ApiClient.disableLoading();
    }

    //分页参数
    Map<String, String> params = new HashMap<>();
    // For example, the third page sends page=3 and pagesize=10.
    params.put("page", "" + currentPage);
    params.put("pagesize", PAGE_SIZE);

    ApiClient.request(this, "/api.php?controller=apiprop&action=sellersuggestions", params, new ApiClient.ResultHandler() {
      @Override
      public void onResult(ApiClient.Result result) {

        if (result.success) {
          final ArrayList<ChatEntity> items = new ArrayList<>();
          List<FeedBackEntity> feedBackLists = null;
          // A body that fails to parse is logged and treated as an empty page. The check below
          // then removes the header as if the oldest page had been reached.
          try {
            feedBackLists = new Gson().fromJson(result.body, new TypeToken<ArrayList<FeedBackEntity>>() {
            }.getType());

          }catch (Exception e){
            Log.e("USER_SUGGESTIONS",e.getMessage());
          }


          if (feedBackLists != null && feedBackLists.size() > 0) {
            // Walks the page from its last record to its first. Each record adds its text row,
            // then its image rows, then any reply row, so the rows come out in the reverse of the
            // server's record order.
            for (int i = feedBackLists.size() - 1; i >= 0; i--) {
              FeedBackEntity entity = feedBackLists.get(i);
              //对文本和图片分别进行处理
              if (!TextUtils.isEmpty(entity.getContent().trim())) {
                //文本消息
                ChatEntity top = new ChatEntity();
                top.setContent(entity.getContent());
                top.setId(entity.getSeller_id());
                top.setImgs("null");
                top.setTime(entity.getTime());
                top.setDirection(2);
                items.add(top);
              }

              //对图片进行处理
              if (entity.getImages() != null && entity.getImages().size() > 0) {
                for (FeedBackEntity.ImagesBean bean : entity.getImages()) {
                  ChatEntity entity_image = new ChatEntity();
                  entity_image.setImgs(bean.getImg());
                  entity_image.setTime(entity.getTime());
                  entity_image.setContent(" ");
                  entity_image.setId(entity.getSeller_id());
                  entity_image.setDirection(2);
                  items.add(entity_image);
                }
              }

              // A reply becomes a direction 1 row carrying the admin id and the reply time, placed
              // after that record's own rows.
              if (!TextUtils.isEmpty(entity.getRe_content())) {
                ChatEntity bottom = new ChatEntity();
                bottom.setId(entity.getAdmin_id());
                bottom.setIco("null");
                bottom.setImgs("null");
                bottom.setContent(entity.getRe_content());
                bottom.setDirection(1);
                bottom.setTime(entity.getRe_time());
                items.add(bottom);
              }

            }
          }

          // 将items的内容加到chatAdapter中
          chatAdapter.prependEntities(items);
          // Rows were prepended, so existing rows shift down by items.size() positions.
          chatAdapter.notifyDataSetChanged();

          // 首次加载完成的时候会scrollToBottom
          if (currentPage == 1) {
            // The header is position 0, so position items.size() is the last new row. For example,
            // 12 new rows puts position 12 at the bottom of the first page.
            listView.setSelection(items.size());
          } else {
            // On older pages, the last prepended row is placed just below the header height, so
            // the rows that were on top before the load stay in place below it.
            listView.setSelectionFromTop(items.size(), loadingHeader.getHeight());
          }

          // Fewer than 10 records, or none parsed, means the oldest page has been reached. The
          // header is removed for good, which stops further loads because onScrollStateChanged
          // needs a header. The return skips the hide step below.
          if (feedBackLists == null || feedBackLists.size() < Integer.parseInt(PAGE_SIZE)) {
            listView.removeHeaderView(loadingHeader);
            return;
          }

        } else {
          // A failed older-page load steps the page back, so the next scroll to the top asks for
          // the same page again.
          if (currentPage > 1) {
            currentPage -= 1;
          }
          ToastUtils.show(UserFeedbackActivity.this, result.msg);
        }

        // Hides the first visible child, which is the loading header when the list is resting at
        // its top.
        listView.getChildAt(0).setVisibility(View.GONE);
      }
    });
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

    // Both calls act on the Shop folder in external storage when this screen is destroyed.
    CacheUtils.deleteFile(new File(Environment.getExternalStorageDirectory() + "/Shop"));   //清空缓存
    BitmapUtils.deleteImageFiles(this, Environment.getExternalStorageDirectory() + "/Shop");           //删除图片文件
    // Dismisses a preview that is still open so the popup does not outlive the activity's window.
    if (imagePopup != null && imagePopup.isShowing()) {
      imagePopup.dismiss();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    //当数据滑动到顶部,scrollState为0并且canLoadMore为true，将加载下一页数据
    if (scrollState == SCROLL_STATE_IDLE && canLoadMore && listView.getHeaderViewsCount() != 0) {
      // Runs only after a scroll settles while onScroll reports the top and the header still
      // exists. It shows the header as the progress row, then requests the next older page.
      listView.getChildAt(0).setVisibility(View.VISIBLE);
      currentPage += 1;
      loadFeedbackRecords();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    //列表位于顶部且内容超过一屏时才允许加载更多
    if (firstVisibleItem == 0 && totalItemCount > visibleItemCount) {
      // For example, 25 rows with 8 visible and the first one at index 0 gives true. 5 rows that
      // all fit on screen give false, so a short list never loads more pages.
      canLoadMore = true;
    } else {
      canLoadMore = false;
    }
  }

  /**
   * 放大聊天记录image.
   */
  class ImagePreviewListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

      //弹窗显示放大的图片
      ImageView img = (ImageView) v;
      // The tapped view is cast to ImageView. Its drawing cache is copied so the popup gets its
      // own bitmap at the size the row displays.
      img.setDrawingCacheEnabled(true);
      Bitmap imageBitmap = Bitmap.createBitmap(img.getDrawingCache());
      ImageView imageView = new ImageView(UserFeedbackActivity.this);
      imageView.setImageBitmap(imageBitmap);
      imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      LinearLayout linearLayout = new LinearLayout(UserFeedbackActivity.this);
      linearLayout.setGravity(Gravity.CENTER);
      linearLayout.setBackgroundColor(getResources().getColor(R.color.image_pop_bg));
      linearLayout.addView(imageView);
      linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // A full-screen popup shown at the bottom of the tapped view's window, and kept in
      // imagePopup so onDestroy can close it.
      imagePopup = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // A background drawable is set because older Android versions need one for a PopupWindow to
      // close on an outside touch or the back key.
      imagePopup.setBackgroundDrawable(new BitmapDrawable());
      imagePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
      imagePopup.update();
      // Any touch on the enlarged image closes the popup.
      imageView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          imagePopup.dismiss();
          return true;
        }
      });

    }
  }


}
