/*
 * Wraps the two cancel-survey requests: fetching the cancellation causes and sending the
 * cancellation itself. Each returns the ApiImp Observable composed with RxSchedulers.io_main(), so
 * a presenter only has to subscribe.
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.CancelSurveyBean;
import com.bravanex.juins.activity.contract.CancelSurveyContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class CancelSurveyModel implements CancelSurveyContract.Model{

    @Override
    public Observable<BaseBean<CancelSurveyBean>> getCancelSurveyCauseApi() {
        // Takes no arguments, because the request body is whatever RequestBodyUtil's multipart
        // builder holds; nothing is added before build().
        return ApiImp.get(MainApplication.getAppContext()).cause(
                RequestBodyUtil.retrunMultipartBody().build())
                .compose(RxSchedulers.<BaseBean<CancelSurveyBean>>io_main());
    }

    @Override
    public Observable<BaseBean> cancelSurveyApi(RequestBody body) {
        return ApiImp.get(MainApplication.getAppContext()).cancelSurvey(body)
                .compose(RxSchedulers.<BaseBean>io_main());
    }
}
