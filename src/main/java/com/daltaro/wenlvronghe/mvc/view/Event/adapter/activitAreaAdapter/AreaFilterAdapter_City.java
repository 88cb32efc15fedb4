/*
 * Drives a two-mode area picker in a RecyclerView. Position 0 is always a header grid of
 * recommended areas, and the other rows depend on the static state field. In state 1, each
 * remaining row shows one city group with its cities in a grid. Tapping a city stores its ID and
 * name in MyApplication.sharepref, clears the county keys, switches state to 2, keeps the city in
 * countryBean and calls context.update(). In state 2, a single row shows the chosen city as a
 * whole-city button above a grid of its counties, and taps there rewrite the county keys and
 * rebind. AreaFilterHeaderAdapter_City sets state back to 1, so both adapters share the static
 * state and the preference keys.
 */
package com.daltaro.wenlvronghe.mvc.view.Event.adapter.activitAreaAdapter;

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
import com.daltaro.wenlvronghe.mvc.view.Event.fragment.EventFragment;

import java.util.List;

public class AreaFilterAdapter_City extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type returned only for position 0; every other position gets the superclass default
     * type, so their layout is chosen from state rather than from viewType.
     */
    static final int TYPE_HEADER = 10001;
    private List<CityBean.Data1Bean> headerBean;
    private List<CityBean.DataBean> cityList;
    private EventFragment context;
    /**
     * Static, so it is shared by every instance and is also written by
     * AreaFilterHeaderAdapter_City; it decides both getItemCount and which holder
     * onCreateViewHolder builds.
     */
    public static int state = 1;// 1 - 显示城市， 2 - 显示县
    /**
     * Set when a city is tapped in state 1 and read by the state 2 binding, which needs it
     * non-null, so state should only become 2 together with setting this field.
     */
    public static CityBean.DataBean.DictListBean countryBean; // 传递选中的某个城市的信息

    /**
     * Both lists are taken from the bean once: data1 feeds the header grid and data feeds the city
     * groups.
     */
    public AreaFilterAdapter_City(EventFragment context, CityBean areaBean) {
        this.context = context;
        this.headerBean = areaBean.getData1();
        this.cityList = areaBean.getData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            //加载item布局
            View view = LayoutInflater.from(context.getActivity()).inflate(R.layout.item_areafilter_header, parent, false);
            return new HeaderViewHolder(view);

        } else if (state == 1) {
            View view = LayoutInflater.from(context.getActivity()).inflate(R.layout.item_areafilter_list, parent, false);
            return new ViewHolder(view);
        } else if (state == 2) {
            View view = LayoutInflater.from(context.getActivity()).inflate(R.layout.item_country, parent, false);
            return new CountryViewHolder(view);
        }
        return null;
    }


    @Override
    public int getItemCount() {
        // The extra 1 is the header. Example: with 3 city groups, state 1 shows 4 rows; state 2
        // always shows 2, the header plus the single county panel.
        return (state == 1) ? (cityList.size() + 1) : 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            // A new header adapter is built on each bind so it reads the currently saved city ID
            // when it highlights items.
            AreaFilterHeaderAdapter_City headerAdapter = new AreaFilterHeaderAdapter_City(context, headerBean);
            ((HeaderViewHolder) holder).gridview.setAdapter(headerAdapter);
            headerAdapter.notifyDataSetChanged();

        } else if (state == 1) {
            final DeptFilterAdapter adapter;
            // Offset by one because position 0 is the header, so position 1 binds cityList.get(0).
            final CityBean.DataBean dataBean = cityList.get(position - 1);
            ((ViewHolder) holder).gv_dept.setVisibility(View.VISIBLE);//将布局设置成显示状态
            adapter = new DeptFilterAdapter(context.getActivity(), dataBean.getDictList());
            ((ViewHolder) holder).tv_title.setText(dataBean.getAreaName());
            ((ViewHolder) holder).gv_dept.setAdapter(adapter);
            ((ViewHolder) holder).gv_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // 记录所选的城市ID， 以及县ID为空
                    MyApplication.sharepref.edit().putString("Activity_City_ID", dataBean.getDictList().get(i).getDeptId()).commit();
                    MyApplication.sharepref.edit().putString("Activity_City_Name", dataBean.getDictList().get(i).getDeptName()).commit();
                    // Putting null removes the county keys, so a later getString with a null
                    // default returns null; the state 2 binding relies on that to highlight the
                    // whole-city choice. Each commit writes synchronously before the next line
                    // runs.
                    MyApplication.sharepref.edit().putString("Activity_County_ID", null).commit(); // 置县的信息
                    MyApplication.sharepref.edit().putString("Activity_County_Name", null).commit(); // 置县的信息
                    // 切换state，刷新页面
                    state = 2;
                    // Must be set before context.update(), because the state 2 binding reads
                    // getSonArea() and getDeptName() from it.
                    countryBean = cityList.get(position - 1).getDictList().get(i); // 传递选中的某个城市的信息
                    context.update();
                }
            });
            adapter.notifyDataSetChanged();

        } else if (state == 2) {
            final CountryFilterAdapter_City adapter;
            final List<CityBean.DataBean.DictListBean.SonAreaBean> areaBeanList = countryBean.getSonArea();
            // No saved county means the whole city is the current choice, so nowChoice gets the
            // selected look; otherwise CountryFilterAdapter_City highlights the matching county
            // instead.
            if (MyApplication.sharepref.getString("Activity_County_ID", null) == null) {
                // 在SharedPrefences中删掉了县的信息
                ((CountryViewHolder) holder).nowChoice.setBackground(context.getResources().getDrawable(R.drawable.areaname_selseted_bg));
                ((CountryViewHolder) holder).nowChoice.setTextColor(context.getResources().getColor(R.color.google_white));

            } else {
                ((CountryViewHolder) holder).nowChoice.setBackground(context.getResources().getDrawable(R.drawable.areaname_normal_bg));
                ((CountryViewHolder) holder).nowChoice.setTextColor(context.getResources().getColor(R.color.text_normal));
            }

            // 显示所选的城市
            ((CountryViewHolder) holder).nowChoice.setText(countryBean.getDeptName());

            // 县 - 列表显示
            ((CountryViewHolder) holder).countryTitle.setText(countryBean.getDeptName());
            // The county adapter compares each county ID with the saved county ID, so rebinding
            // after a tap moves the highlight.
            adapter = new CountryFilterAdapter_City(context.getActivity(), areaBeanList);
            ((CountryViewHolder) holder).countryGridView.setAdapter(adapter);
            ((CountryViewHolder) holder).countryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    MyApplication.sharepref.edit().putString("Activity_County_ID", areaBeanList.get(i).getDeptId()).commit();
                    MyApplication.sharepref.edit().putString("Activity_County_Name", areaBeanList.get(i).getDeptName()).commit();
                    // Rebinds this adapter, which rebuilds the county adapter and recolours
                    // nowChoice now that a county ID is saved.
                    notifyDataSetChanged();

                }
            });
            ((CountryViewHolder) holder).nowChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 记录所选的城市ID， 以及县ID为空
                    MyApplication.sharepref.edit().putString("Activity_City_ID", countryBean.getDeptId()).commit();
                    MyApplication.sharepref.edit().putString("Activity_City_Name", countryBean.getDeptName()).commit();
                    MyApplication.sharepref.edit().putString("Activity_County_ID", null).commit(); // 置县的信息
                    MyApplication.sharepref.edit().putString("Activity_County_Name", null).commit(); // 置县的信息
                    // Stays in state 2; clearing the county keys makes this rebind highlight
                    // nowChoice and drop any county highlight.
                    notifyDataSetChanged();

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    /**
     * 城市推荐
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CustomGridView gridview;

        public HeaderViewHolder(View view) {
            super(view);
            gridview = (CustomGridView) view.findViewById(R.id.gridview);
        }
    }


    /**
     * 县展示
     */
    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        /**
         * nowChoice is the whole-city button, countryTitle names the chosen city, and
         * countryGridView lists its counties.
         */
        private TextView nowChoice;
        private TextView countryTitle;
        private CustomGridView countryGridView;

        public CountryViewHolder(View view) {
            super(view);
            nowChoice = (TextView) view.findViewById(R.id.now_chose);
            countryTitle = (TextView) view.findViewById(R.id.countryTitle);
            countryGridView = (CustomGridView) view.findViewById(R.id.country_gridView);
        }
    }


    /**
     * ListView展示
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

    private AreaFilterAdapter_City.OnItemClickListener clickListener;

    public void setClickListener(AreaFilterAdapter_City.OnItemClickListener clicklistener) {
        this.clickListener = clicklistener;
    }

    public interface OnItemClickListener {
        // 点击
        void onItemClick(View view, int postion);

        // 长按
        void onItemLongClick(View view, int postion);
    }
}
