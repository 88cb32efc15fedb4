/*
 * Lists a district and its sub-areas with one extra leading row, so every count and position is
 * shifted by one against getSonArea().
 */
package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.entity.CityBean;

/**
 * 区县的下级区域列表：第 0 行为"全部"（区县本身），第 i 行为第 i-1 个下级区域。点击由列表的 onItemClick 处理
 */
public class SonareaAdapter extends BaseAdapter {
    private Context context;
    private CityBean.DataBean.DictListBean dictListBean;

    public SonareaAdapter(Context context, CityBean.DataBean.DictListBean dictListBean) {
        this.context = context;
        this.dictListBean = dictListBean;
    }

    @Override
    public int getCount() {
        // A null sub-area list still yields the single "全部" row; for example, three sub-areas give
        // four rows, and row 2 shows sub-area index 1.
        return dictListBean.getSonArea() == null ? 1 : dictListBean.getSonArea().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 returns the district bean itself, so a click handler gets the whole district when
        // "全部" is picked.
        return position == 0 ? dictListBean : dictListBean.getSonArea().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are recycled, and the text is set on every call so a reused cell never shows
            // an old name.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dept_cell, null);
        }
        ((TextView) convertView).setText(position == 0 ? "全部" : dictListBean.getSonArea().get(position - 1).getDeptName());
        return convertView;
    }
}
