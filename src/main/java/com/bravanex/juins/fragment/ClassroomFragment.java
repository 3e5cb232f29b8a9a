package com.bravanex.juins.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravanex.juins.R;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ACache;

/**
 * The classroom tab: the page named by class_uri in the cached "homeBean", shown full-screen (the
 * home screen hides its title bar on this tab).
 */
public class ClassroomFragment extends BaseFragment {

    private WebView mWebView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_classroom;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mWebView = (WebView) rootView.findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        loadClassroom();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadClassroom();
        }
    }

    /**
     * Loads class_uri once home data is cached and the page isn't showing it already.
     */
    private void loadClassroom() {
        HomeBean homeBean = (HomeBean) ACache.get(MainApplication.getAppContext()).getAsObject("homeBean");
        if (homeBean != null && homeBean.class_uri != null && !homeBean.class_uri.equals(mWebView.getUrl())) {
            mWebView.loadUrl(homeBean.class_uri);
        }
    }
}
