/*
 * Fetches the app's start-up information and delivers it to the home screen; no loading hint is
 * shown while it runs.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.InitInformationBean;
import com.bravanex.juins.activity.contract.HomeContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

public class HomePresenter extends HomeContract.Presenter {
    @Override
    public void getInitInformation() {
        mRxManage.add(mModel.getInitInformation().subscribe(new RxSubscriber<BaseBean<InitInformationBean>>(mContext,false) {
            @Override
            public void onStart() {

            }

            @Override
            protected void _onNext(BaseBean<InitInformationBean> bean) {
                // Only a reply with code 0 reaches the view. Any other code is dropped with no
                // tip, so the view keeps whatever it already shows.
                if (bean.code==0){
                    mView.returnInitInformationBean(bean);
                }
            }

            @Override
            protected void _onError(String s) {
                mView.showErrorTip(s);
            }
        }));
    }
}
