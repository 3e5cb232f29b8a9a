/*
 * Pairs reading and updating settings: the Model's getSetting and updateSetting both emit a raw
 * BaseBean, so neither declares a payload type. Each has its own View callback and Presenter
 * trigger, and only the update takes a RequestBody.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface ListenContract {
    interface Model extends BaseModel {
        Observable<BaseBean> getSetting();//获取设置的接口

        Observable<BaseBean> updateSetting(RequestBody requestBody);//更新设置的接口
    }

    interface View extends BaseView {
        void returnSettingBean(BaseBean data);

        void returnUpdateSettingResult(BaseBean data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getSettingRequest();//获取设置接口

        public abstract void getUpdateSettingRequest(RequestBody requestBody);//更新设置的接口
    }
}
