/*
 * Shows damage-photo upload rows in a RecyclerView, one ImageUploadDamageView per row.
 * onCreateViewHolder inflates the row and the holder finds the upload view by id. onBindViewHolder
 * loads the bean's image with Glide and applies the bean's upload state. resetList replaces the
 * list without notifying the adapter, so a caller must also notify it for rows to redraw.
 */
package com.bravanex.juins.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.bean.PrepareDataDamageBean;
import com.jaydenxiao.common.commonwidget.ImageUploadDamageView;

import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<PrepareDataDamageBean> mDatas;
    private Context mContext;

    public MyRecyclerAdapter(Context mContext, List<PrepareDataDamageBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageUploadDamageView imageUploadDamageView;

        public MyViewHolder(View view) {
            super(view);
            imageUploadDamageView = (ImageUploadDamageView) view.findViewById(R.id.imageUploadView_damage);
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so both the constructor and resetList need a non-null list.
        return mDatas.size();
    }

    public void resetList(List<PrepareDataDamageBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PrepareDataDamageBean prepareDataDamageBean = mDatas.get(position);
        // With no imageUrl a recycled row's image and any load still pending for it are cleared.
        // The upload state is applied on every bind.
        if (!TextUtils.isEmpty(prepareDataDamageBean.imageUrl)){
            Glide.with(mContext).load(prepareDataDamageBean.imageUrl)
                    .thumbnail(0.1f)
                    .into(holder.imageUploadDamageView.getImage());
        } else {
            Glide.clear(holder.imageUploadDamageView.getImage());
        }
        holder.imageUploadDamageView.setImageUploadState(prepareDataDamageBean.imageUploadState);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        View view = inflater.inflate(R.layout.item_prepare_data, parent, false);
        return new MyViewHolder(view);
    }

}
