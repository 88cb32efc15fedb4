/*
 * Grid adapter that shows one text cell per sub-tag in the list it is given. Tapping a cell opens
 * the event list filtered by that sub-tag's id and name through JumpMethod. Cells are recycled
 * item_dept_cell views, and each getView call binds the click listener again.
 */
package com.daltaro.wenlvronghe.mvc.view.Event.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.entity.EventTagSubBean;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;

import java.util.ArrayList;

/**
 * 活动列表上方的子标签表格，点击打开该子标签的活动列表
 */
public class EventSubTagGvAdapter extends BaseAdapter {
    private HomeActivity activity;
    private ArrayList<EventTagSubBean.DataInfo> list;

    public EventSubTagGvAdapter(HomeActivity activity, ArrayList<EventTagSubBean.DataInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_dept_cell must be a TextView, because the view is cast to one when
            // its text is set.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_dept_cell, null);
        }
        final EventTagSubBean.DataInfo info = list.get(position);
        ((TextView) convertView).setText(info.getTagName());
        // The listener is replaced on every bind so that a recycled cell opens the tag it now
        // shows, not the tag it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpMethod.jumpFilterEventList(activity, info.getTagId(), info.getTagName());
            }
        });
        return convertView;
    }
}
