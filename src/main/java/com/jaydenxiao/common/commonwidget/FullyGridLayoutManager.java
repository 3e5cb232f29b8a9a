package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that measures all its rows (the support grid measures itself from its items), so a
 * RecyclerView with nested scrolling off takes the height of every item and the outer ScrollView
 * does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
