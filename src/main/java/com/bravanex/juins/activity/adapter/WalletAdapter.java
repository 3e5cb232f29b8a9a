/*
 * Shows wallet log entries in a recycler list. getListLayoutId and createViewHolder give
 * BaseRecyclerAdapter the row layout and holder type, and showData fills that holder for one
 * position from the list passed in. The holder finds its two text views once when it is created.
 */
package com.bravanex.juins.activity.adapter;

import android.view.View;
import android.widget.TextView;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.bean.WalletLogBean;
import com.jaydenxiao.common.base.BaseRecyclerAdapter;
import com.jaydenxiao.common.base.BaseRecyclerViewHolder;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;

import java.util.List;

public class WalletAdapter extends BaseRecyclerAdapter<WalletLogBean> {
    @Override
    public void showData(BaseRecyclerViewHolder holder, int position, List<WalletLogBean> list) {
        final WalletLogBean walletLogBean = list.get(position);
        // The cast holds because createViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_time.setText(walletLogBean.datetime);
        // The type string is placed directly before the amount, with "元" appended: a type of "+"
        // and money "50" shows "+50元".
        viewHolder.tv_money.setText(walletLogBean.type+walletLogBean.money +"元");

    }

    @Override
    public int getListLayoutId() {
        return R.layout.item_wallet;
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseRecyclerViewHolder{
        TextView tv_time;
        TextView tv_money;

        public ViewHolder(View view) {
            super(view);
            tv_time = ViewHolderUtil.get(itemView, R.id.tv_time);
            tv_money = ViewHolderUtil.get(itemView, R.id.tv_money);
        }
    }
}
