/*
 * Fills the left column of the space filter popup with areas and reacts to taps by changing fields
 * on the owning SpaceFragment. A tap on row 0 clears the area and mood filters, closes the popup,
 * resets paging and reloads the space list straight away. A tap on any other row stores the area
 * id and builds a fresh business-district list with a synthetic first entry. That list is shown
 * through a new SpaceMoodAdapter in the second column, and the popup stays open.
 */
package com.daltaro.wenlvronghe.mvc.view.Space.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.AreaBean;
import com.daltaro.wenlvronghe.mvc.view.Space.fragment.SpaceFragment;

import java.util.ArrayList;

/**
 * 空间筛选弹窗左列的区域。第 0 行是整个城市，选中即按全部区域重新加载；
 * 其他行把该区域的商圈（第一项为整个区域）交给右列的 SpaceMoodAdapter，由它选定后重新加载
 */
public class SpaceAreasAdapter extends BaseAdapter {

    private BaseMvcActivity activity;
    private ArrayList<AreaBean.DataInfo> list;
    private SpaceFragment fragment;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row. It starts at 0 and changes only on a tap, followed by a full
     * redraw.
     */
    public int selIndex = 0;

    public SpaceAreasAdapter(BaseMvcActivity activity, ArrayList<AreaBean.DataInfo> list, SpaceFragment fragment) {
        this.activity = activity;
        // A null list is replaced with an empty one, so getCount returns 0 instead of failing.
        this.list = list != null ? list : new ArrayList<AreaBean.DataInfo>();
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AreaBean.DataInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflated item_space_area root is cast directly, so that layout's root must be a
        // TextView.
        TextView areaTv = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.item_space_area, parent, false));
        final AreaBean.DataInfo bean = list.get(position);
        areaTv.setText(bean.getDictName());
        // Every bind sets both background and text color. A recycled view therefore never keeps
        // another row's highlight.
        if (selIndex == position) {
            areaTv.setBackgroundColor(activity.getResources().getColor(R.color.windowBackground_gray));
            areaTv.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            areaTv.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            areaTv.setTextColor(activity.getResources().getColor(R.color.text_dark));
        }
        areaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selIndex = position;
                // Redraws all rows so the highlight moves from the old selection to the tapped
                // row.
                notifyDataSetChanged();
                // A new list object is assigned, so the adapter created for the previous tap keeps
                // its own list and is not changed under it.
                fragment.bussinessList = new ArrayList<>();
                if (position == 0) {
                    fragment.selArea = "";
                    fragment.selMood = "";
                    // The second column is given an empty list, so no districts from an earlier
                    // area remain visible.
                    fragment.mAreaLv2.setAdapter(new SpaceMoodAdapter(activity, fragment.bussinessList, fragment));
                    fragment.selectPopwin1.dismiss();
                    fragment.areas_tv.setText(bean.getDictName());
                    fragment.adapter.setPopValue(1, bean.getDictName());
                    // Paging starts again from 0 and load-more is re-enabled before the request,
                    // so the reloaded list begins from the first page.
                    fragment.currentPage = 0;
                    fragment.swipeList.setLoadMoreEnabled(true);
                    fragment.requestSpaceList();
                } else {
                    fragment.selArea = bean.getDictId();
                    // The synthetic first entry only has its name set, so an area named X yields
                    // an entry reading "全X" and nothing else. The area's own districts follow it,
                    // or nothing when the area has none.
                    AreaBean.DataInfo.BusinessInfo all = new AreaBean.DataInfo.BusinessInfo();
                    all.setName("全" + bean.getDictName());
                    fragment.bussinessList.add(all);
                    if (bean.getBusinessList() != null) {
                        fragment.bussinessList.addAll(bean.getBusinessList());
                    }
                    fragment.mAreaLv2.setAdapter(new SpaceMoodAdapter(activity, fragment.bussinessList, fragment));
                }
            }
        });
        return areaTv;
    }
}
