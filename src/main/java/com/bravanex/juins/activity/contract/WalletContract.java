/*
 * Groups the wallet screen's two requests, account info and log entries. Each has a Presenter
 * trigger, a Model call that emits an rx Observable, and a View callback that takes the emitted
 * type, and both take the caller's RequestBody.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.WalletInfoBean;
import com.bravanex.juins.activity.bean.WalletLogBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface WalletContract {
    interface Model extends BaseModel {
        Observable<BaseBean<WalletInfoBean>> getWalletInfo(RequestBody body);

        /**
         * Emits all log entries as one List<WalletLogBean> inside a single BaseBean, which is the
         * type returnWalletLogBean accepts.
         */
        Observable<BaseBean<List<WalletLogBean>>> getWalletLog(RequestBody body);
    }

    interface View extends BaseView {
        void returnWalletInfoBean(BaseBean<WalletInfoBean> data);

        void returnWalletLogBean(BaseBean<List<WalletLogBean>> data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getWalletInfoRequest(RequestBody body);


        public abstract void getWalletLogRequest(RequestBody body);//获取钱包记录的请求
    }
}
