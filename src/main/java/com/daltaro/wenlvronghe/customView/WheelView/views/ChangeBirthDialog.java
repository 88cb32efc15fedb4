/*
 * Bottom dialog with year, month and day pickers that starts at today's date. Year runs from 1900
 * to the current year and month from 1 to 12. updateDays resets the day maximum whenever year or
 * month changes, so a 30-day month never offers 31. Confirm reports the three values as unpadded
 * decimal strings and then dismisses.
 */
package com.daltaro.wenlvronghe.customView.WheelView.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.daltaro.wenlvronghe.R;

import java.util.Calendar;

/**
 * @desc: 底部滚轮日期选择框（生日），年月日回调时不补零
 */
public class ChangeBirthDialog extends Dialog {

    /**
     * Values arrive as plain numbers in text form, such as "1990", "3" and "7", with no leading
     * zeros.
     */
    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private OnBirthListener birthListener;

    public ChangeBirthDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        setContentView(R.layout.dialog_wheel);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yearPicker = findViewById(R.id.wheel_picker1);
        monthPicker = findViewById(R.id.wheel_picker2);
        dayPicker = findViewById(R.id.wheel_picker3);
        // 默认今天
        Calendar today = Calendar.getInstance();
        yearPicker.setMinValue(1900);
        // The upper bound is the current year, so future years cannot be picked.
        yearPicker.setMaxValue(today.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The day maximum is not set here; setDate sets it below through updateDays.
        dayPicker.setMinValue(1);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1..12 month picker.
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // One listener is shared by the year and month pickers, because only those two affect how
        // many days the month has.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);
        findViewById(R.id.wheel_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.wheel_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 监听在 show() 之后设置，所以确定时再取
                if (birthListener != null) {
                    // Concatenating with "" gives unpadded text: month 5 becomes "5".
                    birthListener.onClick(yearPicker.getValue() + "", monthPicker.getValue() + "", dayPicker.getValue() + "");
                }
                dismiss();
            }
        });
    }

    /**
     * Year and month are set before updateDays, so the day picker already has the right month's
     * range when the day is set last.
     */
    public void setDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        updateDays();
        dayPicker.setValue(day);
    }

    /**
     * 日的范围随年月变化
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() removes the current time fields, and the day is fixed at 1. Without this,
        // setting February while today is the 30th would roll the date into March.
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // February of a leap year gives 29, February of other years 28, and April 30. The month is
        // shifted back by 1 above because Calendar months are zero-based.
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setBirthdayListener(OnBirthListener listener) {
        birthListener = listener;
    }
}
