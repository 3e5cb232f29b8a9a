/*
 * Groups three requests for the data-preparation screen: an image upload, a task submit and a
 * state check. Each Presenter trigger takes the caller's RequestBody, each Model call emits an rx
 * Observable, and each View callback takes the type its Model call emits.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface PrepareDataContract {
    interface Model extends BaseModel {
        /**
         * Emits a raw BaseBean, so the upload result has no declared payload, unlike taskSubmit
         * and checkState.
         */
        Observable<BaseBean> upLoadImage(RequestBody requestBody);

        Observable<BaseBean<TaskSubmitBean>> taskSubmit(RequestBody requestBody);

        Observable<BaseBean<TaskSubmitBean>> checkState(RequestBody requestBody);//状态检查接口
    }

    interface View extends BaseView {
        void returnLoadBean(BaseBean data);

        void returnTaskSubmitBean(BaseBean<TaskSubmitBean> data);

        void returnCheckStateBean(BaseBean<TaskSubmitBean> data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getUploadRequest(RequestBody requestBody);//上传一张图片的接口

        public abstract void getTaskSubmitRequest(RequestBody requestBody);//提交所有事件的接口

        public abstract void getCheckStateRequest(RequestBody requestBody);//状态检查的接口
    }
}
