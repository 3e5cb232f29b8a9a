/*
 * Changes the password by forwarding the caller's RequestBody to ApiImp's newpassword call,
 * composed with RxSchedulers.io_main().
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.UpdatePasswordContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class UpdatePassordModel implements UpdatePasswordContract.Model{

    /**
     * The capitalised name UpdatePassword matches the contract method it overrides.
     */
    @Override
    public Observable<BaseBean> UpdatePassword(RequestBody body) {
        return ApiImp.get(MainApplication.getAppContext()).newpassword(body)
                .compose(RxSchedulers.<BaseBean>io_main());
    }
}
