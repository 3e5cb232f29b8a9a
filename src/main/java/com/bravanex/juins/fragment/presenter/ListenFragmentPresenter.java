/*
 * Subscribes to the model's task/unsolved Observable and passes each emitted BaseBean of OrderBean
 * to the view through returnUnsolvedOrderBean. The subscription is registered in mRxManage. The
 * _onError and onStart overrides are empty, so only successful emissions reach the view.
 */
package com.bravanex.juins.fragment.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.fragment.contract.ListenFragmentContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

public class ListenFragmentPresenter extends ListenFragmentContract.Presenter {


    @Override
    public void unsolvedOrderRequest() {
        mRxManage.add(mModel.unsolvedOrder().subscribe(new RxSubscriber<BaseBean<OrderBean>>(mContext,false) {
            @Override
            protected void _onNext(BaseBean<OrderBean> baseBean) {
                mView.returnUnsolvedOrderBean(baseBean);
            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            public void onStart() {
            }
        }));
    }
}
