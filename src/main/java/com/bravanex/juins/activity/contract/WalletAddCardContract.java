/*
 * Covers adding a wallet card: the Presenter and Model methods are both named addWalletCard and
 * take a RequestBody, and the Model's raw BaseBean result matches the parameter of the View's
 * returnAddCard.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface WalletAddCardContract {
    interface Model extends BaseModel {
        Observable<BaseBean> addWalletCard(RequestBody body);
    }

    interface View extends BaseView {
        void returnAddCard(BaseBean data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void addWalletCard(RequestBody body);


    }
}
