/*
 * Builds a horizontal row with a left icon and text and a right text and icon, configured from
 * ItemLinearLayout attributes. Every constructor ends in initData, which inflates
 * view_item_linearlayout into this layout, finds the four children and applies each attribute or
 * its default. After that, the two public setters toggle the right-side views.
 */
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.R;
import com.jaydenxiao.common.commonutils.DisplayUtil;

public class ItemLinearLayout extends LinearLayout{
    private TextView mLeftTextView, mRightTextView;
    private ImageView mLeftIcon, mRightIcon;

    /**
     * Both shorter constructors delegate, so initData runs exactly once whichever constructor is
     * used.
     */
    public ItemLinearLayout(Context context){
        this(context, null);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    /**
     * 初始化布局
     */
    private void initData(Context context, AttributeSet attrs){
        // attachToRoot is true, so the inflated children are added directly to this layout before
        // the findViewById calls.
        LayoutInflater.from(context).inflate(R.layout.view_item_linearlayout, this, true);
        mLeftIcon = findViewById(R.id.iv_left_icon);
        mLeftTextView = findViewById(R.id.tv_left_text);
        mRightTextView = findViewById(R.id.tv_right_text);
        mRightIcon = findViewById(R.id.iv_right_icon);

        //变量自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLinearLayout);
        if (typedArray!=null){

            //左边icon与text
            String text = typedArray.getString(R.styleable.ItemLinearLayout_left_text);
            if (!TextUtils.isEmpty(text)){
                mLeftTextView.setText(text);
            }
            // Without the attribute, the left text takes the color_title_text_bg_333 resource
            // color.
            int textColor = typedArray.getColor(R.styleable.ItemLinearLayout_left_text_color,
                    getResources().getColor(R.color.color_title_text_bg_333));
            mLeftTextView.setTextColor(textColor);
            // getDimension returns pixels, so they are applied as pixels. Without the attribute,
            // the text is 14sp.
            float textSize = typedArray.getDimension(R.styleable.ItemLinearLayout_left_text_size,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Without the attribute, the padding defaults to 10dp converted by DisplayUtil.dip2px,
            // and it is applied to the left edge only.
            int pad = typedArray.getDimensionPixelSize(R.styleable.ItemLinearLayout_left_padding, DisplayUtil.dip2px(10));
            mLeftTextView.setPadding(pad, 0, 0, 0);
            // -1 marks a missing attribute, so the icon from the layout is kept.
            int leftIcSrcId = typedArray.getResourceId(R.styleable.ItemLinearLayout_left_icon_src, -1);
            if (leftIcSrcId!=-1){
                mLeftIcon.setImageResource(leftIcSrcId);
            }
            //右边icon与text
            String rightText = typedArray.getString(R.styleable.ItemLinearLayout_right_text);
            if (!TextUtils.isEmpty(rightText)){
                mRightTextView.setText(rightText);
            }

            // The right text has its own fixed color default, separate from the left text's
            // resource default.
            int rightTextColor = typedArray.getColor(R.styleable.ItemLinearLayout_right_text_color, Color.parseColor("#00e4c9"));
            mRightTextView.setTextColor(rightTextColor);
            float rightTextSize = typedArray.getDimension(R.styleable.ItemLinearLayout_right_text_size,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            // Right padding defaults to 0 and is applied to the right edge only.
            int rightPadding = typedArray.getDimensionPixelSize(R.styleable.ItemLinearLayout_right_padding, 0);
            mRightTextView.setPadding(0, 0, rightPadding, 0);
            int rightIcSrcId = typedArray.getResourceId(R.styleable.ItemLinearLayout_right_icon_src, -1);
            if (rightIcSrcId!=-1){
                mRightIcon.setImageResource(rightIcSrcId);
            }

            // Both right-side views default to visible, so they are hidden only when the attribute
            // is explicitly false.
            boolean rightTextVisible = typedArray.getBoolean(R.styleable.ItemLinearLayout_right_text_visible, true);
            if (rightTextVisible){
                mRightTextView.setVisibility(VISIBLE);
            }else {
                mRightTextView.setVisibility(GONE);
            }

            boolean rightIconVisible = typedArray.getBoolean(R.styleable.ItemLinearLayout_right_icon_visible, true);
            if (rightIconVisible){
                mRightIcon.setVisibility(VISIBLE);
            }else {
                mRightIcon.setVisibility(GONE);
            }
            // Recycled only after the last read, since reading from a recycled TypedArray is not
            // allowed.
            typedArray.recycle();
        }
    }

    /**
     * 设置右边icon显示与隐藏
     * @param isShow 是否显示
     */
    public void setRightIconVisible(Boolean isShow){
        // Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed.
        if (isShow){
            mRightIcon.setVisibility(VISIBLE);
        }else{
            mRightIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置右边text显示与隐藏
     * @param isShow 是否显示
     * @param text 设置内容
     */
    public void setRightTextVisible(Boolean isShow, String text){
        // Text is replaced only when showing the view; hiding it keeps the previous text.
        if (isShow){
            mRightTextView.setVisibility(VISIBLE);
            mRightTextView.setText(text);
        }else{
            mRightTextView.setVisibility(GONE);
        }
    }
}
