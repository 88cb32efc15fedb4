/*
 * Fills the header grid of AreaFilterAdapter_City with recommended areas, highlighting the one
 * whose ID equals the city ID saved in MyApplication.sharepref. Tapping an item runs changeCity,
 * which saves that area as the city, clears the county keys, rebinds this grid, sets
 * AreaFilterAdapter_City.state back to 1 and calls context.update(). Views are reused through a
 * ViewHolder kept in each view's tag.
 */
package com.daltaro.wenlvronghe.mvc.view.Event.adapter.activitAreaAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.mvc.view.Event.fragment.EventFragment;

import java.util.List;

public class AreaFilterHeaderAdapter_City extends BaseAdapter {
    private List<CityBean.Data1Bean> list;
    private EventFragment context;

    public AreaFilterHeaderAdapter_City(EventFragment context, List<CityBean.Data1Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of failing.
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
        // Inflate only when there is no view to recycle; the holder stored in the tag spares
        // repeated findViewById calls on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context.getActivity()).inflate(R.layout.item_areaname, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CityBean.Data1Bean data1Bean = list.get(position);
        holder.tv_title.setText(data1Bean.getAreaName());
        // getAreaId must be non-null here; comparing it with the saved city ID makes the highlight
        // follow the last city saved from either adapter.
        if (data1Bean.getAreaId().equals(MyApplication.sharepref.getString("Activity_City_ID", ""))) {
            holder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_selseted_bg));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.google_white));
        } else {
            holder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_normal_bg));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_normal));
        }

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCity(data1Bean);

            }
        });
        return convertView;
    }

    public void changeCity(CityBean.Data1Bean data1Bean) {
        // 记住所选城市的ID
        MyApplication.sharepref.edit().putString("Activity_City_ID", data1Bean.getAreaId()).commit();
        MyApplication.sharepref.edit().putString("Activity_City_Name", data1Bean.getAreaName()).commit();

        // Null removes the county keys, so the state 2 binding in AreaFilterAdapter_City shows the
        // whole city as chosen.
        MyApplication.sharepref.edit().putString("Activity_County_ID", null).commit(); // 重置县的ID
        MyApplication.sharepref.edit().putString("Activity_County_Name", null).commit(); // 重置县的Name
        notifyDataSetChanged();

        // 切换state，刷新页面
        AreaFilterAdapter_City.state = 1;
        // State is reset before update() because the outer adapter reads it in getItemCount and
        // onCreateViewHolder to show city groups again.
        context.update();
    }

    public static class ViewHolder {
        private TextView tv_title;

        public ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
