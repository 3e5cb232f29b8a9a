// Stand-in for com.bigkoo.pickerview's TimePickerView (not served): a dialog of hour and minute wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a title bar (cancel, title, clear, confirm) over the wheels. Confirm and clear both close
 * the dialog and report the time on the wheels, clear with isClearClick set.
 */
public class TimePickerView {

    /** The wheels shown; the app uses hours and minutes only. */
    public enum Type {
        /**
         * This stub's Type has only HOURS_MINS, while the library also has types that show year,
         * month, day and seconds wheels.
         */
        HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v, boolean isClearClick);
    }

    private final Dialog dialog;
    private final NumberPicker hours;
    private final NumberPicker minutes;

    private TimePickerView(final Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消");
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        TextView clear = button(context, "清除");
        TextView confirm = button(context, "确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clear);
        bar.addView(confirm);
        root.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        hours = wheel(context, 23, builder.contentSize);
        minutes = wheel(context, 59, builder.contentSize);
        wheels.addView(hours);
        wheels.addView(label(context, builder.hoursLabel, builder.contentSize));
        wheels.addView(minutes);
        wheels.addView(label(context, builder.minutesLabel, builder.contentSize));
        root.addView(wheels);
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(builder.listener, true);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(builder.listener, false);
            }
        });
        setDate(null);
    }

    private void select(OnTimeSelectListener listener, boolean isClearClick) {
        dialog.dismiss();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours.getValue());
        calendar.set(Calendar.MINUTE, minutes.getValue());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        listener.onTimeSelect(calendar.getTime(), null, isClearClick);
    }

    /**
     * Puts the wheels on the given time, or on the current time for null.
     */
    public void setDate(Calendar date) {
        Calendar calendar = date != null ? date : Calendar.getInstance();
        hours.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutes.setValue(calendar.get(Calendar.MINUTE));
    }

    public void show() {
        dialog.show();
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static NumberPicker wheel(Context context, int max, int textSize) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    private static TextView label(Context context, String text, int textSize) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(textSize);
        return label;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title = "";
        private String hoursLabel = "";
        private String minutesLabel = "";
        private int dividerColor = 0xFFD5D5D5;
        private int contentSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * The type is ignored in this stub, which always shows hour and minute wheels, unlike the
         * library, where the type chooses which wheels are shown.
         */
        public Builder setType(Type type) {
            return this;
        }

        /**
         * Labels after the year, month, day, hours, minutes and seconds wheels; only hours and
         * minutes are shown.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.hoursLabel = hours;
            this.minutesLabel = mins;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** In sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
