/*
 * Requests an InitInformationBean from ApiImp's initInformation call, with no arguments from the
 * caller, and applies RxSchedulers.io_main() to the result.
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.InitInformationBean;
import com.bravanex.juins.activity.contract.HomeContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.baserx.RxSchedulers;

import rx.Observable;

public class HomeModel implements HomeContract.Model{

    @Override
    public Observable<BaseBean<InitInformationBean>> getInitInformation() {
        // The body comes only from RequestBodyUtil's multipart builder, built without adding
        // fields, the same way CancelSurveyModel builds its cause request.
        return ApiImp.get(MainApplication.getAppContext()).initInformation(
                RequestBodyUtil.retrunMultipartBody().build())
                .compose(RxSchedulers.<BaseBean<InitInformationBean>>io_main());
    }
}
