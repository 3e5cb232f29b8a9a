/*
 * Backs WalletContract with two reads: the wallet summary as a WalletInfoBean and the wallet log
 * as a list of WalletLogBean. Both forward the caller's RequestBody to ApiImp and apply
 * RxSchedulers.io_main(), and neither depends on the other, so either can be called first.
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.WalletInfoBean;
import com.bravanex.juins.activity.bean.WalletLogBean;
import com.bravanex.juins.activity.contract.WalletContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class WalletModel implements WalletContract.Model{

    @Override
    public Observable<BaseBean<WalletInfoBean>> getWalletInfo(RequestBody body) {
        return ApiImp.get(MainApplication.getAppContext()).getWalletInfo(body)
                .compose(RxSchedulers.<BaseBean<WalletInfoBean>>io_main());
    }

    @Override
    public Observable<BaseBean<List<WalletLogBean>>> getWalletLog(RequestBody body) {
        // Log entries come back as one list inside BaseBean.
        return ApiImp.get(MainApplication.getAppContext()).getWalletLog(body)
                .compose(RxSchedulers.<BaseBean<List<WalletLogBean>>>io_main());
    }
}
