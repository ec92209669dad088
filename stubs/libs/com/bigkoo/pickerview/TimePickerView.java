/*
 * Stand-in for Android-PickerView com.bigkoo.pickerview.TimePickerView (+ Builder, Type, OnTimeSelectListener)
 * (library not served by Maven Central for this build). Own code, only the members the app calls:
 * a Dialog with a title bar (cancel / title / submit) over year-month-day NumberPickers; submit hands the
 * chosen Date to OnTimeSelectListener.onTimeSelect(date, submitView) and closes, cancel just closes.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a Dialog with a cancel, title and submit bar over three NumberPicker wheels for year,
 * month and day. Changing the year or month recomputes the day range, and submit builds a Date at
 * local midnight from the wheels and passes it, with the submit view, to the listener. In this
 * stub the picker is always that Dialog with only those three wheels.
 */
public class TimePickerView {

    /** 选择器显示的内容 */
    public enum Type {
        YEAR_MONTH_DAY
    }

    /** 选中时间的回调，v 为确定按钮 */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Type type = Type.YEAR_MONTH_DAY;
        private String textCancel = "取消";
        private String textSubmit = "确定";
        private String textTitle = "";
        private int textSizeContent = 18;
        private int textSizeTitle = 18;
        private int textSizeSubCal = 17;
        private int textColorSubmit = 0xFF057DFF;
        private int textColorCancel = 0xFF057DFF;
        private int bgColorTitle = 0xFFF5F5F5;
        private boolean cancelable = true;
        private boolean cyclic = false;
        private int startYear = 1900;
        private int endYear = 2100;
        private String labelYear = "年", labelMonth = "月", labelDay = "日";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * The type is stored but never read, because this stub always builds year, month and day
         * wheels, while the library picks its wheels from the type.
         */
        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder setSubmitText(String textSubmit) {
            this.textSubmit = textSubmit;
            return this;
        }

        /** 滚轮文字大小(sp) */
        public Builder setContentSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
            return this;
        }

        public Builder setTitleSize(int textSizeTitle) {
            this.textSizeTitle = textSizeTitle;
            return this;
        }

        public Builder setTitleText(String textTitle) {
            this.textTitle = textTitle;
            return this;
        }

        /** 点在对话框外是否关闭 */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** 是否循环滚动 */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setSubmitColor(int textColorSubmit) {
            this.textColorSubmit = textColorSubmit;
            return this;
        }

        public Builder setCancelColor(int textColorCancel) {
            this.textColorCancel = textColorCancel;
            return this;
        }

        /** 确定和取消文字大小(sp) */
        public Builder setSubCalSize(int textSizeSubCal) {
            this.textSizeSubCal = textSizeSubCal;
            return this;
        }

        public Builder setTitleBgColor(int bgColorTitle) {
            this.bgColorTitle = bgColorTitle;
            return this;
        }

        /** 年份范围（含两端） */
        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        /** 年、月、日、时、分、秒后面的单位文字 */
        public Builder setLabel(String label_year, String label_month, String label_day,
                                String label_hours, String label_mins, String label_seconds) {
            // The hour, minute and second labels are ignored here because this stub has no such
            // wheels, unlike the library, which can show them.
            this.labelYear = label_year;
            this.labelMonth = label_month;
            this.labelDay = label_day;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private TimePickerView(final Builder b) {
        this.builder = b;
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(b.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        /* 标题栏：取消 | 标题 | 确定 */
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(b.bgColorTitle);
        int pad = dp(context, 12);
        TextView cancel = new TextView(context);
        cancel.setText(b.textCancel);
        cancel.setTextColor(b.textColorCancel);
        cancel.setTextSize(b.textSizeSubCal);
        cancel.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(b.textTitle);
        title.setTextSize(b.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        final TextView submit = new TextView(context);
        submit.setText(b.textSubmit);
        submit.setTextColor(b.textColorSubmit);
        submit.setTextSize(b.textSizeSubCal);
        submit.setPadding(pad, pad, pad, pad);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        /* 年 月 日 滚轮 */
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = addPicker(context, wheels, b.startYear, b.endYear, b.labelYear);
        monthPicker = addPicker(context, wheels, 1, 12, b.labelMonth);
        dayPicker = addPicker(context, wheels, 1, 31, b.labelDay);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(fixDays);
        monthPicker.setOnValueChangedListener(fixDays);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.timeSelectListener != null) {
                    builder.timeSelectListener.onTimeSelect(getSelectedDate(), submit);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        setDate(Calendar.getInstance());
    }

    private NumberPicker addPicker(Context context, LinearLayout parent, int min, int max, final String label) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(builder.cyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (label != null && label.length() > 0) {
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
        }
        // Below API 29 the content size is ignored here, because NumberPicker.setTextSize exists
        // only from API 29, while the library applies the size on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSizeContent,
                    context.getResources().getDisplayMetrics()));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        parent.addView(picker, lp);
        return picker;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayPicker.getValue(), max);
        dayPicker.setMaxValue(max);
        dayPicker.setValue(day);
        dayPicker.setWrapSelectorWheel(builder.cyclic);
    }

    private Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return c.getTime();
    }

    /** 设置滚轮当前显示的日期（超出年份范围时取最近的一端） */
    public void setDate(Calendar date) {
        int year = Math.max(builder.startYear, Math.min(builder.endYear, date.get(Calendar.YEAR)));
        yearPicker.setValue(year);
        monthPicker.setValue(date.get(Calendar.MONTH) + 1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(date.get(Calendar.DAY_OF_MONTH));
        updateDayRange();
    }

    public void show() {
        dialog.show();
    }

    private static int dp(Context context, float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }
}
