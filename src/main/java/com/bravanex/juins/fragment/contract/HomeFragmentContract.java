/*
 * MVP contract for the home screen's main/start request. The presenter's mainStartRequest asks the
 * Model for an Observable of the wrapped HomeBean. The emitted result is handed to the View
 * through returnMainStartBean.
 */
package com.bravanex.juins.fragment.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import rx.Observable;

public interface HomeFragmentContract {


    //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
    interface View extends BaseView {

         void returnMainStartBean(BaseBean<HomeBean> baseBean);
    }

    //Model层定义接口，外部只需关心model返回的数据，无需关心内部细节，及是否使用缓存
    interface Model extends BaseModel {

        Observable<BaseBean<HomeBean>> mainStart();

    }


    //方法使用
    public abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void mainStartRequest();

    }
}
