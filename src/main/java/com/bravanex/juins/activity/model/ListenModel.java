/*
 * Updates settings by passing the caller's RequestBody to ApiImp's initSetting call, composed with
 * RxSchedulers.io_main().
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.ListenContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class ListenModel implements ListenContract.Model{

    @Override
    public Observable<BaseBean> updateSetting(RequestBody body) {
        // The contract method is updateSetting but the endpoint used is initSetting; the body is
        // forwarded unchanged.
        return ApiImp.get(MainApplication.getAppContext()).initSetting(body)
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<BaseBean> getSetting() {
        return null;
    }
}
