/*
 * Fills the header grid of top-level areas and highlights the one whose name matches the value
 * saved under UserInfo_SelArea. Tapping an area saves it as the selected city and area, sets
 * fields on HomeActivity.instance and the application's area-changed flags, then closes the
 * hosting activity. AreaNameAdapter also writes UserInfo_SelArea when a department is chosen, so
 * the highlight follows whichever was saved last.
 */
package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;

import java.util.List;

public class AreaNameHeaderAdapter extends BaseAdapter {

    private Context context;
    private List<CityBean.Data1Bean> list;

    public AreaNameHeaderAdapter(Context context, List<CityBean.Data1Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows here; getItem and getView index the list directly.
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
        ViewHolder holder;
        // Row views are recycled, and the holder kept in the tag spares repeated view lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_areaname, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CityBean.Data1Bean data1Bean = list.get(position);
        holder.tv_title.setText(data1Bean.getAreaName());
        // Both branches set background and text colour, so a recycled row never keeps the previous
        // row's highlight.
        if (data1Bean.getAreaName().equals(MyApplication.sharepref.getString("UserInfo_SelArea", ""))){
            holder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_selseted_bg));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.google_white));
        } else {
            holder.tv_title.setBackground(context.getResources().getDrawable(R.drawable.areaname_normal_bg));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_normal));
        }

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCity(data1Bean);
            }
        });
        return convertView;
    }

    public void changeCity(CityBean.Data1Bean bean) {
        // Only a redraw is requested here. The preferences are written afterwards and the activity
        // is then finished.
        notifyDataSetChanged();
        MyApplication.sharepref.edit().putString("UserInfo_SelArea", bean.getAreaName()).commit();
        MyApplication.sharepref.edit().putString("UserInfo_SelCity_ID", bean.getAreaId()).commit();
        MyApplication.sharepref.edit().putString("UserInfo_SelCity", bean.getAreaName()).commit();
        MyApplication.sharepref.edit().putString("UserInfo_DeptRemark", bean.getDeptRemark()).commit();
        // HomeActivity.instance must already exist, because these fields are written on it
        // directly.
        HomeActivity.instance.currentIndex = -1;
        HomeActivity.instance.isReadyUpdata = true;
        ((Activity)context).finish();
        ((Activity) context).overridePendingTransition(-1, -1);
        MyApplication.sharepref.edit().putString("Area_City_ID", bean.getAreaId()).commit();
        // Putting null through SharedPreferences.Editor removes the key, so any previously saved
        // Area_Country_ID is cleared.
        MyApplication.sharepref.edit().putString("Area_Country_ID", null).commit();
        MyApplication.sharepref.edit().putString("Area_Name", bean.getAreaName()).commit();
        MyApplication.staticBean.isActivityAreaIdChanged = true;
        MyApplication.staticBean.isSpaceAreaIdChanged = true;
    }

    public static class ViewHolder {
        private TextView tv_title;
        public ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
