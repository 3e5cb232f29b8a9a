package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.PersonalBean;
import com.bravanex.juins.activity.contract.PersonalContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import rx.Observable;

public class PersonalModel implements PersonalContract.Model{

    @Override
    public Observable<BaseBean<PersonalBean>> signOut(String phone, String unique, String devices_id) {
        // The phone, unique and devices_id values are passed to the server in this order.
        return ApiImp.get(MainApplication.getAppContext()).signOut(phone,unique,devices_id)
                .compose(RxSchedulers.<BaseBean<PersonalBean>>io_main());
    }
}
