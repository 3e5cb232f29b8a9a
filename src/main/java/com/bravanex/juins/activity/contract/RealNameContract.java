/*
 * Covers the real-name information submit: the Presenter's realInformationSubmitRequest and the
 * Model's realInformationSubmit take the same RequestBody, and the Model emits a raw BaseBean, so
 * the View's returnRealInformationSubmitBean gets no typed payload.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface RealNameContract {
    interface Model extends BaseModel {
        Observable<BaseBean> realInformationSubmit(RequestBody body);
    }

    interface View extends BaseView {
        void returnRealInformationSubmitBean(BaseBean data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void realInformationSubmitRequest(RequestBody body);


    }
}
