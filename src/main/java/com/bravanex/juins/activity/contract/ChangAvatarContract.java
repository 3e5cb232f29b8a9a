/*
 * Describes the avatar upload: the Presenter's getUpLoadAvatarRequest and the Model's upLoadAvatar
 * take the same okhttp RequestBody, and the View callback takes the BaseBean<UpLoadAvatarBean>
 * type that the Model's Observable emits.
 */
package com.bravanex.juins.activity.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.UpLoadAvatarBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface ChangAvatarContract {
    interface Model extends BaseModel {
        Observable<BaseBean<UpLoadAvatarBean>> upLoadAvatar(RequestBody body);
    }

    interface View extends BaseView {
        void returnUpLoadAvatarBean(BaseBean<UpLoadAvatarBean> data);
    }

    //M->V,M->P,V->P
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getUpLoadAvatarRequest(RequestBody body);


    }
}
