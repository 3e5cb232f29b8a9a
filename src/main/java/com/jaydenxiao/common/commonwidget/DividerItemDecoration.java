package com.jaydenxiao.common.commonwidget;

import android.content.Context;

/**
 * Line between list rows, drawn with the theme's list divider; orientation is
 * LinearLayoutManager.VERTICAL or HORIZONTAL.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
