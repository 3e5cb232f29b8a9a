/*
 * Backs WalletCardContract with two requests: listing the wallet's cards as WalletCardBean items
 * and deleting a card. Each forwards the caller's RequestBody to ApiImp and composes
 * RxSchedulers.io_main().
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.WalletCardBean;
import com.bravanex.juins.activity.contract.WalletCardContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class WalletCardModel implements WalletCardContract.Model{

    @Override
    public Observable<BaseBean<List<WalletCardBean>>> getWalletCardList(RequestBody body) {
        return ApiImp.get(MainApplication.getAppContext()).getWalletCardList(body)
                .compose(RxSchedulers.<BaseBean<List<WalletCardBean>>>io_main());
    }

    @Override
    public Observable<BaseBean> deleteWalletCard(RequestBody body) {
        // The reply carries no card list, so the list is not refreshed by this call.
        return ApiImp.get(MainApplication.getAppContext()).deleteWalletCard(body)
                .compose(RxSchedulers.<BaseBean>io_main());
    }
}
