// Stand-in for com.kevin.tabindicator's TabIndicatorBase (not served): a row of tabs, one selected.
package com.kevin.tabindicator.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tabs share the row equally; a tap selects one and tells the listener. The first is selected at
 * the start.
 */
public abstract class TabIndicatorBase extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private OnTabSelectedListener listener;
    private int currentTab;

    public TabIndicatorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows tab as selected or not. */
    protected abstract void showTab(View tab, boolean selected);

    protected void addTab(View tab) {
        final int index = getChildCount();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
                if (listener != null) {
                    listener.onTabSelected(index);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        showTab(tab, index == currentTab);
    }

    private void select(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            showTab(getChildAt(i), i == index);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
