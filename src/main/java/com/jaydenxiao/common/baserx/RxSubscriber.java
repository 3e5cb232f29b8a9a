/*
 * Base subscriber that subclasses finish by implementing _onNext and _onError. The error text
 * comes from one of two fixed messages, picked by whether the device has a connected network when
 * the error arrives.
 */
package com.jaydenxiao.common.baserx;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import rx.Subscriber;

/**
 * Passes results to _onNext and turns any failure into a message for the user, passed to
 * _onError. With showDialog the shared loading dialog shows from onStart until the request ends.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final boolean showDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        // With a non-Activity context no dialog opens, but onCompleted and onError still call
        // cancel.
        if (showDialog && mContext instanceof Activity) {
            LoadingDialog.showDialogForLoading((Activity) mContext, "加载中...", true);
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        LogUtils.loge("RxSubscriber: " + e);
        // The exception itself only reaches the log; the user sees the retry message when
        // connected and the check-settings message when offline, whatever the actual cause.
        _onError(isNetworkConnected() ? "网络访问错误，请稍后重试" : "网络不可用，请检查网络设置");
    }

    private boolean isNetworkConnected() {
        // Connectivity is read through the application context, not mContext.
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, a null result, counts as disconnected.
        return info != null && info.isConnected();
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
