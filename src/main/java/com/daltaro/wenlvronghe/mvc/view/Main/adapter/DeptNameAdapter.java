/*
 * Reuses DeptFilterAdapter's cells for a city's districts and marks the district whose name equals
 * the saved UserInfo_SelArea with the selected background and white text.
 */
package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.DeptFilterAdapter;

import java.util.List;

/**
 * 城市列表中一个城市的区县表格，选中的区县（UserInfo_SelArea）高亮。点击由表格的 onItemClick 处理
 */
public class DeptNameAdapter extends DeptFilterAdapter {

    public DeptNameAdapter(Context context, List<CityBean.DataBean.DictListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent's view is cast to TextView, so its cell layout must have a TextView root.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        String name = ((CityBean.DataBean.DictListBean) getItem(position)).getDeptName();
        // Districts are matched by name text only, so two districts with the same name would both
        // be highlighted.
        if (name.equals(MyApplication.sharepref.getString("UserInfo_SelArea", ""))) {
            tv.setBackground(tv.getResources().getDrawable(R.drawable.areaname_selseted_bg));
            tv.setTextColor(tv.getResources().getColor(R.color.google_white));
        } else {
            // The normal style is set explicitly because a recycled cell may still carry the
            // highlight from another row.
            tv.setBackground(tv.getResources().getDrawable(R.drawable.areaname_normal_bg));
            tv.setTextColor(tv.getResources().getColor(R.color.text_normal));
        }
        return tv;
    }
}
