/*
 * Loads the completed orders for the posted request body and passes the whole response, list
 * included, to the order screen.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.activity.contract.CompletedOrderContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.List;

import okhttp3.RequestBody;

public class CompletedOrderPresenter extends CompletedOrderContract.Presenter {
    @Override
    public void getCompletedOrderRequest(RequestBody requestBody) {
        mRxManage.add(mModel.completedOrder(requestBody).subscribe(new RxSubscriber<BaseBean<List<OrderBean>>>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("正在加载");
            }

            @Override
            protected void _onNext(BaseBean<List<OrderBean>> bean) {
                mView.returnCompletedOrderBean(bean);
            }

            @Override
            protected void _onError(String s) {
                mView.showErrorTip(s);
            }

            // The hint is stopped here rather than in _onNext, so it closes when the stream
            // completes. super.onCompleted runs first, so the base subscriber still does its own
            // completion step.
            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }
        }));
    }
}
