/*
 * Lists time periods, each a String array holding start and end, in a ListView adapter capped at
 * three rows. The caller adds to its list and then calls notifyData. That either confirms the
 * addition through addSuccess or, once the list holds more than three, calls OrderTimeCountExceed
 * and drops the last entry. Either way getCount never reports more than three.
 */
package com.bravanex.juins.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravanex.juins.R;

import java.util.List;

public class OrderTimeAdapter extends BaseAdapter {
    /**
     * The constructor and setData store the caller's list itself, so the removal in notifyData
     * also shrinks the caller's list.
     */
    private List<String[]> mList;
    private Context mContext;

    private OnOrderTimeCountExceedListener onOrderTimeCountExceedListener;
    public void setOnOrderTimeCountExceedListener(OnOrderTimeCountExceedListener onOrderTimeCountExceedListener){
        this.onOrderTimeCountExceedListener=onOrderTimeCountExceedListener;

    }
    public OrderTimeAdapter(Context context, List<String[]> list) {
        mList = list;
        mContext = context;
    }
    public OrderTimeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String[]> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
    /**
     * Both branches act only when a listener is set; without one, nothing is refreshed or removed.
     * Example: adding a fourth entry makes the size 4, so the listener is told and the list drops
     * back to 3.
     */
    public void notifyData() {
        if (mList!=null){
            if ( mList.size()<=3){
            //可以添加新时间段
            if (onOrderTimeCountExceedListener!=null){
                onOrderTimeCountExceedListener.addSuccess();
                notifyDataSetChanged();

            }
        }else {
                //超过三个了，提示用户只可以添加三个时间段，并移除最后一个
                if (onOrderTimeCountExceedListener!=null){
                    onOrderTimeCountExceedListener.OrderTimeCountExceed();
                    mList.remove(mList.size()-1);
                    notifyDataSetChanged();

                }
            }
        }
    }

    /**
     * Caps the count at three, so a list of five shows only its first three rows.
     */
    @Override
    public int getCount() {
        if (mList == null || mList.size() == 0) {
            return 0;
        }else if (mList.size() <= 3){
            return  mList.size();
        }
        else if (mList.size() > 3){
            return  3;
        }
        return  0;
    }

    @Override
    public String[] getItem(int position) {
        if (mList == null || mList.size() == 0) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the ViewHolder stored as the view's tag on first inflation. item[0] is the start time
     * and item[1] the end time, so each array needs at least two elements.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.item_order_time, null);
            viewHolder=new ViewHolder(convertView);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String[] item = getItem(position);
        viewHolder.tv_start_time.setText(item[0]);
        viewHolder.tv_end_time.setText(item[1]);

        return convertView;
    }

    class ViewHolder {
        TextView tv_start_time,tv_end_time;

        public ViewHolder(View itemView) {

            tv_start_time= itemView.findViewById(R.id.tv_start_time);
            tv_end_time= itemView.findViewById(R.id.tv_end_time);

             itemView.setTag(this);
        }
    }
    public interface OnOrderTimeCountExceedListener{
        void OrderTimeCountExceed();
        void addSuccess();

    }
}
