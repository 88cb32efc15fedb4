package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.CityBean;

import java.util.List;

/**
 * 城市列表中一个城市的区县表格，选中的区县（UserInfo_SelArea）高亮。点击由表格的 onItemClick 处理
 */
public class DeptNameAdapter extends BaseAdapter {
    private Context context;
    private List<CityBean.DataBean.DictListBean> list;

    public DeptNameAdapter(Context context, List<CityBean.DataBean.DictListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dept_cell, null);
        }
        TextView tv = (TextView) convertView;
        String name = list.get(position).getDeptName();
        tv.setText(name);
        if (name.equals(MyApplication.sharepref.getString("UserInfo_SelArea", ""))) {
            tv.setBackground(context.getResources().getDrawable(R.drawable.areaname_selseted_bg));
            tv.setTextColor(context.getResources().getColor(R.color.google_white));
        } else {
            tv.setBackground(context.getResources().getDrawable(R.drawable.areaname_normal_bg));
            tv.setTextColor(context.getResources().getColor(R.color.text_normal));
        }
        return convertView;
    }
}
