/*
 * Backs MapContract with two requests: reporting arrival for a task and checking a task's state.
 * Both forward the caller's RequestBody to ApiImp and apply RxSchedulers.io_main().
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.bravanex.juins.activity.contract.MapContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class MapModel implements MapContract.Model{

    @Override
    public Observable<BaseBean> taskArrive(RequestBody body) {
        return ApiImp.get(MainApplication.getAppContext()).taskArrive(body)
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<BaseBean<TaskSubmitBean>> checkState(RequestBody body) {
        // Uses the same checkState endpoint and TaskSubmitBean result as
        // PrepareDataModel.checkState.
        return ApiImp.get(MainApplication.getAppContext()).checkState(body)
                .compose(RxSchedulers.<BaseBean<TaskSubmitBean>>io_main());
    }


}
