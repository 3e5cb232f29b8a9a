/*
 * Uploads a new avatar by passing the caller's RequestBody straight to ApiImp's uploadAvatar call
 * and composing the result with RxSchedulers.io_main().
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.UpLoadAvatarBean;
import com.bravanex.juins.activity.contract.ChangAvatarContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class ChangAvatarModel implements ChangAvatarContract.Model{

    @Override
    public Observable<BaseBean<UpLoadAvatarBean>> upLoadAvatar(RequestBody body) {
        // The body is sent unchanged, so the caller must already have packed the image into it.
        return ApiImp.get(MainApplication.getAppContext()).uploadAvatar(body)
                .compose(RxSchedulers.<BaseBean<UpLoadAvatarBean>>io_main());
    }
}
