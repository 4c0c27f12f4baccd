/*
 * Shows one feedback record received as the serializable extra "data": its text, update time and
 * up to three thumbnail photos. showRecord packs the non-empty URLs to the front of imageUrls and
 * counts them in photoCount, and PhotoPagerAdapter reads both to build one zoomable page per
 * photo. Tapping a thumbnail sets a new adapter, shows the pager at that photo's page and goes
 * full screen; tapping a page or pressing back hides the pager and leaves full screen.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.FeedbackRecordEntity;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.StringUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FeedbackDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.feedback_detail_content)
    TextView feedbackContent;
    @Bind(R.id.feedback_detail_photo1)
    ImageView feedbackPhoto1;
    @Bind(R.id.feedback_detail_photo2)
    ImageView feedbackPhoto2;
    @Bind(R.id.feedback_detail_photo3)
    ImageView feedbackPhoto3;
    @Bind(R.id.feedback_detail_time)
    TextView feedbackDetailTime;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private String[] imageUrls;
    private int photoCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        ButterKnife.bind(this);
        showRecord();
    }

    public void showRecord() {
        titleTv.setText(R.string.feedback_detail);
        FeedbackRecordEntity entity = (FeedbackRecordEntity) getIntent().getSerializableExtra("data");
        feedbackContent.setText(entity.getFContent());
        feedbackDetailTime.setText(entity.getUpdateTime());

        // Thumbnails with an empty URL keep the layout's visibility and get no listener or tag, so
        // onClick only ever receives a tagged view.
        ImageView[] ivs = new ImageView[]{feedbackPhoto1, feedbackPhoto2, feedbackPhoto3};
        imageUrls = new String[]{entity.getImg1(), entity.getImg2(), entity.getImg3()};
        for (int i = 0; i < imageUrls.length; i++) {
            if (!StringUtils.isEmpty(imageUrls[i])) {
                photoCount++;
                ivs[i].setVisibility(View.VISIBLE);
                ivs[i].setOnClickListener(this);
                // The tag holds the photo's pager page, its place among the non-empty URLs, which
                // onClick reads back. The pages show those URLs moved to the front, in order.
                ivs[i].setTag(photoCount - 1);
                // The target index photoCount - 1 never passes i, so entries not yet checked stay
                // intact; e.g. with only img2 and img3 set, the pages become [img2, img3] and the
                // third entry stays img3, beyond getCount.
                imageUrls[photoCount - 1] = imageUrls[i];
                // The query asks for a copy resized to a height of 160 for the thumbnail; the
                // pager pages ask for 500.
                BitmapUtils.displayUrl(imageUrls[i] + "?x-oss-process=image/resize,h_160", ivs[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        showPhotoPager();
        // The adapter is set before setCurrentItem so the requested page exists, and a new adapter
        // on every tap rebuilds the pages from imageUrls.
        int position = (int) v.getTag();
        viewPager.setCurrentItem(position);
    }

    public void showPhotoPager() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new PhotoPagerAdapter());
        setFullScreen(true);
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Only the packed front part of imageUrls is paged.
            return photoCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView ivPic = new PhotoView(container.getContext());
            BitmapUtils.displayUrl(imageUrls[position] + "?x-oss-process=image/resize,h_500", ivPic);
            container.addView(ivPic, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            final PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivPic);
            // A single tap on a page closes the pager the same way back does.
            mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    viewPager.setVisibility(View.GONE);
                    setFullScreen(false);
                }
            });
            return ivPic;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open pager and only leaves the screen once the pager is hidden.
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
            setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    private void setFullScreen(boolean isOn) {
        // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen decorations; the off branch clears both so the detail layout returns to
        // its normal bounds.
        if (isOn) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
