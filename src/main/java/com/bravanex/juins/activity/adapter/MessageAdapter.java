/*
 * Binds stored messages to list rows. Each row always shows a title and a time, and shows the
 * content, the picture and the see-details area only when the message has values for them. getView
 * reuses the holder kept in a recycled row's tag. It sets each optional element's visibility both
 * ways, so a recycled row never keeps the previous message's state. setData swaps in a new list
 * and redraws.
 */
package com.bravanex.juins.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravanex.juins.R;
import com.bravanex.juins.realm.bean.MessageRealmBean;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

/***********************************************************************
 * module :   消息界面的 ListView Adapter
 ***********************************************************************/

public class MessageAdapter extends BaseAdapter{
    private Context mContext;
    private List<MessageRealmBean> mData;

    public MessageAdapter(Context context, List<MessageRealmBean> mData) {
        mContext = context;
        this.mData = mData;
    }

    public void setData(List<MessageRealmBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mData != null && (mData.size() != 0) ? mData.size() : 0;
    }

    @Override
    public MessageRealmBean getItem(int position) {
        // Returns null only for a null or empty list; any other out-of-range index throws from the
        // list.
        return mData != null && (mData.size() != 0) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_message, null);
            mViewHolder = new ViewHolder(convertView);
        } else {
            // The tag was set by the ViewHolder constructor when the row was first inflated.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        MessageRealmBean mBean = mData.get(position);
        mViewHolder.mTvTitle.setText(mBean.getTitle());
        // Null or empty content hides the message line.
        if (TextUtils.isEmpty(mBean.getContent())) {
            mViewHolder.mTvMessage.setVisibility(View.GONE);
        } else {
            mViewHolder.mTvMessage.setVisibility(View.VISIBLE);
            mViewHolder.mTvMessage.setText(mBean.getContent());
        }
        // The stored datetime is treated as seconds; the 1000L factor turns it into long
        // milliseconds before formatting.
        String messageTime = TimeUtil.getNoContainTodayTime(mBean.getDatetime()*1000L);
        mViewHolder.mTvTime.setText(messageTime);
        if (TextUtils.isEmpty(mBean.getPic())){
            mViewHolder.mIvImage.setVisibility(View.GONE);
        } else {
            mViewHolder.mIvImage.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mContext,mViewHolder.mIvImage,mBean.getPic());
        }
        // Only the area's visibility depends on the link; nothing here handles taps on it.
        if (TextUtils.isEmpty(mBean.getLink())){
            mViewHolder.mLlSeeDetails.setVisibility(View.GONE);
        }else {
            mViewHolder.mLlSeeDetails.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.tv_message)
        TextView mTvMessage;
        @BindView(R.id.ll_see_details)
        RelativeLayout mLlSeeDetails;

        /**
         * Binds the fields first, then stores the holder in the tag so getView can fetch it from
         * recycled rows.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
