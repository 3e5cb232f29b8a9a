/*
 * Shows completed orders in a recycler list, reusing the grab-order row layout with its action
 * controls hidden. The overrides supply the row layout, the view holder and the per-row binding.
 * showData converts the order time to milliseconds, formats the reward, fills the text fields and
 * hides the three action controls on every row.
 */
package com.bravanex.juins.activity.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.bean.OrderBean;
import com.jaydenxiao.common.base.BaseRecyclerAdapter;
import com.jaydenxiao.common.base.BaseRecyclerViewHolder;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;

import java.util.List;

public class CompletedOrderAdapter extends BaseRecyclerAdapter<OrderBean> {

    public static final String ORDER_ADAPTER_TYPE = "com.bravanex.juins.activity.adapter.CompletedOrderAdapter";


    @Override
    public void showData(BaseRecyclerViewHolder holder, int position, List<OrderBean> data) {
        OrderBean bean = data.get(position);
        ViewHolder mViewHolder = (ViewHolder) holder;
        // arise_datetime is treated as seconds; multiplying by 1000L is done in long arithmetic,
        // so 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
        String orderTime = TimeUtil.getNoContainTodayTime(bean.arise_datetime * 1000L);
        // Concatenating with "" always yields a String, so setText's text overload is the one
        // called whatever the field's type.
        mViewHolder.tvOrderTime.setText("" + orderTime);
        mViewHolder.tvOrderDistance.setText("" + bean.distance);
        mViewHolder.tvOrderFee.setText("" + FormatUtil.parseDouble(bean.reward));
        mViewHolder.tvOrderAddress.setText("" + bean.arise_address);
        // Here a null remark is shown as the literal text "null" after the label.
        mViewHolder.tvAccidentDes.setText("事故描述：" + bean.remark);
        mViewHolder.tvTypeName.setText(bean.type_name);
        // The three action controls are hidden on every bind so none of them shows on a completed
        // order, recycled rows included.
        mViewHolder.btGrabOrder.setVisibility(View.GONE);//抢单
        mViewHolder.rlGrabbingOrder.setVisibility(View.GONE);//抢单中
        mViewHolder.btHandleOrder.setVisibility(View.GONE);//处理订单
    }

    @Override
    public int getListLayoutId() {
        return R.layout.item_main_fragment_grab;
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Looks up each child view once by id when the row is created, so showData only has to set
     * values.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tvOrderTime;
        TextView tvOrderDistance;
        TextView tvOrderFee;
        TextView tvOrderAddress;
        Button btGrabOrder;//抢单
        RelativeLayout rlGrabbingOrder;//抢单中
        Button btHandleOrder;//处理订单
        TextView tvAccidentDes;
        TextView tvTypeName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrderTime = ViewHolderUtil.get(itemView, R.id.tv_order_time);
            tvOrderDistance = ViewHolderUtil.get(itemView, R.id.tv_order_distance);
            tvOrderAddress = ViewHolderUtil.get(itemView, R.id.tv_order_address);
            tvOrderFee = ViewHolderUtil.get(itemView, R.id.tv_order_fee);
            tvAccidentDes = ViewHolderUtil.get(itemView, R.id.tv_accident_des);
            btGrabOrder = ViewHolderUtil.get(itemView, R.id.bt_grab_order);
            rlGrabbingOrder = ViewHolderUtil.get(itemView, R.id.rl_grabbing_order);
            btHandleOrder = ViewHolderUtil.get(itemView, R.id.bt_handle_order);
            tvTypeName = ViewHolderUtil.get(itemView, R.id.tv_type_name);
        }
    }
}
