package com.jaydenxiao.common.base;

/**
 * UI calls every contract view offers its presenter.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
