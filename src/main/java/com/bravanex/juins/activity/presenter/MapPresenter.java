/*
 * Serves the map screen with two calls on prepared request bodies: an arrival report for a task,
 * and a state check that returns task submit data. Both pass their response straight to the view
 * and send any failure to its error tip.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.bravanex.juins.activity.contract.MapContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class MapPresenter extends MapContract.Presenter {

    @Override
    public void getTaskArriveResult(RequestBody requestBody) {
        // A loading hint opens on start. The arrival bean goes to the view whatever its code, so
        // the view decides what a non-zero code means.
        mRxManage.add(mModel.taskArrive(requestBody).subscribe(new RxSubscriber<BaseBean>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("正在更新设置");
            }

            @Override
            protected void _onNext(BaseBean bean) {
                mView.returnTaskArriveResult(bean);
            }

            @Override
            protected void _onError(String s) {
                mView.showErrorTip(s);
            }
        }));
    }

    @Override
    public void getCheckStateRequest(RequestBody requestBody) {
        // Runs with no loading hint; a failure goes to the view's error tip.
        mRxManage.add(mModel.checkState(requestBody).subscribe(new RxSubscriber<BaseBean<TaskSubmitBean>>(mContext,false) {
            @Override
            public void onStart() {

            }

            @Override
            protected void _onNext(BaseBean<TaskSubmitBean> bean) {
                // The check result is passed on unchanged, code included.
                mView.returnCheckStateBean(bean);
            }

            @Override
            protected void _onError(String s) {
                mView.showErrorTip(s);
            }
        }));
    }
}
