/*
 * Backs a list view of news rows built from HomeBean.NewsBean.NewsDataBean items. setData swaps
 * the list and notifies the view, and getCount and getItem treat a null or empty list as no rows.
 * getView inflates item_home_news only when it gets no recycled row, then rebinds every field on
 * each call: the image through Glide, the title, the category text and colour, the read and praise
 * counts, and a tap handler. The ViewHolder stores itself as the row's tag, and getView reads it
 * back from there.
 */
package com.bravanex.juins.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravanex.juins.R;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.util.WebViewUtil;

import java.util.List;

public class HomeNewsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference as passed in; stays null when the one-argument constructor is used and
     * setData is never called.
     */
    private List<HomeBean.NewsBean.NewsDataBean> mData;

    public HomeNewsAdapter(Context context) {
        mContext = context;
    }

    public HomeNewsAdapter(Context context, List<HomeBean.NewsBean.NewsDataBean> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<HomeBean.NewsBean.NewsDataBean> data) {
        mData = data;
        // The list view re-queries getCount and getView only after this notify.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mData != null && mData.size() > 0) {
            return mData.size();
        } else {
            return 0;
        }

    }

    @Override
    public HomeBean.NewsBean.NewsDataBean getItem(int position) {
        if (mData != null && mData.size() > 0) {
            // A position outside the list throws IndexOutOfBoundsException.
            return mData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_home_news, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // mData is read here without a null check; this relies on getCount having reported at
        // least one row.
        final HomeBean.NewsBean.NewsDataBean bean = mData.get(position);
        // Loading through the application context ties the request to the app, not to any one
        // screen; ic_launcher shows while loading and on failure.
        Glide.with(MainApplication.getAppContext()).load(bean.img_uri).dontAnimate().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.mIvNewsImage);
        holder.mTvNewsTitle.setText(bean.title);
        holder.mTvNewsLeft.setText(bean.category);
        if (!TextUtils.isEmpty(bean.category_color)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one without a leading '#'.
            holder.mTvNewsLeft.setTextColor(Color.parseColor(bean.category_color));
        } else {
            // A recycled row may carry the previous item's colour, so the layout's colour is set back.
            holder.mTvNewsLeft.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        }
        holder.mTvNewsRead.setText(bean.read);
        holder.mTvNewsPraise.setText(bean.good);
        // Only items that have a link get a tap handler, and a recycled row loses the previous
        // item's. The page opens with the news title.
        if (!TextUtils.isEmpty(bean.link_uri)) {
            holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewUtil.jumpPushWebView(mContext, bean.link_uri, bean.title);
                }
            });
        } else {
            holder.mLlRoot.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Caches the six row views so a recycled row is refilled without new lookups.
     */
    class ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.iv_news_image)
        ImageView mIvNewsImage;
        @BindView(R.id.tv_news_title)
        TextView mTvNewsTitle;
        @BindView(R.id.tv_news_left)
        TextView mTvNewsLeft;
        @BindView(R.id.tv_news_read)
        TextView mTvNewsRead;
        @BindView(R.id.tv_news_praise)
        TextView mTvNewsPraise;

        ViewHolder(View view) {
            // ButterKnife.bind's returned unbinder is not kept, so the fields stay set for the
            // life of the row view.
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
