/*
 * Fills the county grid of the state 2 panel in AreaFilterAdapter_City, one text cell per county.
 * The cell whose ID equals the county ID saved in MyApplication.sharepref gets the selected
 * background and white text, and the others get the normal look. Taps are handled by the grid
 * listener in AreaFilterAdapter_City, which saves the county and rebinds, so this adapter only
 * reads the preference.
 */
package com.daltaro.wenlvronghe.mvc.view.Event.adapter.activitAreaAdapter;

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

public class CountryFilterAdapter_City extends BaseAdapter {
    private List<CityBean.DataBean.DictListBean.SonAreaBean> list;
    private Context context;

    public CountryFilterAdapter_City(Context context, List<CityBean.DataBean.DictListBean.SonAreaBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null county list shows an empty grid.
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dept, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityBean.DataBean.DictListBean.SonAreaBean bean = list.get(position);
        // setTextSize with a bare number uses scaled pixels, so the cell text is 12sp.
        holder.tv_title.setTextSize(12);
        holder.tv_title.setText(bean.getDeptName());
        // Both branches set background and text colour, so a recycled cell never keeps the
        // previous county's highlight; getDeptId must be non-null for the comparison.
        if (bean.getDeptId().equals(MyApplication.sharepref.getString("Activity_County_ID", ""))) {
            holder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_selseted_bg));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.google_white));
        } else {
            holder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_normal_bg));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_normal));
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
