/*
 * Uploads a new avatar from a prepared request body and reports the result to the avatar screen.
 * Each stage of the call is logged under the okhttp tag.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.UpLoadAvatarBean;
import com.bravanex.juins.activity.contract.ChangAvatarContract;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import okhttp3.RequestBody;

public class ChangAvatarPresenter extends ChangAvatarContract.Presenter {
    @Override
    public void getUpLoadAvatarRequest(RequestBody requestBody) {
        mRxManage.add(mModel.upLoadAvatar(requestBody).subscribe(new RxSubscriber<BaseBean<UpLoadAvatarBean>>(mContext,false) {

            @Override
            public void onStart() {
                LogUtils.logd("okhttp","onStart");
                mView.showLoading("上传中...");
            }

            @Override
            protected void _onNext(BaseBean<UpLoadAvatarBean> bean) {
                // The log joins bean.code and bean.result by plain string concatenation, with no
                // separator between them.
                LogUtils.logd("okhttp",bean.code+bean.result);
                // The result reaches the view before the loading hint is stopped, so the view's
                // handler runs while the hint is still showing.
                mView.returnUpLoadAvatarBean(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String s) {
                LogUtils.logd("okhttp",""+s);
                // An error closes the hint through the static LoadingDialog call, not through the
                // view.
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(s);
            }
        }));

    }
}
