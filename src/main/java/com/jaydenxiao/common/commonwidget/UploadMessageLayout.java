package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of the check-information block; its label and value are the children the layout puts in it.
 */
public class UploadMessageLayout extends LinearLayout {
    public UploadMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
