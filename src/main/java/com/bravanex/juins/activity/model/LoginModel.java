/*
 * Logs in by sending phone, password and device id to ApiImp's login call together with the
 * platform and the app version, then applies RxSchedulers.io_main().
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.LoginBean;
import com.bravanex.juins.activity.contract.LoginContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.commonutils.AppUtils;

import rx.Observable;

public class LoginModel implements LoginContract.Model{

    @Override
    public Observable<BaseBean<LoginBean>> login(String phone, String password, String devices_id) {
        // The platform is always the fixed string android, and the version name is looked up
        // through AppUtils on every call.
        return ApiImp.get(MainApplication.getAppContext()).login(phone,password,devices_id,"android", AppUtils.getVersionName(MainApplication.getAppContext()))
                .compose(RxSchedulers.<BaseBean<LoginBean>>io_main());
    }
}
