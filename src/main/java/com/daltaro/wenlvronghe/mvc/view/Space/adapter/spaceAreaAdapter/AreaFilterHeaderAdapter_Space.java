/*
 * Fills the header grid with top-level areas. An item is highlighted when its areaId equals the
 * saved Space_City_ID. Tapping one calls changeCity, which saves that area as the city and clears
 * the county and Area_* keys. changeCity then sets the outer adapter back to state 1 and has the
 * fragment rebuild.
 */
package com.daltaro.wenlvronghe.mvc.view.Space.adapter.spaceAreaAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.mvc.view.Space.fragment.SpaceFragment;

import java.util.List;

public class AreaFilterHeaderAdapter_Space extends BaseAdapter {
    private SpaceFragment context;
    private List<CityBean.Data1Bean> list;

    public AreaFilterHeaderAdapter_Space(SpaceFragment context, List<CityBean.Data1Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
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
            convertView = LayoutInflater.from(context.getActivity()).inflate(R.layout.item_areaname, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CityBean.Data1Bean bean = list.get(position);
        viewHolder.tv_title.setText(bean.getAreaName());
        // getAreaId is called on the bean, so an area with a null id would throw here. When
        // nothing is saved, the default is used for the comparison.
        if (bean.getAreaId().equals(MyApplication.sharepref.getString("Space_City_ID", ""))){
            viewHolder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_selseted_bg));
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.google_white));
        }
        else{
            viewHolder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_normal_bg));
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.text_normal));
        }
        viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCity(bean);
            }
        });
        return convertView;
    }

    //改变当前城市
    public void changeCity(CityBean.Data1Bean bean) {
        MyApplication.sharepref.edit().putString("Space_City_ID", bean.getAreaId()).commit();
        MyApplication.sharepref.edit().putString("Space_City_Name", bean.getAreaName()).commit();
        MyApplication.sharepref.edit().putString("Space_County_ID", null).commit();
        MyApplication.sharepref.edit().putString("Space_County_Name", null).commit();
        MyApplication.sharepref.edit().putString("Area_City_ID", null).commit();
        MyApplication.sharepref.edit().putString("Area_Country_ID", null).commit();
        MyApplication.sharepref.edit().putString("Area_Name", null).commit();
        notifyDataSetChanged();
        // The shared static state is set to 1 before update() so the rebuilt outer list shows the
        // city-group rows and not the district row.
        AreaFilterAdapter_Space.state = 1;
        context.update();
    }

    public static class ViewHolder {
        private TextView tv_title;

        public ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
