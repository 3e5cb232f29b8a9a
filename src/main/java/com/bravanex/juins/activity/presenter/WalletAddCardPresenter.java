/*
 * Adds a bank card to the wallet from a prepared request body and passes the server's reply to the
 * add-card screen.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.WalletAddCardContract;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import okhttp3.RequestBody;

public class WalletAddCardPresenter extends WalletAddCardContract.Presenter{
    @Override
    public void addWalletCard(RequestBody body) {
        mRxManage.add(mModel.addWalletCard(body).subscribe(new RxSubscriber<BaseBean>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("添加中...");
            }

            @Override
            protected void _onNext(BaseBean bean) {
                // The hint is stopped before the reply is handed over, and the reply's code is
                // left for returnAddCard to check.
                mView.stopLoading();
                mView.returnAddCard(bean);
            }

            @Override
            protected void _onError(String s) {
                // An error closes the hint with the static LoadingDialog call, then shows the
                // subscriber's message.
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(s);
            }
        }));
    }
}
