/*
 * Groups the card list screen's two requests, one listing cards and one deleting a card. Each has
 * a Presenter trigger, a Model call that emits an rx Observable, and a View callback that takes
 * the emitted type.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.WalletCardBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface WalletCardContract {
    interface Model extends BaseModel {
        Observable<BaseBean<List<WalletCardBean>>> getWalletCardList(RequestBody body);

        /**
         * Emits a raw BaseBean, so deletion reports no typed payload, unlike the list call.
         */
        Observable<BaseBean> deleteWalletCard(RequestBody body);
    }

    interface View extends BaseView {
        void returnWalletCardListBean(BaseBean<List<WalletCardBean>> data);

        void returnDeleteCard(BaseBean data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getWalletCardListRequest(RequestBody body);


        public abstract void deleteWalletCard(RequestBody body);
    }
}
