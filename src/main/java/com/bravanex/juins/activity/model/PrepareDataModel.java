/*
 * Backs PrepareDataContract with three requests that each forward the caller's RequestBody to
 * ApiImp: an image upload, a task state check and a task submission. All compose
 * RxSchedulers.io_main(), and the state check and the submission both yield a TaskSubmitBean.
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.bravanex.juins.activity.contract.PrepareDataContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class PrepareDataModel implements PrepareDataContract.Model{

    @Override
    public Observable<BaseBean> upLoadImage(RequestBody body) {
        // Unlike the other two calls here, the result carries no declared payload type.
        return ApiImp.get(MainApplication.getAppContext()).uploadImage(body)
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<BaseBean<TaskSubmitBean>> checkState(RequestBody body) {
        // Same endpoint and result type as MapModel.checkState.
        return ApiImp.get(MainApplication.getAppContext()).checkState(body)
                .compose(RxSchedulers.<BaseBean<TaskSubmitBean>>io_main());
    }

    @Override
    public Observable<BaseBean<TaskSubmitBean>> taskSubmit(RequestBody body) {
        return ApiImp.get(MainApplication.getAppContext()).taskSubmit(body)
                .compose(RxSchedulers.<BaseBean<TaskSubmitBean>>io_main());
    }
}
