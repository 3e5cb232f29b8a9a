/*
 * Groups two map-screen requests: a state check that emits BaseBean<TaskSubmitBean> and an arrival
 * report that emits a raw BaseBean. Each is paired with a View callback and a Presenter trigger
 * that take the caller's RequestBody.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface MapContract {
    interface Model extends BaseModel {
        /**
         * Has the same signature as PrepareDataContract's checkState, so both screens get the same
         * TaskSubmitBean result type.
         */
        Observable<BaseBean<TaskSubmitBean>> checkState(RequestBody requestBody);

        Observable<BaseBean> taskArrive(RequestBody requestBody);
    }

    interface View extends BaseView {
        void returnCheckStateBean(BaseBean<TaskSubmitBean> data);

        void returnTaskArriveResult(BaseBean data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getCheckStateRequest(RequestBody requestBody);


        public abstract void getTaskArriveResult(RequestBody requestBody);
    }
}
