/*
 * Builds a two-row city picker. Row 0 is a grid of Data1Bean entries. Row 1 is a titled list for
 * one DictListBean, whose first entry stands for the whole area and whose other entries map to its
 * son areas. A tap writes the chosen id, name and remark into MyApplication.sharepref, flags
 * HomeActivity.instance for an update, sets the area-changed flags on MyApplication.staticBean,
 * and finishes both the hosting activity and CityListActivity.instance, so both instances must be
 * live whenever a tap is handled.
 */
package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.daltaro.wenlvronghe.entity.CityBean.Data1Bean;
import com.daltaro.wenlvronghe.entity.CityBean.DataBean.DictListBean;
import com.daltaro.wenlvronghe.entity.CityBean.DataBean.DictListBean.SonAreaBean;
import com.daltaro.wenlvronghe.mvc.view.Main.CityListActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;

import java.util.List;

public class SonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for position 0; any other position gets the default type from super, which selects
     * the list row layout.
     */
    static final int TYPE_HEADER=10001;

    /**
     * Backs the header grid; a tapped grid position indexes this list directly.
     */
    private List<Data1Bean> data1BeanList;
    /**
     * Supplies the list row's title and son-area entries, and is the value stored as
     * Space_List_Bean on a list tap.
     */
    private DictListBean dictListBean;
    /**
     * Used to inflate layouts and cast to Activity when a tap closes the screen, so it must be an
     * Activity.
     */
    private Context context;


    public SonListAdapter(Context context, List<Data1Bean> data1BeanList, DictListBean dictListBean) {
        this.context = context;
        this.data1BeanList = data1BeanList;
        this.dictListBean = dictListBean;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnItemClickListener clickListener;

    public interface OnItemClickListener{
        public void onItemClick(View view, int postion);

        public void onItemLongClick(View view, int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout from getItemViewType: the header layout for position 0, the list layout
        // otherwise.
        if(viewType==TYPE_HEADER){
            View view= LayoutInflater.from(context).inflate(R.layout.item_areaname_header,parent,false);
            return new HeaderViewHolder(view);
        }else{
            View view= LayoutInflater.from(context).inflate(R.layout.item_areaname_list,parent,false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A new grid adapter and click listener are attached on every bind, so a rebound header
        // always reflects the current data1BeanList.
        if(holder instanceof HeaderViewHolder){
            AreaNameHeaderAdapter headerAdapter = new AreaNameHeaderAdapter(context,data1BeanList);
            ((HeaderViewHolder) holder).gridview.setAdapter(headerAdapter);
            headerAdapter.notifyDataSetChanged();
            ((HeaderViewHolder) holder).gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Grid positions map one-to-one to data1BeanList; for example, tapping the
                    // third cell selects index 2.
                    Data1Bean data1Bean=data1BeanList.get(position);
                    // Each key is written with its own edit and synchronous commit, so it is on
                    // disk before the next line runs.
                    MyApplication.sharepref.edit().putString("UserInfo_SelCity_ID",data1Bean.getAreaId()).commit();
                    MyApplication.sharepref.edit().putString("UserInfo_SelCity",data1Bean.getAreaName()).commit();
                    MyApplication.sharepref.edit().putString("UserInfo_DeptRemark",data1Bean.getDeptRemark()).commit();
                    // Every selection path makes these same two writes: currentIndex set to -1 and
                    // isReadyUpdata raised on HomeActivity.instance.
                    HomeActivity.instance.currentIndex=-1;
                    HomeActivity.instance.isReadyUpdata=true;
                    ((Activity) context).finish();
                    CityListActivity.instance.finish();
                    ((Activity) context).overridePendingTransition(-1,-1);
                // A header pick stores the id under Area_City_ID and leaves Area_Country_ID as it
                // was.
                MyApplication.sharepref.edit().putString("Area_City_ID",data1Bean.getAreaId()).commit();
                MyApplication.sharepref.edit().putString("Area_Name",data1Bean.getAreaName()).commit();
                MyApplication.staticBean.isActivityAreaIdChanged=true;
                MyApplication.staticBean.isSpaceAreaIdChanged=true;
        }
            });
        }else {
            ((ViewHolder)holder).lv_dept.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).gv_dept.setVisibility(View.GONE);
            // The list row always shows the list view and hides the grid, and its adapter is built
            // from the whole dictListBean.
            SonareaAdapter sonareaAdapter = new SonareaAdapter(context,dictListBean);
            ((ViewHolder) holder).tv_title.setText(dictListBean.getDeptName());
            ((ViewHolder) holder).lv_dept.setAdapter(sonareaAdapter);
            sonareaAdapter.notifyDataSetChanged();

            ((ViewHolder) holder).lv_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int viewPosition, long id) {
                    // Position 0 is the "all" entry for the parent area, so it stores the parent's
                    // dept id and name rather than a son area's.
                    if(viewPosition==0){//点击的是全部
                        MyApplication.sharepref.edit().putString("UserInfo_SelCity_ID",dictListBean.getDeptId()).commit();
                        MyApplication.sharepref.edit().putString("UserInfo_SelCity",dictListBean.getDeptName()).commit();
                        MyApplication.sharepref.edit().putString("UserInfo_DeptRemark",dictListBean.getDeptRemark()).commit();
                        HomeActivity.instance.currentIndex=-1;
                        HomeActivity.instance.isReadyUpdata=true;
                        CityListActivity.instance.finish();
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(-1,-1);
                        MyApplication.sharepref.edit().putString("Area_City_ID",dictListBean.getDeptId()).commit();
                        // Setting Area_Country_ID to null drops any son area stored by an earlier
                        // pick, leaving only the parent city id.
                        MyApplication.sharepref.edit().putString("Area_Country_ID",null).commit();
                        MyApplication.sharepref.edit().putString("Area_Name",dictListBean.getDeptName()).commit();
                        MyApplication.staticBean.isActivityAreaIdChanged=true;
                        MyApplication.staticBean.isSpaceAreaIdChanged=true;
                        // Both list branches store the whole dictListBean here; a header pick does
                        // not touch it.
                        MyApplication.staticBean.Space_List_Bean=dictListBean;
                    }else{
                        // Positions after the "all" entry are shifted by one, so viewPosition 3
                        // reads getSonArea().get(2). A position past the end of the son-area list
                        // throws IndexOutOfBoundsException.
                        SonAreaBean sonAreaBean= dictListBean.getSonArea().get(viewPosition-1);
                        changeCity(sonAreaBean);
                        MyApplication.staticBean.Space_List_Bean=dictListBean;
                        }
                }
            });

        }

    }

    /**
     * Applies a son-area pick with the same user-info keys and home flags as the other paths. The
     * id goes to Area_Country_ID, so Area_City_ID keeps whatever an earlier pick stored.
     */
    public  void changeCity(SonAreaBean sonAreaBean){
        MyApplication.sharepref.edit().putString("UserInfo_SelCity_ID",sonAreaBean.getDeptId()).commit();
        MyApplication.sharepref.edit().putString("UserInfo_SelCity",sonAreaBean.getDeptName()).commit();
        MyApplication.sharepref.edit().putString("UserInfo_DeptRemark",sonAreaBean.getDeptRemark()).commit();
        HomeActivity.instance.currentIndex=-1;
        HomeActivity.instance.isReadyUpdata=true;
        // Unlike the header path, this path finishes CityListActivity before the hosting activity.
        CityListActivity.instance.finish();
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(-1,-1);
        MyApplication.sharepref.edit().putString("Area_Country_ID",sonAreaBean.getDeptId()).commit();
        MyApplication.sharepref.edit().putString("Area_Name",sonAreaBean.getDeptName()).commit();
        MyApplication.staticBean.isActivityAreaIdChanged=true;
        MyApplication.staticBean.isSpaceAreaIdChanged=true;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; with getItemCount fixed at 2, position 1 is the only list
        // row.
        if(position==0){
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at one header plus one list row, however many entries either data source holds.
        return 2;
    }

    /**
     * Holds the grid inside the header layout.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private  CustomGridView gridview;

        public HeaderViewHolder(View inflate) {
            super(inflate);
            gridview=(CustomGridView)inflate.findViewById(R.id.gridview) ;
        }
    }


    /**
     * Holds the list row's title, list and grid views; the grid is hidden on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private  CustomListView  lv_dept;
        private  CustomGridView gv_dept;
        private  TextView tv_title;

        public ViewHolder(View inflate) {
            super(inflate);
            tv_title=(TextView)inflate.findViewById(R.id.tv_title) ;
            gv_dept=(CustomGridView)inflate.findViewById(R.id.gv_dept) ;
            lv_dept=(CustomListView)inflate.findViewById(R.id.lv_dept) ;

        }
    }
}
