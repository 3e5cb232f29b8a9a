/*
 * Submits real-name information by forwarding the caller's RequestBody unchanged to ApiImp's
 * realInformationSubmit call and applying RxSchedulers.io_main().
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.RealNameContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class RealNameModel implements RealNameContract.Model{

    @Override
    public Observable<BaseBean> realInformationSubmit(RequestBody body) {
        // Only a BaseBean comes back, with no declared payload type.
        return ApiImp.get(MainApplication.getAppContext()).realInformationSubmit(body)
                .compose(RxSchedulers.<BaseBean>io_main());
    }
}
