/*
 * Pairs the two remote calls of the cancel-survey flow with their View callbacks: the Model emits
 * each result as an rx Observable, and the Presenter, typed over View and Model through
 * BasePresenter, exposes one abstract trigger per call.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.CancelSurveyBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface CancelSurveyContract {
    interface Model extends BaseModel {
        /**
         * Takes no request body, unlike cancelSurveyApi below.
         */
        Observable<BaseBean<CancelSurveyBean>> getCancelSurveyCauseApi();

        /**
         * Emits a raw BaseBean, so no payload type is declared for the submit result.
         */
        Observable<BaseBean> cancelSurveyApi(RequestBody requestBody);//提交取消询查任务的接口

    }

    interface View extends BaseView {
        void returnCancelSurveyCauseBean(BaseBean<CancelSurveyBean> data);

        void returnCancelSurveyResponse(BaseBean data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getCancelSurveyCause();//获取取消询查原因的接口

        public abstract void cancelSurvey(RequestBody requestBody);//提交取消询查任务的接口


    }
}
