/*
 * Lists the user's bank cards in a ListView, one row per WalletCardBean, showing the bank name,
 * the last four card digits and the card's icon. Data can be given at construction or later
 * through setData, which refreshes the list. Rows are recycled through a holder kept in each
 * view's tag.
 */
package com.bravanex.juins.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.bean.WalletCardBean;

import java.util.List;

public class WalletCardAdapter extends BaseAdapter {

    private Context mContext;
    private List<WalletCardBean> mData;

    /**
     * Without data, getCount reports zero rows until setData is called.
     */
    public WalletCardAdapter(Context context){
        mContext = context;
    }
    public WalletCardAdapter(Context context, List<WalletCardBean> data){
        mContext = context;
        mData = data;
    }

    public void setData(List<WalletCardBean> data) {
        mData = data;
        // Tells the ListView to re-query the count and rebuild its rows from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mData == null || mData.size() == 0) return 0;
        return mData.size();
    }

    @Override
    public WalletCardBean getItem(int position) {
        // Returns null for a null or empty list instead of indexing into it.
        if (mData != null && mData.size() != 0) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_wallet_card, null);
            // The holder tags itself onto the new view, so the getTag that follows serves both new
            // and recycled rows.
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();
        WalletCardBean dataBean = mData.get(position);
        holder.mTvBankName.setText(dataBean.bank_name);
        if (!TextUtils.isEmpty(dataBean.cardno)) {
            // Keeps the last four characters: a cardno of "6222020012345678" shows "5678".
            String tailNumber = dataBean.cardno.substring(dataBean.cardno.length() - 4, dataBean.cardno.length());

            holder.mTvBankNumber.setText(tailNumber);
        } else {
            // An empty or null number is cleared explicitly so a recycled row does not keep the
            // previous card's digits.
            holder.mTvBankNumber.setText("");
        }

        // The icon comes from the bean's icon_id as a resource id.
        holder.mIvBankIcon.setBackgroundResource(dataBean.icon_id);

        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.iv_bank_icon)
        ImageView mIvBankIcon;
        @BindView(R.id.tv_bank_name)
        TextView mTvBankName;
        @BindView(R.id.tv_bank_type)
        TextView mTvBankType;
        @BindView(R.id.tv_bank_number)
        TextView mTvBankNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
