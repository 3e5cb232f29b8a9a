/*
 * Sets up a title bar whose left button acts as back, a WebView with JavaScript on, and then loads
 * the "url" extra in initData. The "title" extra is read once in initView; the chrome client puts
 * the page title on the bar only when that extra was empty, and back steps through page history
 * before leaving the screen.
 */
package com.bravanex.juins.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravanex.juins.R;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

/**
 * Shows the page in extra "url" under the title in extra "title", or the page's own title when
 * that is empty. Back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {

    private NormalTitleBar normalTitleBar;
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        normalTitleBar = (NormalTitleBar) findViewById(R.id.normalTitleBar);
        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                // Calling onBackPressed instead of finish makes the title bar's button step back
                // through page history as well.
                onBackPressed();
            }

            @Override
            public void rightClick() {
            }

            @Override
            public void rightSecondClick() {
            }
        });
        final String title = getIntent().getStringExtra("title");
        // A null or empty extra leaves the bar blank until the page reports its own title.
        normalTitleBar.setTitleText(TextUtils.isEmpty(title) ? "" : title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is captured as final, so a caller-given title stays on the bar for every
                // page, later ones included.
                if (TextUtils.isEmpty(title)) {
                    normalTitleBar.setTitleText(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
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
