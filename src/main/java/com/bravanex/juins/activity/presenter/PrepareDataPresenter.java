/*
 * Drives the data-preparation step with three calls on prepared request bodies: an image upload, a
 * task state check and a task submit. None of the three shows a loading hint. The upload logs each
 * stage under the okhttp tag. Each successful response is passed to the view unchanged, and the
 * view reads its code.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.bravanex.juins.activity.contract.PrepareDataContract;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.LogUtils;

import okhttp3.RequestBody;

public class PrepareDataPresenter extends PrepareDataContract.Presenter {
    @Override
    public void getUploadRequest(RequestBody requestBody) {
        // Upload results go to returnLoadBean whatever their code. Errors are logged first and
        // then shown as the view's error tip.
        mRxManage.add(mModel.upLoadImage(requestBody).subscribe(new RxSubscriber<BaseBean>(mContext,false) {
            @Override
            public void onStart() {
                LogUtils.logd("okhttp","onStart");

            }

            @Override
            protected void _onNext(BaseBean bean) {
                LogUtils.logd("okhttp",bean.code+bean.result);
                mView.returnLoadBean(bean);
            }

            @Override
            protected void _onError(String s) {
                LogUtils.logd("okhttp",""+s);
                mView.showErrorTip(s);
            }

            // onCompleted is overridden only to log. Since onStart opens no hint, there is nothing
            // to close here.
            @Override
            public void onCompleted() {
                LogUtils.logd("okhttp","complete");
            }
        }));
    }

    @Override
    public void getCheckStateRequest(RequestBody requestBody) {
        mRxManage.add(mModel.checkState(requestBody).subscribe(new RxSubscriber<BaseBean<TaskSubmitBean>>(mContext,false) {
            @Override
            public void onStart() {

            }

            @Override
            protected void _onNext(BaseBean<TaskSubmitBean> bean) {
                // The check bean is handed over unchanged, code included.
                mView.returnCheckStateBean(bean);
            }

            // A failed state check makes no view call and no log, so the view only ever gets
            // successful check results.
            @Override
            protected void _onError(String s) {

            }
        }));
    }

    @Override
    public void getTaskSubmitRequest(RequestBody requestBody) {
        // Same pattern as the state check: silent start. A failed submit is shown by the view.
        mRxManage.add(mModel.taskSubmit(requestBody).subscribe(new RxSubscriber<BaseBean<TaskSubmitBean>>(mContext,false) {
            @Override
            public void onStart() {

            }

            @Override
            protected void _onNext(BaseBean<TaskSubmitBean> bean) {
                // The submit bean goes to the view whatever its code.
                mView.returnTaskSubmitBean(bean);

            }

            @Override
            protected void _onError(String s) {
                mView.showErrorTip(s);
            }
        }));
    }
}
