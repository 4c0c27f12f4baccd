/*
 * Shows the spread code from the app's person info and a QR code for a share link above a grid of
 * share buttons, and shares the same link when a button is tapped. onCreateView binds
 * mSocialShareList and runs initViews. initViews fills a separately inflated header and renders
 * the QR code, then attaches the header, adapter and listener. onItemClick reads the link parts
 * and share texts that initViews stored.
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
 * 商家
 */
public class MerchantFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * initViews copies these into shareTitle, shareDesc and shareImageUrl, and they are sent with
     * every share.
     */
    public final static String SHARE_TITLE = "价值几十万的销售倍增宝典";
    public final static String SHARE_DESC = "高流量，0成本，无账期风险";
    public final static String SHARE_IMAGE_URL = "http://img.shopping-app.example/share/merchant.png";
    @Bind(R.id.social_share_list)
    HeaderGridView mSocialShareList;
    private TextView textRegisterView;
    private TextView inviteCodeView;
    private ImageView qrCodeView;
    /**
     * Parallel to menuLabels and shareMedia by index; buildMenuData takes its loop length from
     * this array.
     */
    private int[] menuIcons = new int[]{
            R.drawable.umeng_socialize_qq_on, R.drawable.umeng_socialize_qzone_on,
            R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle
    };

    private String[] menuLabels = new String[]{"QQ", "QQ空间", "微信", "微信朋友圈"};

    private int[] menuViewIds = new int[]{R.id.home_center_menu_img, R.id.home_center_menu_name};
    /**
     * Key i holds the value that SimpleAdapter binds into view menuViewIds[i], so the two arrays
     * pair by index.
     */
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
        // Any exception below is swallowed without logging, and every step after the one that
        // threw is skipped.
        try {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_me_want_generalize_top, null);
            qrCodeView = (ImageView) CachedViewFinder.getCachedView(header, R.id.qrcode_img);
            inviteCodeView = (TextView) CachedViewFinder.getCachedView(header, R.id.invite_code);
            textRegisterView = (TextView) CachedViewFinder.getCachedView(header, R.id.text_register);
            inviteCodeView.setText(MyApplication.getInstance().getPersonInfo().getSpreadCode());

            // The text is whatever the header layout supplies. The span covers its last three
            // characters after trimming, for example indexes 9 to 12 of a 12-character text. With
            // fewer than three characters, setSpan throws into the outer catch.
            String registerText = textRegisterView.getText().toString().trim();
            SpannableStringBuilder style = new SpannableStringBuilder(registerText);
            //字体颜色
            style.setSpan(new ForegroundColorSpan(Color.RED), registerText.length() - 3, registerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textRegisterView.setText(style);
            maskedMobile = MyApplication.getInstance().getPersonInfo().getMobile();
            try {
                // Masks characters 3 to 6 of an 11-character number, so 12345678901 becomes
                // 123****8901. A null or shorter value throws, and maskedMobile keeps what
                // getMobile returned.
                maskedMobile = maskedMobile.substring(0, 3) + "****" + maskedMobile.substring(7, 11);
            } catch (Exception e) {
            }
            spreadUrl = "https://center.shopping-app.example/business/business.html?uid=";
            shareTitle = SHARE_TITLE;
            shareDesc = SHARE_DESC;
            shareImageUrl = SHARE_IMAGE_URL;
            // The QR code encodes spreadUrl, then the spread code, then the masked mobile as a
            // parameter.
            showQrCode(spreadUrl + MyApplication.getInstance().getPersonInfo().getSpreadCode() + "&mobile=" + maskedMobile);

            mSocialShareList.addHeaderView(header);
            SimpleAdapter adapter = new SimpleAdapter(getActivity(), buildMenuData(),
                    R.layout.home_center_menu_item, menuKeys, menuViewIds);
            mSocialShareList.setAdapter(adapter);
            mSocialShareList.setOnItemClickListener(this);
        } catch (Exception e) {
        }
    }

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
        // Half the screen width, truncated: a 720 px screen gives a code of 360 by 360.
        qrWidth = qrHeight = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.5);
        Bitmap qrBitmap = CodeCreator.createQRCode(qrcodeContent, qrWidth, qrHeight, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        qrCodeView.setImageBitmap(qrBitmap);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below getNumColumns() are the header row and do nothing. For the others, the
        // offset picks the platform, so with 4 columns, position 4 shares to shareMedia[0].
        if (position >= mSocialShareList.getNumColumns()) {
            ShareUtils.shareUrlToPlatform(getActivity(), shareMedia[position - mSocialShareList.getNumColumns()], shareTitle, shareDesc, shareImageUrl,
                    spreadUrl + MyApplication.getInstance().getPersonInfo().getSpreadCode() + "&mobile=" + maskedMobile);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound grid once the base view teardown has run.
        ButterKnife.unbind(this);
    }
}
