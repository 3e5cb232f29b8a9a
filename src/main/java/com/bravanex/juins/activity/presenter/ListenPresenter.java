package com.bravanex.juins.activity.presenter;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.ListenContract;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import okhttp3.RequestBody;

public class ListenPresenter extends ListenContract.Presenter {
    @Override
    public void getUpdateSettingRequest(RequestBody requestBody) {
        mRxManage.add(mModel.updateSetting(requestBody).subscribe(new RxSubscriber<BaseBean>(mContext,false) {
            @Override
            public void onStart() {
                mView.showLoading("正在更新设置");
            }

            @Override
            protected void _onNext(BaseBean bean) {
                // Only code 0 gets the success dialog. The view is told only after that dialog
                // finishes, through onLoadingFinish. Other codes turn the loading dialog into a
                // failure tip, and the screen stays for another try.
                if (bean.code==0){
                    LoadingDialog.showSuccessDialog("设置成功", new LoadingDialog.ILoading() {
                        @Override
                        public void onLoadingFinish() {
                            mView.returnUpdateSettingResult(bean);
                        }
                    });

                } else {
                    LoadingDialog.showFailedDialog("设置失败", null);
                }
            }

            @Override
            protected void _onError(String s) {
                // Close the loading dialog opened in onStart before reporting the error.
                LoadingDialog.cancelDialogForLoading();
                mView.showErrorTip(s);
            }
        }));
    }

    @Override
    public void getSettingRequest() {

    }
}
