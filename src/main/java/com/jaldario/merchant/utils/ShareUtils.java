/*
 * Shares a web link with a title, text and image through the social-share library's ShareAction.
 */
package com.jaldario.merchant.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享
 */
public class ShareUtils {

    /** Shares a link with its title, text and picture to one platform. */
    public static void shareUrlToPlatform(Activity activity, SHARE_MEDIA platform, String title, String desc, String imageUrl, String url) {
        // The library loads the image from imageUrl, and share() starts the platform's flow. No
        // listener is set, so the outcome is not reported back here.
        new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(title)
                .withText(desc)
                .withMedia(new UMImage(activity, imageUrl))
                .withTargetUrl(url)
                .share();
    }
}
