/*
 * Backs the cancel-survey screen with two server calls: one fetches the list of cancellation
 * causes, the other posts the prepared cancel request body. Each call is subscribed through mModel
 * and registered with mRxManage, and each reports back to mView through its own return method or
 * the shared error tip.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.CancelSurveyBean;
import com.bravanex.juins.activity.contract.CancelSurveyContract;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import okhttp3.RequestBody;

public class CancelSurveyPresenter extends CancelSurveyContract.Presenter{
    @Override
    public void getCancelSurveyCause() {
        // The causes bean is passed to the view unchanged, whatever its code, so checking the code
        // is left to returnCancelSurveyCauseBean.
        mRxManage.add(mModel.getCancelSurveyCauseApi().subscribe(new RxSubscriber<BaseBean<CancelSurveyBean>>(mContext,false){
            @Override
            public void onStart() {
                mView.showLoading("正在加载数据");
            }

            @Override
            protected void _onNext(BaseBean<CancelSurveyBean> bean) {
                mView.returnCancelSurveyCauseBean(bean);
            }

            @Override
            protected void _onError(String s) {
                mView.showErrorTip(s);
            }
        }));
    }

    @Override
    public void cancelSurvey(RequestBody body) {
        mRxManage.add(mModel.cancelSurveyApi(body).subscribe(new RxSubscriber<BaseBean>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("提交中...");
            }

            @Override
            protected void _onNext(BaseBean bean) {
                // The hint is closed first, so the view receives the result with no loading dialog
                // still up.
                mView.stopLoading();
                mView.returnCancelSurveyResponse(bean);
            }

            @Override
            protected void _onError(String s) {
                // On failure the static LoadingDialog call closes the hint instead of
                // mView.stopLoading, then the message goes to the error tip.
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(s);
            }
        }));
    }
}
