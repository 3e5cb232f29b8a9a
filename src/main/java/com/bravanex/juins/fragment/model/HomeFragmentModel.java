/*
 * Builds the main/start call. It sends a freshly built multipart body through the shared ApiImp
 * and applies the RxSchedulers.io_main transformer. The Retrofit Observable is cold, so nothing is
 * sent until the presenter subscribes.
 */
package com.bravanex.juins.fragment.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.fragment.contract.HomeFragmentContract;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.baserx.RxSchedulers;

import rx.Observable;

public class HomeFragmentModel implements HomeFragmentContract.Model {


    @Override
    public Observable<BaseBean<HomeBean>> mainStart() {
        return ApiImp.get(MainApplication.getAppContext()).mainStart(RequestBodyUtil.retrunMultipartBody()
                .build()).compose(RxSchedulers.io_main());
    }


}
