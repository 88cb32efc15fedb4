/*
 * Shows a list of areas behind a single header row in a RecyclerView. Position 0 holds a grid of
 * top-level areas built from the bean's data1 list, and each later position shows one area's title
 * over a grid of its departments. Picking a department stores its name and id in the shared
 * preferences, sets the application's two area-changed flags and opens SonareaActivity. It passes
 * that activity the header list and the chosen department. Both lists are read from the bean once,
 * at construction.
 */
package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.customView.CustomGridView;
import com.daltaro.wenlvronghe.customView.CustomListView;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.mvc.view.Main.SonareaActivity;

import java.io.Serializable;
import java.util.List;

public class AreaNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<CityBean.DataBean> list;
    private List<CityBean.Data1Bean> data1BeanList;

    /**
     * Ordinary rows use the default view type 0, so this value only has to differ from 0 to keep
     * the header apart.
     */
    static final int TYPE_HEADER = 10001;  //说明是带有Header的

    public AreaNameAdapter(Context context, CityBean bean) {
        this.context = context;
        this.list = bean.getData();
        this.data1BeanList = bean.getData1();
    }

    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View mHeaderView =  LayoutInflater.from(context).inflate(R.layout.item_areaname_header, parent, false);
            return new HeaderViewHolder(mHeaderView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_areaname_list, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // A new header adapter is built on every bind, so the header grid reflects
            // data1BeanList and the currently saved selection.
            AreaNameHeaderAdapter adapter = new AreaNameHeaderAdapter(context, data1BeanList);
            ((HeaderViewHolder) holder).gridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            ViewHolder mHolder = (ViewHolder) holder;

            // Rows always show the department grid, and the list view in the same layout stays
            // hidden.
            mHolder.lv_dept.setVisibility(View.GONE);
            mHolder.gv_dept.setVisibility(View.VISIBLE);
            // The header takes position 0, so row data is shifted by one: adapter position 3 shows
            // list item 2.
            CityBean.DataBean dataBean = list.get(position - 1);
            mHolder.tv_title.setText(dataBean.getAreaName());
            DeptNameAdapter deptNameAdapter = new DeptNameAdapter(context, dataBean.getDictList());
            mHolder.gv_dept.setAdapter(deptNameAdapter);

            mHolder.gv_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyApplication.sharepref.edit().putString("UserInfo_SelArea", dataBean.getDictList().get(position).getDeptName()).commit();
                    Intent intent = new Intent(context, SonareaActivity.class);
                    // The cast means the list instance must be Serializable for the extra to be
                    // stored.
                    intent.putExtra("data1BeanList", (Serializable) data1BeanList);
                    intent.putExtra("DictListBean", dataBean.getDictList().get(position));
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_enter_slid_anim, R.anim.activity_extis_slid_anim);
                    MyApplication.sharepref.edit().putString("Area_City_ID", dataBean.getDictList().get(position).getDeptId()).commit();
                    MyApplication.staticBean.isActivityAreaIdChanged = true;
                    MyApplication.staticBean.isSpaceAreaIdChanged = true;
                }
            });
            deptNameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the area count, to make room for the header, so an empty area list still
        // yields the header row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position except 0 falls back to the default type 0, which onCreateViewHolder maps
        // to the list-row layout.
        if (position == 0) return TYPE_HEADER;
        return super.getItemViewType(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private CustomGridView gv_dept;
        private CustomListView lv_dept;

        public ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            gv_dept = (CustomGridView) view.findViewById(R.id.gv_dept);
            lv_dept = (CustomListView) view.findViewById(R.id.lv_dept);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CustomGridView gridview;

        public HeaderViewHolder(View view) {
            super(view);
            gridview = (CustomGridView) view.findViewById(R.id.gridview);
        }
    }
}
