/*
 * Drives a two-level area picker in a RecyclerView. Position 0 is always a header grid of
 * top-level areas. The static state field chooses the body: 1 lists city groups, each with a grid
 * of cities; 2 shows a single row of districts for the city held in countryBean. Choices are saved
 * to MyApplication.sharepref under the Space_City_* and Space_County_* keys. Choosing a city sets
 * state to 2 and calls SpaceFragment.update(); the header adapter sets it back to 1.
 */
package com.daltaro.wenlvronghe.mvc.view.Space.adapter.spaceAreaAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.customView.CustomGridView;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.DeptFilterAdapter;
import com.daltaro.wenlvronghe.mvc.view.Space.fragment.SpaceFragment;

import java.util.List;

public class AreaFilterAdapter_Space extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SpaceFragment context;
    private List<CityBean.Data1Bean> headerBean;
    private List<CityBean.DataBean> cityList;
    /**
     * View type returned for position 0, so onCreateViewHolder can tell the header from body rows.
     */
    static final int TYPE_HEADER = 10001;  //说明是带有Header的
    /**
     * Static, so every instance and AreaFilterHeaderAdapter_Space share it. It decides both the
     * body layout and getItemCount, so change it only before asking the fragment to update.
     */
    public static int state = 1;
    private OnItemClickListener clickListener;
    /**
     * Static city picked in state 1 and read in state 2. It must be set before any state-2 bind,
     * or the bind throws a NullPointerException.
     */
    public static CityBean.DataBean.DictListBean countryBean;//区域bean

    /**
     * beans must not be null. A null getData() list would later fail in getItemCount while in
     * state 1.
     */
    public AreaFilterAdapter_Space(SpaceFragment context, CityBean beans) {
        this.context = context;
        this.headerBean = beans.getData1();
        this.cityList = beans.getData();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context.getActivity()).inflate(R.layout.item_areafilter_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            // The body layout is chosen from state when the holder is created. A state other than
            // 1 or 2 falls through and returns null.
            if (state == 1) {
                View view = LayoutInflater.from(context.getActivity()).inflate(R.layout.item_areafilter_list, parent, false);
                return new ViewHolder(view);
            } else if (state == 2) {
                View view = LayoutInflater.from(context.getActivity()).inflate(R.layout.item_country, parent, false);
                return new CountryViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // A new header grid adapter is built on every bind, so it always reads the current
            // Space_City_ID for its highlight.
            AreaFilterHeaderAdapter_Space headerAdapter = new AreaFilterHeaderAdapter_Space(context, headerBean);
            ((HeaderViewHolder) holder).gridview.setAdapter(headerAdapter);
            headerAdapter.notifyDataSetChanged();
        } else if (state == 1) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.gv_dept.setVisibility(View.VISIBLE);
            // Position 0 is the header, so the body is shifted by one. Position 3, for example,
            // shows cityList index 2.
            final CityBean.DataBean dataBean = cityList.get(position - 1);
            final DeptFilterAdapter adapter = new DeptFilterAdapter(context.getActivity(), dataBean.getDictList());
            viewHolder.tv_title.setText(dataBean.getAreaName());
            viewHolder.gv_dept.setAdapter(adapter);
            viewHolder.gv_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int postions, long id) {
                    // Picking a city saves its id and name and clears any saved county. It then
                    // moves to state 2 with that city in countryBean and asks the fragment to
                    // rebuild the list.
                    MyApplication.sharepref.edit().putString("Space_City_ID", dataBean.getDictList().get(postions).getDeptId()).commit();
                    MyApplication.sharepref.edit().putString("Space_City_Name", dataBean.getDictList().get(postions).getDeptName()).commit();
                    MyApplication.sharepref.edit().putString("Space_County_ID", null).commit();
                    MyApplication.sharepref.edit().putString("Space_County_Name", null).commit();
                    state = 2;
                    // Same entry as dataBean.getDictList().get(postions); position is the outer
                    // row captured when the row was bound.
                    AreaFilterAdapter_Space.countryBean = cityList.get(position - 1).getDictList().get(postions);
                    context.update();
                }
            });
            adapter.notifyDataSetChanged();
        } else if (state == 2) {
            // The "whole city" button is highlighted when no county is saved, and drawn normal
            // once a district is chosen.
            if (MyApplication.sharepref.getString("Space_County_ID", null) == null) {
                ((CountryViewHolder) holder).nowChoice.setBackground(context.getResources().getDrawable(R.drawable.areaname_selseted_bg));
                ((CountryViewHolder) holder).nowChoice.setTextColor(context.getResources().getColor(R.color.google_white));
            } else {
                ((CountryViewHolder) holder).nowChoice.setBackground(context.getResources().getDrawable(R.drawable.areaname_normal_bg));
                ((CountryViewHolder) holder).nowChoice.setTextColor(context.getResources().getColor(R.color.text_normal));
            }
            ((CountryViewHolder) holder).nowChoice.setText(countryBean.getDeptName());
            ((CountryViewHolder) holder).countryTitle.setText(countryBean.getDeptName());
            // The district grid shows the chosen city's sub-areas; CountryFilterAdapter_Space
            // highlights the one matching Space_County_ID.
            final List<CityBean.DataBean.DictListBean.SonAreaBean> countryList = countryBean.getSonArea();
            CountryFilterAdapter_Space adapter = new CountryFilterAdapter_Space(context.getActivity(), countryList);
            ((CountryViewHolder) holder).countryGridView.setAdapter(adapter);
            ((CountryViewHolder) holder).countryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Saving the county and then calling notifyDataSetChanged rebinds the row, so
                    // the highlight moves to the new district and the whole-city button loses its
                    // highlight.
                    MyApplication.sharepref.edit().putString("Space_County_ID", countryList.get(position).getDeptId()).commit();
                    MyApplication.sharepref.edit().putString("Space_County_Name", countryList.get(position).getDeptName()).commit();
                    notifyDataSetChanged();
                }
            });
            ((CountryViewHolder) holder).nowChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the whole-city button saves this city again and clears the county,
                    // so the whole city becomes the selection.
                    MyApplication.sharepref.edit().putString("Space_City_ID", countryBean.getDeptId()).commit();
                    MyApplication.sharepref.edit().putString("Space_City_Name", countryBean.getDeptName()).commit();
                    MyApplication.sharepref.edit().putString("Space_County_ID", null).commit();
                    MyApplication.sharepref.edit().putString("Space_County_Name", null).commit();
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // In state 1 there is one row per city group plus the header; 4 groups give 5 rows. In any
        // other state there are 2 rows: the header and the single district row.
        if (state == 1) {
            return cityList.size() + 1;
        } else {
            return 2;
        }
    }

    //此处重写getItemViewType,当postion==0时 返回type等于10001 显示不同的布局
    @Override
    public int getItemViewType(int position) {
        // Other positions get the default type from the superclass, so their layout depends only
        // on state.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * 区域名称
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * A CustomGridView that holds the top-level area grid.
         */
        private CustomGridView gridview;

        public HeaderViewHolder(View view) {
            super(view);
            gridview = (CustomGridView) view.findViewById(R.id.gridview);
        }
    }

    /**
     * 区县名称
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private CustomGridView gv_dept;

        public ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            gv_dept = (CustomGridView) view.findViewById(R.id.gv_dept);
        }
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        /**
         * nowChoice is the whole-city button, countryTitle shows the city's name, and
         * countryGridView lists its districts.
         */
        private TextView nowChoice, countryTitle;
        private CustomGridView countryGridView;

        public CountryViewHolder(View view) {
            super(view);
            nowChoice = (TextView) view.findViewById(R.id.now_chose);
            countryTitle = (TextView) view.findViewById(R.id.countryTitle);
            countryGridView = (CustomGridView) view.findViewById(R.id.country_gridView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
