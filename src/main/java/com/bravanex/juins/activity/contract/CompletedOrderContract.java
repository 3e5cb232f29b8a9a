/*
 * Sets out the completed-order list contract for an MVP screen, with the Presenter bound to View
 * and Model through BasePresenter.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface CompletedOrderContract {
    interface Model extends BaseModel {
        /**
         * Emits one BaseBean wrapping a List<OrderBean>, which is the type
         * returnCompletedOrderBean accepts; any request parameters must travel inside the
         * RequestBody, since the method has no typed ones.
         */
        Observable<BaseBean<List<OrderBean>>> completedOrder(RequestBody body);
    }

    interface View extends BaseView {
        void returnCompletedOrderBean(BaseBean<List<OrderBean>> data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getCompletedOrderRequest(RequestBody body);


    }
}
