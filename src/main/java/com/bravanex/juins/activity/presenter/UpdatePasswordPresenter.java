/*
 * Sends a password change as a prepared request body and reports the reply to the password screen,
 * with a loading hint while the call runs.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.UpdatePasswordContract;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import okhttp3.RequestBody;

public class UpdatePasswordPresenter extends UpdatePasswordContract.Presenter {
    @Override
    public void UpdatePassword(RequestBody body) {
        mRxManage.add(mModel.UpdatePassword(body).subscribe(new RxSubscriber<BaseBean>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("修改中...");
            }

            @Override
            protected void _onNext(BaseBean bean) {
                // Success and failure close the hint in different ways: here through the view, and
                // on error through the static LoadingDialog call. The reply itself is passed on
                // whatever its code.
                mView.stopLoading();
                mView.returnUpdatePassword(bean);
            }

            @Override
            protected void _onError(String s) {
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(s);
            }
        }));
    }
}
