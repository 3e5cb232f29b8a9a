package com.jaydenxiao.common.base;

import android.content.Context;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and model of a contract. Requests are added to mRxManage so that onDestroy
 * cancels them with the screen; a request added after that is cancelled at once.
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public T mView;
    public E mModel;
    public CompositeSubscription mRxManage = new CompositeSubscription();

    public void setVM(T v, E m) {
        mView = v;
        mModel = m;
    }

    public void onDestroy() {
        mRxManage.unsubscribe();
    }
}
