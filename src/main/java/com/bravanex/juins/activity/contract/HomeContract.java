/*
 * Covers the home screen's single request: getInitInformation takes no arguments on both Presenter
 * and Model, and the Model's Observable emits BaseBean<InitInformationBean>, which is the type the
 * View's returnInitInformationBean callback accepts.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.InitInformationBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import rx.Observable;

public interface HomeContract {
    interface Model extends BaseModel {
        Observable<BaseBean<InitInformationBean>> getInitInformation();
    }

    interface View extends BaseView {
        void returnInitInformationBean(BaseBean<InitInformationBean> data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getInitInformation();


    }
}
