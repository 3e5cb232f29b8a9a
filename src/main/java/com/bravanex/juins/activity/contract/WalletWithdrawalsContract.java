/*
 * Covers wallet withdrawal: the Presenter and Model methods are both named withdrawals and take a
 * RequestBody, and the Model's Observable emits a raw BaseBean, which is the type the View's
 * returnWithdrawals callback accepts.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface WalletWithdrawalsContract {
    interface Model extends BaseModel {
        Observable<BaseBean> withdrawals(RequestBody body);
    }

    interface View extends BaseView {
        void returnWithdrawals(BaseBean data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void withdrawals(RequestBody body);


    }
}
