/*
 * Requests a withdrawal from the wallet by forwarding the caller's RequestBody to ApiImp's extract
 * call and applying RxSchedulers.io_main().
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.WalletWithdrawalsContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class WalletWithdrawalsModel implements WalletWithdrawalsContract.Model{

    @Override
    public Observable<BaseBean> withdrawals(RequestBody body) {
        // The endpoint is named extract, and only a BaseBean with no declared payload type comes
        // back.
        return ApiImp.get(MainApplication.getAppContext()).extract(body)
                .compose(RxSchedulers.<BaseBean>io_main());
    }
}
