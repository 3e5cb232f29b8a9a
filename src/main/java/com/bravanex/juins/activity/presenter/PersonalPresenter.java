/*
 * Signs the user out by sending the user id, the token and this device's id, then hands the
 * server's reply to the personal screen.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.PersonalBean;
import com.bravanex.juins.activity.contract.PersonalContract;
import com.bravanex.juins.app.MainApplication;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.DeviceUuidFactory;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

public class PersonalPresenter extends PersonalContract.Presenter {
    @Override
    public void signOutRequest(String mUserId, String mToken) {
        // Built the same way as in LoginPresenter, from the application context, so both calls
        // send the same device string.
        String device_id = new DeviceUuidFactory(MainApplication.getAppContext()).getDeviceUuid().toString();
        mRxManage.add(mModel.signOut(mUserId,mToken,device_id).subscribe(new RxSubscriber<BaseBean<PersonalBean>>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("正在退出登录");
            }

            @Override
            protected void _onNext(BaseBean<PersonalBean> bean) {
                // The hint is stopped before the view gets the reply, and the reply is passed on
                // whatever its code.
                mView.stopLoading();
                mView.returnSignOutBean(bean);
            }

            @Override
            protected void _onError(String errorMessage) {
                // A failure closes the hint through the static LoadingDialog call and shows the
                // subscriber's message.
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(errorMessage);
            }


        }));
    }
}
