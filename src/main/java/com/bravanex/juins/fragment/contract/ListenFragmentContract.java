/*
 * MVP contract for the pending-task request. unsolvedOrderRequest on the presenter subscribes to
 * the Model's unsolvedOrder Observable. A single wrapped OrderBean, not a list, is then delivered
 * to the View through returnUnsolvedOrderBean.
 */
package com.bravanex.juins.fragment.contract;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

import rx.Observable;

public interface ListenFragmentContract {


    //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
    interface View extends BaseView {

         void returnUnsolvedOrderBean(BaseBean<OrderBean> baseBean);
    }

    //Model层定义接口，外部只需关心model返回的数据，无需关心内部细节，及是否使用缓存
    interface Model extends BaseModel {

        Observable<BaseBean<OrderBean>> unsolvedOrder();
    }


    //方法使用
    public abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void unsolvedOrderRequest();
    }
}
