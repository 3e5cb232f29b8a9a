/*
 * Loads the wallet's summary and its log entries, each from a prepared request body, for the
 * wallet screen. Both calls follow one pattern. A loading hint opens on start, and the hint is
 * stopped before the reply is handed to the view. On error, the static LoadingDialog cancel runs
 * and then the error tip is shown.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.WalletInfoBean;
import com.bravanex.juins.activity.bean.WalletLogBean;
import com.bravanex.juins.activity.contract.WalletContract;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import java.util.List;

import okhttp3.RequestBody;

public class WalletPresenter extends WalletContract.Presenter{
    @Override
    public void getWalletInfoRequest(RequestBody body) {
        // Summary replies go to returnWalletInfoBean whatever their code.
        mRxManage.add(mModel.getWalletInfo(body).subscribe(new RxSubscriber<BaseBean<WalletInfoBean>>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("正在加载中...");
            }

            @Override
            protected void _onNext(BaseBean<WalletInfoBean> bean) {
                mView.stopLoading();
                mView.returnWalletInfoBean(bean);
            }

            @Override
            protected void _onError(String s) {
                // The hint is closed statically rather than through mView, as on the other
                // presenters' error paths.
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(s);
            }
        }));

    }

    @Override
    public void getWalletLogRequest(RequestBody body) {
        // The whole list from one reply is handed over in a single call to returnWalletLogBean.
        mRxManage.add(mModel.getWalletLog(body).subscribe(new RxSubscriber<BaseBean<List<WalletLogBean>>>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("正在加载中...");
            }

            @Override
            protected void _onNext(BaseBean<List<WalletLogBean>> bean) {
                mView.stopLoading();
                mView.returnWalletLogBean(bean);
            }

            @Override
            protected void _onError(String s) {
                LoadingDialog.cancelDialogForLoading();
                // The subscriber's message is shown unchanged after the hint is closed.
                mView.showErrorTip(s);
            }
        }));
    }
}
