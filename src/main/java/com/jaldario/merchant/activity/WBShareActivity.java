package com.jaldario.merchant.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 *  用于分享
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
