/*
 * Sets out the login contract, with the Presenter bound to View and Model through BasePresenter.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.LoginBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import rx.Observable;

public interface LoginContract {
    interface Model extends BaseModel {
        /**
         * Needs a device identification that the Presenter's loginRequest does not receive, so a
         * Presenter implementation must supply that value itself before calling this.
         */
        Observable<BaseBean<LoginBean>> login(String username, String password, String deviceIdentification);
    }

    interface View extends BaseView {
        void returnLoginBean(BaseBean<LoginBean> data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void loginRequest(String username, String password);
    }
}
