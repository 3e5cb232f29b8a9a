/*
 * Base view holder that binds annotated views on construction and keeps the item view for later
 * lookups.
 */
package com.jaydenxiao.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private View root;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        // Binding runs before root is set, so subclasses get their annotated fields filled as soon
        // as super returns.
        ButterKnife.bind(this, itemView);
        root = itemView;
    }

    public View findView(int resId) {
        return root.findViewById(resId);
    }

    public View getRoot() {
        return root;
    }

}
