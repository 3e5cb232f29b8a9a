// Stand-in for com.kevin.tabindicator's TabIndicator (not served): tabs from XML labels and icons.
package com.kevin.tabindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bravanex.juins.R;
import com.kevin.tabindicator.internal.TabIndicatorBase;

/**
 * One tab per entry of tabLabels (a string-array), each with its entry of tabSelectedIcons or
 * tabUnselectedIcons (arrays of drawables) above the label, in tabSelectedColor or
 * tabUnselectedColor, tabTextSize large (attributes in res/values/stubs_attrs.xml).
 */
public class TabIndicator extends TabIndicatorBase {

    private Drawable[] selectedIcons;
    private Drawable[] unselectedIcons;
    private int selectedColor;
    private int unselectedColor;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabIndicator);
        CharSequence[] labels = a.getTextArray(R.styleable.TabIndicator_tabLabels);
        selectedIcons = drawables(a.getResourceId(R.styleable.TabIndicator_tabSelectedIcons, 0));
        unselectedIcons = drawables(a.getResourceId(R.styleable.TabIndicator_tabUnselectedIcons, 0));
        selectedColor = a.getColor(R.styleable.TabIndicator_tabSelectedColor, 0xFF00E4C9);
        unselectedColor = a.getColor(R.styleable.TabIndicator_tabUnselectedColor, 0xFF666666);
        float textSize = a.getDimension(R.styleable.TabIndicator_tabTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        a.recycle();
        for (int i = 0; labels != null && i < labels.length; i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setText(labels[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            addTab(tab);
        }
    }

    private Drawable[] drawables(int arrayId) {
        if (arrayId == 0) {
            return new Drawable[0];
        }
        TypedArray array = getResources().obtainTypedArray(arrayId);
        Drawable[] drawables = new Drawable[array.length()];
        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = array.getDrawable(i);
        }
        array.recycle();
        return drawables;
    }

    @Override
    protected void showTab(View tab, boolean selected) {
        int index = indexOfChild(tab);
        Drawable[] icons = selected ? selectedIcons : unselectedIcons;
        TextView text = (TextView) tab;
        text.setCompoundDrawablesWithIntrinsicBounds(null, index < icons.length ? icons[index] : null, null, null);
        text.setTextColor(selected ? selectedColor : unselectedColor);
    }
}
