/*
 * Sets out the sign-out contract, with the Presenter bound to View and Model through
 * BasePresenter.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.PersonalBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import rx.Observable;

public interface PersonalContract {
    interface Model extends BaseModel {
        /**
         * Takes a device identification in addition to the two values the Presenter's
         * signOutRequest receives, so a Presenter implementation must add that value itself.
         */
        Observable<BaseBean<PersonalBean>> signOut(String userId, String token, String deviceIdentification);//退出登录的接口
    }

    interface View extends BaseView {
        void returnSignOutBean(BaseBean<PersonalBean> data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void signOutRequest(String userId, String token);

    }
}
