/*
 * Submits the user's real-name details as a prepared request body and passes the server's reply to
 * the verification screen.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.RealNameContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class RealNamePresenter extends RealNameContract.Presenter {
    @Override
    public void realInformationSubmitRequest(RequestBody body) {
        // A loading hint opens on start. The reply goes to the view whatever its code, and an
        // error message goes to its error tip.
        mRxManage.add(mModel.realInformationSubmit(body).subscribe(new RxSubscriber<BaseBean>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("正在进行实名认证");
            }

            @Override
            protected void _onNext(BaseBean bean) {
                mView.returnRealInformationSubmitBean(bean);
            }

            @Override
            protected void _onError(String s) {
                mView.showErrorTip(s);
            }
        }));
    }
}
