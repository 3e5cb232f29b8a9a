/*
 * Binds dispatch orders into RecyclerView rows and runs the grab flow from each row. showData
 * fills the text fields, picks which of three controls is visible from the order's isIng state,
 * and attaches click handlers. The grab handler checks LocationService.nowLocation, switches the
 * row to its grabbing look, and sends tid and location through ApiImp.grabOrder. It then maps the
 * reply code to a toast and a new state written through MessageMapJDBCUtil. Missing location and
 * failed requests are reported outward as EventBus events keyed by the two constants, and a won
 * grab or the handle button opens MapActivity with the order.
 */
package com.bravanex.juins.activity.adapter;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.MapActivity;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.service.LocationService;
import com.bravanex.juins.util.MessageMapJDBCUtil;
import com.bravanex.juins.util.MessageMapJDBCUtil.OrderStateType;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.base.BaseRecyclerAdapter;
import com.jaydenxiao.common.base.BaseRecyclerViewHolder;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;

import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderAdapter extends BaseRecyclerAdapter<OrderBean> {
    /**
     * Event type posted with a null payload to ask subscribers to refresh the list after a failed
     * grab request; it is also the prefix of the location-empty key.
     */
    public final static String ORDER_ADAPTER_TYPE="com.bravanex.juins.activity.adapter.OrderAdapter";
    /**
     * Event type posted with the tapped OrderBean when a grab is tried before any location is
     * known; in that case no request is sent.
     */
    public final static String ORDER_ADAPTER_TYPE_NOW_LOCATION_EMPTY=ORDER_ADAPTER_TYPE+".NOW_LOCATION_EMPTY";




    /**
     * The holder comes from createViewHolder, so the cast to ViewHolder holds. Any exception while
     * binding is caught at the end and only printed, which leaves that row partly filled.
     */
    @Override
    public void showData(BaseRecyclerViewHolder holder, int i, List<OrderBean> list) {
        try {
            //1. 获取
            final OrderBean orderBean = list.get(i);
            final ViewHolder viewHolder = (ViewHolder) holder;
            //2.显示

            String orderTime= TimeUtil.getNoContainTodayTime(orderBean.arise_datetime*1000L);
            // Multiplying arise_datetime by 1000L above turns seconds into milliseconds in long
            // arithmetic, e.g. 1,500,000,000 becomes 1,500,000,000,000. Concatenating with ""
            // hands setText a String, so a null field prints as "null" and a numeric field is not
            // taken as a resource id.
            viewHolder.tvOrderTime.setText(""+orderTime);
            viewHolder.tvOrderDistance.setText(""+orderBean.distance );
            viewHolder.tvOrderFee.setText(""+ FormatUtil.parseDouble(orderBean.reward));
            viewHolder.tvOrderAddress.setText(""+orderBean.arise_nearby);
            viewHolder.tvAccidentDes.setText("事故描述："+orderBean.remark );
            viewHolder.tvTypeName.setText(orderBean.type_name);
            // States other than these three change nothing, so a recycled holder keeps the
            // visibility left by its previous row.
            switch (orderBean.isIng) {
                case OrderStateType.GRABBING://正在抢单
                    viewHolder.btGrabOrder.setVisibility(View.GONE);
                    viewHolder.rlGrabbingOrder.setVisibility(View.VISIBLE);
                    viewHolder.btHandleOrder.setVisibility(View.GONE);
                    break;
                case OrderStateType.UN_GRAB://可抢单
                    viewHolder.btGrabOrder.setVisibility(View.VISIBLE);
                    viewHolder.rlGrabbingOrder.setVisibility(View.GONE);
                    viewHolder.btHandleOrder.setVisibility(View.GONE);
                    break;
                case OrderStateType.UN_HANDLE://处理单
                    viewHolder.btGrabOrder.setVisibility(View.GONE);
                    viewHolder.rlGrabbingOrder.setVisibility(View.GONE);
                    viewHolder.btHandleOrder.setVisibility(View.VISIBLE);

                    break;
            }

            // Listeners are replaced on every bind, so a recycled holder's buttons act on the
            // order of its current row, captured as orderBean and viewHolder.
            viewHolder.btGrabOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a location the request has no point to send, so the event hands the
                    // order to a subscriber and the row keeps its grab button.
                    if (TextUtils.isEmpty(LocationService.nowLocation)){
                        //通知当前位置为空
                    EventBus.getDefault()
                            .post(new BaseMessageEvent<OrderBean>(OrderAdapter.ORDER_ADAPTER_TYPE_NOW_LOCATION_EMPTY, orderBean));
                        return;
                    }
                    //先改变按钮
                    viewHolder.btGrabOrder.setVisibility(View.GONE);
                    viewHolder.rlGrabbingOrder.setVisibility(View.VISIBLE);
                    viewHolder.btHandleOrder.setVisibility(View.GONE);
                    //请求抢单接口
                    MultipartBody multipartBody = RequestBodyUtil.retrunMultipartBody()
                            .addFormDataPart("tid", orderBean.tid)
                            .addFormDataPart("point", LocationService.nowLocation)
                            .build();
                    // Hiding the grab button first means this row cannot send a second request
                    // while one is pending. The call runs on the io scheduler and its callbacks
                    // arrive on the main thread, so the toasts, the Handler and startActivity
                    // below run on the UI thread.
                    ApiImp.get(MainApplication.getAppContext()).grabOrder(multipartBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    //异常，改变状态位为可以抢单
                                    MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.UN_GRAB);

                                    // new Handler() binds to the calling thread's looper, which is
                                    // the main thread here because of observeOn. The refresh event
                                    // goes out 100 ms after the state change above, while the
                                    // toast below shows at once.
                                    Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        public void run() {
                                            //通知列表刷新
                                            EventBus.getDefault()
                                                    .post(new BaseMessageEvent<>(OrderAdapter.ORDER_ADAPTER_TYPE, null));
                                        }
                                    };

                                    handler.postDelayed(r, 100L);//延时100毫秒
                                    ToastUitl.showLong("网络访问错误，请稍后重试");
                                }

                                // Each branch records a new state for tid but posts no refresh
                                // event, so the row keeps its grabbing look until it is bound
                                // again. Only code 0 leaves this screen.
                                @Override
                                public void onNext(BaseBean bean) {
                                    // Server codes: 0 success, 207005 another task still in
                                    // progress, 207003 order already taken, 207001 bad tid.
                                    if (bean.code == 0) {
                                        //抢单成功，跳转地图界面
                                        ToastUitl.showLong("抢单成功，请快去处理吧");
                                        //抢到的任务改为正在处理
                                        MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.UN_HANDLE);
                                        // The order reaches MapActivity under grab_order_bean, the
                                        // same key the handle button uses, so both paths hand it
                                        // over the same way.
                                        Intent intent = new Intent(mContext, MapActivity.class);
                                        intent.putExtra("grab_order_bean", orderBean);
                                        mContext.startActivity(intent);

                                    } else if (bean.code == 207005) {
                                        //抢单失败，提示请先完成正在进行的任务
                                        ToastUitl.showLong("请先处理正在进行的任务");
                                        //同时改变状态位为可以抢单
                                        MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.UN_GRAB);


                                    } else if (bean.code == 207003) {
                                        //抢单失败，提示慢了
                                        ToastUitl.showLong("您来晚了，派单已被抢走");
                                        // FINISHED has no case in the bind switch above.
                                        MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.FINISHED);

                                    } else if (bean.code == 207001) {
                                        ToastUitl.showLong("任务ID无效");
                                        // An invalid tid is closed the same way as a taken order,
                                        // as FINISHED.
                                        MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.FINISHED);
                                    } else {
                                        // Any other code puts the order back to UN_GRAB, so it can
                                        // be grabbed again.
                                        ToastUitl.showLong("请重试");
                                        //抢单失败，改变状态位为可以抢单
                                        MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.UN_GRAB);
                                    }
                                }
                            });
                }
            });
            // This button is visible only for UN_HANDLE rows, and it opens the map directly
            // without any request.
            viewHolder.btHandleOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MapActivity.class);
                    intent.putExtra("grab_order_bean", orderBean);
                    mContext.startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getListLayoutId() {
        return R.layout.item_main_fragment_grab;
    }


    /**
     * Holds the row's views, looked up once when the holder is created, so showData only sets
     * values and visibility.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tvOrderTime,tvOrderDistance,tvOrderAddress,tvOrderFee,tvAccidentDes,tvTypeName;
        Button btGrabOrder,btHandleOrder;
        RelativeLayout rlGrabbingOrder;


        public ViewHolder(View itemView) {
            super(itemView);

            tvOrderTime= ViewHolderUtil.get(itemView,R.id.tv_order_time);
            tvOrderDistance= ViewHolderUtil.get(itemView,R.id.tv_order_distance);
            tvOrderAddress= ViewHolderUtil.get(itemView,R.id.tv_order_address);
            tvOrderFee= ViewHolderUtil.get(itemView,R.id.tv_order_fee);
            tvAccidentDes= ViewHolderUtil.get(itemView,R.id.tv_accident_des);
            btGrabOrder= ViewHolderUtil.get(itemView,R.id.bt_grab_order);
            rlGrabbingOrder= ViewHolderUtil.get(itemView,R.id.rl_grabbing_order);
            btHandleOrder= ViewHolderUtil.get(itemView,R.id.bt_handle_order);
            tvTypeName= ViewHolderUtil.get(itemView,R.id.tv_type_name);


        }
    }
}
