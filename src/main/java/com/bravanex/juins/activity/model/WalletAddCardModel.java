/*
 * Adds a bank card to the wallet by forwarding the caller's RequestBody to ApiImp's addBankCard
 * call, with RxSchedulers.io_main() applied.
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.WalletAddCardContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class WalletAddCardModel implements WalletAddCardContract.Model{

    @Override
    public Observable<BaseBean> addWalletCard(RequestBody body) {
        // Card details must already be in the body; nothing is added or checked here.
        return ApiImp.get(MainApplication.getAppContext()).addBankCard(body)
                .compose(RxSchedulers.<BaseBean>io_main());
    }

}
