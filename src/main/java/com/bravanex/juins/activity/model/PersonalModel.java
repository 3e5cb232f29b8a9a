/*
 * Signs the user out by forwarding uid, token and device id to ApiImp's signOut call; the reply is
 * a PersonalBean inside BaseBean, with RxSchedulers.io_main() applied.
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.PersonalBean;
import com.bravanex.juins.activity.contract.PersonalContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import rx.Observable;

public class PersonalModel implements PersonalContract.Model{

    /**
     * Like LoginModel, this takes plain strings rather than a prebuilt RequestBody.
     */
    @Override
    public Observable<BaseBean<PersonalBean>> signOut(String uid, String token, String deviceid) {
        // The uid, token and deviceid values are passed to the server in this order.
        return ApiImp.get(MainApplication.getAppContext()).signOut(uid,token,deviceid)
                .compose(RxSchedulers.<BaseBean<PersonalBean>>io_main());
    }
}
