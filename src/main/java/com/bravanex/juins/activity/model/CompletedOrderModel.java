/*
 * Fetches the completed orders as a list of OrderBean by handing the caller's RequestBody to
 * ApiImp's completedOrder call, with RxSchedulers.io_main() applied.
 */
package com.bravanex.juins.activity.model;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.activity.contract.CompletedOrderContract;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.baserx.RxSchedulers;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class CompletedOrderModel implements CompletedOrderContract.Model{

    @Override
    public Observable<BaseBean<List<OrderBean>>> completedOrder(RequestBody body) {
        // Any fields the server needs must already be in the body; this method adds none.
        return ApiImp.get(MainApplication.getAppContext()).completedOrder(body)
                .compose(RxSchedulers.<BaseBean<List<OrderBean>>>io_main());
    }


}
