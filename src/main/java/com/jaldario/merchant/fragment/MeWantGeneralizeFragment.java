/*
 * Shows the user's spread code and a QR code for a personal share link above a grid of share
 * buttons, and shares that link when a button is tapped. onCreateView binds mSocialShareList and
 * runs initViews. initViews fills a separately inflated header, masks the mobile number, builds
 * the link and renders the QR code, and only then attaches the header, adapter and click listener.
 * onItemClick reads the spreadUrl, maskedMobile and share fields that initViews set.
 */
package com.jaldario.merchant.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.karics.library.zxing.encode.CodeCreator;
import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.CachedViewFinder;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.ShareUtils;
import com.jaldario.merchant.view.HeaderGridView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我想推广
 */
public class MeWantGeneralizeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * The title, description and image URL below are copied into the share fields in initViews
     * and passed with every share.
     */
    public final static String SHARE_TITLE = "衣食住行，帮你买单";
    public final static String SHARE_DESC = "消费赠积分，购物不花钱！";
    public final static String SHARE_IMAGE_URL = "http://img.shopping-app.example/share/user.png";
    @Bind(R.id.social_share_list)
    HeaderGridView mSocialShareList;
    private TextView textRegisterView;
    private TextView inviteCodeView;
    private ImageView qrCodeView;
    /**
     * Icons, menuLabels and shareMedia are parallel by index. buildMenuData loops over menuIcons,
     * so the other two arrays must be at least as long.
     */
    private int[] menuIcons = new int[]{
            R.drawable.umeng_socialize_qq_on, R.drawable.umeng_socialize_qzone_on,
            R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle
    };

    private String[] menuLabels = new String[]{"QQ", "QQ空间", "微信", "微信朋友圈"};

    /**
     * SimpleAdapter puts each item's value under menuKeys[i] into the view menuViewIds[i], so both
     * arrays must keep the same order.
     */
    private int[] menuViewIds = new int[]{R.id.home_center_menu_img, R.id.home_center_menu_name};
    private String[] menuKeys = new String[]{"item_img", "item_name"};
    private String spreadUrl;
    private String maskedMobile;
    private String shareTitle;
    private String shareDesc;
    private String shareImageUrl;

    SHARE_MEDIA[] shareMedia = new SHARE_MEDIA[]{
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_me_want_generalize, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Any exception is logged and stops setup at the step that threw, which can leave the grid
        // without its header, adapter or click listener.
        try {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_me_want_generalize_top, null);
            qrCodeView = (ImageView) CachedViewFinder.getCachedView(header, R.id.qrcode_img);
            inviteCodeView = (TextView) CachedViewFinder.getCachedView(header, R.id.invite_code);
            textRegisterView = (TextView) CachedViewFinder.getCachedView(header, R.id.text_register);
            inviteCodeView.setText(MyApplication.getInstance().getPersonInfo().getSpreadCode());
            textRegisterView.setText(R.string.scan_install_mer);

            String registerText = textRegisterView.getText().toString().trim();
            // Colours the last three characters of the trimmed text red, for example indexes 7 to
            // 10 of a 10-character text. With fewer than three characters the start index is
            // negative, so setSpan throws into the outer catch.
            SpannableStringBuilder style = new SpannableStringBuilder(registerText);
            //字体颜色
            style.setSpan(new ForegroundColorSpan(Color.RED), registerText.length() - 3, registerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textRegisterView.setText(style);
            maskedMobile = MyApplication.getInstance().getPersonInfo().getMobile();
            try {
                // Keeps the first three and last four characters of an 11-character number, so
                // 12345678901 becomes 123****8901. Shorter or null input throws, and the empty
                // catch leaves the value as getMobile returned it.
                maskedMobile = maskedMobile.substring(0, 3) + "****" + maskedMobile.substring(7, 11);
            } catch (Exception e) {
            }
            spreadUrl = "https://center.shopping-app.example/user/user.html?uid=";
            shareTitle = SHARE_TITLE;
            shareDesc = SHARE_DESC;
            shareImageUrl = SHARE_IMAGE_URL;
            // onItemClick rebuilds the same link, with the masked mobile as a query parameter, for
            // each share.
            showQrCode(spreadUrl + MyApplication.getInstance().getPersonInfo().getSpreadCode() + "&mobile=" + maskedMobile);

            // Added as the grid's header, ahead of the share items, which is why onItemClick
            // offsets their positions.
            mSocialShareList.addHeaderView(header);
            SimpleAdapter adapter = new SimpleAdapter(getActivity(), buildMenuData(),
                    R.layout.home_center_menu_item, menuKeys, menuViewIds);
            mSocialShareList.setAdapter(adapter);
            mSocialShareList.setOnItemClickListener(this);
        } catch (Exception e) {
            Log.e("MeWant.Exception", e.getMessage());
        }
    }

    /**
     * Builds one map per share target, holding the icon resource and label under menuKeys, in
     * shareMedia order.
     */
    private List<? extends Map<String, Object>> buildMenuData() {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < menuIcons.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put(menuKeys[0], menuIcons[i]);
            map.put(menuKeys[1], menuLabels[i]);
            list.add(map);
        }
        return list;
    }

    public void showQrCode(String qrcodeContent) {
        int qrWidth, qrHeight;
        // The square side is half the screen width, truncated; for example, 1080 px gives a code
        // of 540 by 540.
        qrWidth = qrHeight = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.5);
        Bitmap qrBitmap = CodeCreator.createQRCode(qrcodeContent, qrWidth, qrHeight, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        qrCodeView.setImageBitmap(qrBitmap);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first getNumColumns() positions are treated as the header row and ignored. The rest
        // map to shareMedia by offset, so with 4 columns, position 6 shares to shareMedia[2].
        if (position >= mSocialShareList.getNumColumns()) {
            ShareUtils.shareUrlToPlatform(getActivity(), shareMedia[position - mSocialShareList.getNumColumns()], shareTitle, shareDesc, shareImageUrl,
                    spreadUrl + MyApplication.getInstance().getPersonInfo().getSpreadCode() + "&mobile=" + maskedMobile);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears mSocialShareList after the base teardown, so the field is null once the view is
        // gone.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
