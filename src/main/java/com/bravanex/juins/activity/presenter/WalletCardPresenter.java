/*
 * Lists the wallet's cards and deletes a card, each from a prepared request body, and reports the
 * results to the card screen. The list call shows a loading hint; the delete call runs without
 * one.
 */
package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.WalletCardBean;
import com.bravanex.juins.activity.contract.WalletCardContract;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import java.util.List;

import okhttp3.RequestBody;

public class WalletCardPresenter  extends WalletCardContract.Presenter{
    @Override
    public void getWalletCardListRequest(RequestBody body) {
        mRxManage.add(mModel.getWalletCardList(body).subscribe(new RxSubscriber<BaseBean<List<WalletCardBean>>>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("正在加载中...");
            }

            @Override
            protected void _onNext(BaseBean<List<WalletCardBean>> bean) {
                // The list reaches the view before the hint stops, so returnWalletCardListBean
                // runs while the hint is still showing.
                mView.returnWalletCardListBean(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String s) {
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(s);
            }
        }));
    }

    @Override
    public void deleteWalletCard(RequestBody body) {
        mRxManage.add(mModel.deleteWalletCard(body).subscribe(new RxSubscriber<BaseBean>(mContext,false) {
            @Override
            public void onStart() {

            }

            @Override
            protected void _onNext(BaseBean bean) {
                // The delete reply goes to the view whatever its code.
                mView.returnDeleteCard(bean);
            }

            @Override
            protected void _onError(String s) {
                // Even though this call opened no hint, the static LoadingDialog cancel still runs
                // on error, as in the list call, before the message goes to the error tip.
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(s);
            }
        }));
    }
}
