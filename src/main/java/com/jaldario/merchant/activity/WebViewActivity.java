/*
 * Loads the page named by the "result" extra into a WebView with JavaScript and DOM storage on,
 * and keeps the heading filled. A non-empty "title" extra wins; otherwise the chrome client copies
 * each page title as it arrives. Back presses walk the WebView's history first and close the
 * screen only when there is nothing left to go back to.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.config.AppConfig;

/**
 * Shows a web page. Extras: "result" = the page address, optional "title" = the heading; without
 * a title the page's own title is shown.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mWebView = (WebView) findViewById(R.id.web_view);

        // Final so the anonymous chrome client can read it; it is read once, so a caller's title
        // is never replaced by later page titles.
        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    mTitleTv.setText(pageTitle);
                }
            }
        });

        String url = getIntent().getStringExtra("result");
        // A missing extra becomes "", which loadUrl then receives as it is.
        if (url == null) {
            url = "";
        }
        // A path without a host (the certification agreement) belongs to the center site.
        if (url.startsWith("/")) {
            url = AppConfig.CENTER_BASE_URL + url;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
