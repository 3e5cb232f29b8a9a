/*
 * Inflates the bar layout into itself, reads the NormalTitleBar attributes once in the
 * constructor, and sends clicks on all three buttons through its own onClick. Each right button is
 * made visible only when setButton gets text or an icon for it, while setRightText and setBtnRight
 * show the first right button whatever text they are given. On the right button, a listener set
 * through setBtnRight wins over the ButtonListener. Passing null to setBtnRight hands that button
 * back to rightClick.
 */
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaydenxiao.common.R;

/**
 * Title bar in the action bar's place: back button, title, a right button with an unread dot and
 * a second right button. The right buttons show only when the NormalTitleBar attributes or the
 * setters give them content.
 */
public class NormalTitleBar extends RelativeLayout implements View.OnClickListener {
    private TextView tvBack, tvTitle, tvRight, tvRightSecond;
    private View tips;
    private ButtonListener buttonListener;
    /**
     * Non-null only after a setBtnRight call; it takes over the right button from buttonListener.
     */
    private OnClickListener btnRightListener;

    public interface ButtonListener {
        void leftClick();

        void rightClick();

        void rightSecondClick();
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bar_normal_title, this);
        tvBack = findViewById(R.id.tv_bar_back);
        tvTitle = findViewById(R.id.tv_bar_title);
        tvRight = findViewById(R.id.tv_bar_right);
        tvRightSecond = findViewById(R.id.tv_bar_right_second);
        tips = findViewById(R.id.v_bar_tips);
        // The styled attributes are read into the buttons before the array is recycled; it must
        // not be used after recycle.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NormalTitleBar);
        setButton(tvRight, array.getString(R.styleable.NormalTitleBar_right_text),
                array.getDrawable(R.styleable.NormalTitleBar_right_icon_src));
        setButton(tvRightSecond, array.getString(R.styleable.NormalTitleBar_right_second_text),
                array.getDrawable(R.styleable.NormalTitleBar_right_second_icon_src));
        // The back button shows unless back_visible is set to false.
        tvBack.setVisibility(array.getBoolean(R.styleable.NormalTitleBar_back_visible, true) ? VISIBLE : GONE);
        array.recycle();
        // A background given in XML is already set by the super constructor and is kept; only a
        // bar without one becomes white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvRightSecond.setOnClickListener(this);
    }

    private void setButton(TextView button, String text, Drawable icon) {
        // With empty text and no icon, the button keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(text) || icon != null) {
            button.setText(text);
            // A null icon clears any left drawable; the icon is drawn at its own intrinsic size.
            button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            button.setVisibility(VISIBLE);
        }
    }

    /**
     * The right button runs the listener given to setBtnRight if there is one, else rightClick.
     */
    @Override
    public void onClick(View v) {
        // With neither listener set, a click does nothing. Only the three buttons register this
        // listener, so the last branch is the second right button.
        if (v == tvRight && btnRightListener != null) {
            btnRightListener.onClick(v);
        } else if (buttonListener != null) {
            if (v == tvBack) {
                buttonListener.leftClick();
            } else if (v == tvRight) {
                buttonListener.rightClick();
            } else {
                buttonListener.rightSecondClick();
            }
        }
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * This replaces the white default or the XML background.
     */
    public void setBackGroupColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * The button is shown even when the text is empty.
     */
    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void setBtnRight(String text, OnClickListener listener) {
        btnRightListener = listener;
        setRightText(text);
    }

    public void setBtnRight(String text, int textColor, int textSizeSp, OnClickListener listener) {
        setBtnRight(text, listener);
        tvRight.setTextColor(textColor);
        // setTextSize with a plain number uses sp units, which matches the parameter name.
        tvRight.setTextSize(textSizeSp);
    }

    public void setBtnRightVisibility(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The unread dot beside the right button. */
    public void setTipsVisibility(boolean visible) {
        // The dot's visibility is independent of the right button's, so it can show while that
        // button is hidden.
        tips.setVisibility(visible ? VISIBLE : GONE);
    }
}
