/*
 * Sends a login with the account, the password and this device's id, then sorts the reply by its
 * code. Success goes to the view, code 101002 becomes a toast about a wrong account or password,
 * and a network failure becomes a fixed tip.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.LoginBean;
import com.bravanex.juins.activity.contract.LoginContract;
import com.bravanex.juins.app.MainApplication;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.DeviceUuidFactory;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void loginRequest(String account, String password) {
        // The id comes from DeviceUuidFactory built on the application context rather than
        // mContext, and is sent as text with the credentials.
        String device_id = new DeviceUuidFactory(MainApplication.getAppContext()).getDeviceUuid().toString();
        mRxManage.add(mModel.login(account,password,device_id).subscribe(new RxSubscriber<BaseBean<LoginBean>>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("正在登录");
            }

            @Override
            protected void _onNext(BaseBean<LoginBean> bean) {
                // The hint is stopped before the code is checked, so every reply clears it. A code
                // other than 0 or 101002 then ends with no message to the user.
                mView.stopLoading();
                if (bean.code==0){
                    mView.returnLoginBean(bean);
                }else if (bean.code==101002){
                    LoadingDialog.cancelDialogForLoading();
                    ToastUitl.showLong("账号或密码错误");
                }
            }

            @Override
            protected void _onError(String errorMessage) {
                LoadingDialog.cancelDialogForLoading();
                // The subscriber's error text is ignored, and a fixed network-error message is
                // shown instead.
                LoginPresenter.this.mView.showErrorTip("网络访问错误，请稍后重试");
            }


        }));
    }
}
