/*
 * Bottom-anchored dialog for picking one string from a list with the first of three number
 * pickers; the other two are hidden. The picker's values are the indices 0..size-1, with the list
 * strings shown in their place, so the picker value maps straight back to a list entry. Confirm
 * hands the chosen string to the listener set by setSexListener and then dismisses; cancel only
 * dismisses.
 */
package com.daltaro.wenlvronghe.customView.WheelView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.daltaro.wenlvronghe.R;

import java.util.ArrayList;

/**
 * @desc: 底部滚轮选择框，从列表里选一项（性别、身份、学历）
 */
public class WheelDialog extends Dialog {

    /**
     * Receives the chosen string itself, not its index.
     */
    public interface OnSexCListener {
        void onClick(String value);
    }

    private ArrayList<String> list;
    private NumberPicker picker;
    private OnSexCListener sexListener;

    public WheelDialog(Context context, ArrayList<String> list) {
        super(context);
        this.list = list;
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wheel);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        picker = findViewById(R.id.wheel_picker1);
        picker.setMinValue(0);
        // The index range follows the list size: a 3-item list gives 0..2.
        picker.setMaxValue(list.size() - 1);
        // The displayed array must hold max - min + 1 entries, which equals the list size here.
        picker.setDisplayedValues(list.toArray(new String[0]));
        // Scrolling stops at the first and last items instead of wrapping around.
        picker.setWrapSelectorWheel(false);
        findViewById(R.id.wheel_picker2).setVisibility(View.GONE);
        findViewById(R.id.wheel_picker3).setVisibility(View.GONE);
        findViewById(R.id.wheel_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.wheel_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 监听可能在 show() 之后才设置，所以确定时再取
                if (sexListener != null) {
                    // The picker value is an index into list: value 1 of ["A", "B"] yields "B".
                    sexListener.onClick(WheelDialog.this.list.get(picker.getValue()));
                }
                dismiss();
            }
        });
    }

    /**
     * 滚到指定的文字
     */
    public void setvalue(String value) {
        // Text that is not in the list leaves the current selection unchanged. With duplicate
        // strings, the first match wins.
        int index = list.indexOf(value);
        if (index >= 0) {
            picker.setValue(index);
        }
    }

    /**
     * 文字在列表里的位置，找不到时为 0
     */
    public int getProvinceItem(String value) {
        // indexOf returns -1 when the text is absent, and max turns that into 0, so unknown text
        // maps to the first item.
        return Math.max(list.indexOf(value), 0);
    }

    public void setSexListener(OnSexCListener listener) {
        sexListener = listener;
    }
}
