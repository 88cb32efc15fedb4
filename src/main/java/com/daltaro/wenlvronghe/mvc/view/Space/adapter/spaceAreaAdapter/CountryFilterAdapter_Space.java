/*
 * Fills the district grid for one city. Each cell shows a sub-area name and is highlighted when
 * its id matches the saved Space_County_ID. It handles no clicks itself; AreaFilterAdapter_Space
 * saves the choice and redraws, and this adapter reflects that when it rebinds.
 */
package com.daltaro.wenlvronghe.mvc.view.Space.adapter.spaceAreaAdapter;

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

public class CountryFilterAdapter_Space extends BaseAdapter {
    private Context context;
    private List<CityBean.DataBean.DictListBean.SonAreaBean> list;

    public CountryFilterAdapter_Space(Context context, List<CityBean.DataBean.DictListBean.SonAreaBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A city with no sub-area list shows an empty grid.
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // New cells keep their holder with setTag; reused cells read it back with getTag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dept, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CityBean.DataBean.DictListBean.SonAreaBean beanItem = list.get(position);
        // The text size is set on every bind, so all cells use 12 however item_dept defines it.
        viewHolder.tv_title.setTextSize(12);
        viewHolder.tv_title.setText(beanItem.getDeptName());
        // A sub-area with a null deptId would throw here. Both branches set the background and
        // text colour, so a reused cell never keeps an old highlight.
        if (beanItem.getDeptId().equals(MyApplication.sharepref.getString("Space_County_ID", ""))){
            viewHolder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_selseted_bg));
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.google_white));
        }
        else{
            viewHolder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_normal_bg));
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.text_normal));
        }
        return convertView;
    }

    public static class ViewHolder {

        private TextView tv_title;

        public ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
