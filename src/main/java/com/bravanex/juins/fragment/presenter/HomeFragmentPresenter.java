/*
 * Subscribes to the model's main/start Observable and passes each emitted BaseBean to the view
 * through returnMainStartBean. The subscription is added to mRxManage. The _onError and onStart
 * overrides have empty bodies, so only a successful emission reaches the view.
 */
package com.bravanex.juins.fragment.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.fragment.contract.HomeFragmentContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

public class HomeFragmentPresenter extends HomeFragmentContract.Presenter {


    @Override
    public void mainStartRequest() {
        mRxManage.add(mModel.mainStart().subscribe(new RxSubscriber<BaseBean<HomeBean>>(mContext,false) {
            @Override
            protected void _onNext(BaseBean<HomeBean> baseBean) {
                mView.returnMainStartBean(baseBean);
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
