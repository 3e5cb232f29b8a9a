package com.jaydenxiao.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over its own copy of the items: callers may change or clear the list they passed in.
 * mContext is the RecyclerView's context, set when the first row is created.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected Context mContext;
    private final List<T> mList = new ArrayList<>();

    public abstract void showData(BaseRecyclerViewHolder holder, int position, List<T> list);

    public abstract int getListLayoutId();

    public abstract BaseRecyclerViewHolder createViewHolder(View view);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return createViewHolder(LayoutInflater.from(mContext).inflate(getListLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        showData(holder, position, mList);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends a copy of items; null adds nothing.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void resetItems(List<T> items) {
        mList.clear();
        addItems(items);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
