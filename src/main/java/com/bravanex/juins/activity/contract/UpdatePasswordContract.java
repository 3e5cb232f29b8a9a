/*
 * Sets out the password-change contract, with the Presenter bound to View and Model through
 * BasePresenter.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface UpdatePasswordContract {
    interface Model extends BaseModel {
        /**
         * Shares its name with the Presenter's abstract method but emits a raw BaseBean, which is
         * the type returnUpdatePassword takes.
         */
        Observable<BaseBean> UpdatePassword(RequestBody body);
    }

    interface View extends BaseView {
        void returnUpdatePassword(BaseBean data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void UpdatePassword(RequestBody body);


    }
}
