/*
 * Adapts a list of district entries to grid cells showing each entry's dept name. A null list
 * yields no cells.
 */
package com.daltaro.wenlvronghe.mvc.view.Event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.entity.CityBean;

import java.util.List;

/**
 * 地区筛选中一个城市的区县表格（活动和空间共用）。点击由表格的 onItemClick 处理
 */
public class DeptFilterAdapter extends BaseAdapter {
    private Context context;
    private List<CityBean.DataBean.DictListBean> list;

    public DeptFilterAdapter(Context context, List<CityBean.DataBean.DictListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never called on it.
        return list == null ? 0 : list.size();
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
            // The cell layout's root must be a TextView. Recycled cells are reused and only their
            // text is rewritten.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dept_cell, null);
        }
        ((TextView) convertView).setText(list.get(position).getDeptName());
        return convertView;
    }
}
