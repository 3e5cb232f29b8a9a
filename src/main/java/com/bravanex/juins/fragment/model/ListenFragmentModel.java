/*
 * Builds the task/unsolved call by sending a freshly built multipart body through the shared
 * ApiImp and applying the RxSchedulers.io_main transformer. No request goes out until a subscriber
 * attaches to the returned Observable.
 */
package com.bravanex.juins.fragment.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.contract.ListenFragmentContract;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.baserx.RxSchedulers;

import rx.Observable;

public class ListenFragmentModel implements ListenFragmentContract.Model {

    @Override
    public Observable<BaseBean<OrderBean>> unsolvedOrder() {
        return ApiImp.get(MainApplication.getAppContext()).unsolved(RequestBodyUtil.retrunMultipartBody()
                .build()).compose(RxSchedulers.io_main());
    }
}
