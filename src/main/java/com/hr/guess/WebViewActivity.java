/*
 * Screen that shows one page in a WebView with JavaScript on. initParams loads the url after
 * initView has found the view, a missing url loads nothing, and Back goes through the page history
 * before leaving the screen.
 */
package com.hr.guess;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.TitleBar;

/**
 * Shows the page at the extra "mWebUrl" under the title of the extra "mTitleStr".
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        new TitleBar(this).setTitle(getIntent().getStringExtra("mTitleStr"));
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, link taps would be handed to another app instead of loading
        // here.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initParams() {
        String url = getIntent().getStringExtra("mWebUrl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
