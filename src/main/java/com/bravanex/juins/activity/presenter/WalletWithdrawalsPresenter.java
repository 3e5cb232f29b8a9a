/*
 * Submits a withdrawal request body through the model and reports to the view: a loading dialog on
 * start, the reply passed to returnWithdrawals on success, and an error tip on failure. The
 * subscription is registered with mRxManage rather than kept here.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.WalletWithdrawalsContract;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import okhttp3.RequestBody;

public class WalletWithdrawalsPresenter extends WalletWithdrawalsContract.Presenter {
    @Override
    public void withdrawals(RequestBody body) {
        mRxManage.add(mModel.withdrawals(body).subscribe(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                mView.showLoading("提交中...");
            }

            @Override
            protected void _onNext(BaseBean bean) {
                mView.stopLoading();
                mView.returnWithdrawals(bean);
            }

            @Override
            protected void _onError(String s) {
                // On error the dialog is closed through LoadingDialog directly, then the message
                // is shown as an error tip.
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(s);
            }
        }));
    }
}
