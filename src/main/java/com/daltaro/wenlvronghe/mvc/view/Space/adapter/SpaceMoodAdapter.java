/*
 * Shows business entries as a row of selectable tags and applies the tapped one as a filter. A tap
 * records the index in selIndex, which sets the highlight, then writes the chosen id into the
 * host's selMood and closes its popup. It then sets the host's label, resets paging to the first
 * page and asks for a new list. The host is the SpaceFragment when one is given; otherwise the
 * Context itself is used as an EventFilterActivity.
 */
package com.daltaro.wenlvronghe.mvc.view.Space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.entity.AreaBean;
import com.daltaro.wenlvronghe.mvc.view.Event.EventFilterActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.fragment.SpaceFragment;

import java.util.ArrayList;

public class SpaceMoodAdapter extends BaseAdapter {

    /**
     * The constructor swaps a null list for an empty one, so getCount and getItem never see null.
     */
    ArrayList<AreaBean.DataInfo.BusinessInfo> list;
    Context context;
    SpaceFragment fragment;
    LayoutInflater inflater;
    /**
     * Index of the highlighted tag. It starts at 0, and the click handler treats that first entry
     * as "no filter".
     */
    public int selIndex = 0;

    public SpaceMoodAdapter(Context context, ArrayList<AreaBean.DataInfo.BusinessInfo> list, SpaceFragment fragment) {
        this.context = context;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AreaBean.DataInfo.BusinessInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_space_selecttag, null);
        final AreaBean.DataInfo.BusinessInfo bean = list.get(position);
        TextView tagTv = itemView.findViewById(R.id.tag_tv);
        tagTv.setText(bean.getName());
        // Only the row whose position equals selIndex gets the light background; every other row
        // is reset to transparent, so no stale highlight is left behind.
        if (selIndex == position) {
            tagTv.setBackgroundColor(context.getResources().getColor(R.color.google_trans_white_light));
        } else {
            tagTv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update selIndex before notifyDataSetChanged so the redraw moves the highlight to
                // the tapped tag.
                selIndex = position;
                notifyDataSetChanged();
                if (fragment != null) {
                    // Position 0 clears the filter by storing an empty selMood; any other position
                    // stores the bean's id. For example, tapping position 2 stores
                    // list.get(2).getId().
                    if (position == 0) {
                        fragment.selMood = "";
                        fragment.selectPopwin1.dismiss();
                    } else {
                        fragment.selMood = bean.getId();
                        fragment.selectPopwin1.dismiss();
                    }
                    fragment.areas_tv.setText(bean.getName());
                    fragment.adapter.setPopValue(1, bean.getName());
                    // Paging goes back to page 0 and load-more is turned on again before the
                    // request, so the new filtered list starts from its first page.
                    fragment.currentPage = 0;
                    fragment.swipeList.setLoadMoreEnabled(true);
                    fragment.requestSpaceList();
                } else {
                    // With no fragment, the Context must be an EventFilterActivity; any other
                    // Context makes these casts throw ClassCastException.
                    if (position == 0) {
                        ((EventFilterActivity) context).selMood = "";
                        ((EventFilterActivity) context).selectPopwin1.dismiss();
                    } else {
                        ((EventFilterActivity) context).selMood = bean.getId();
                        ((EventFilterActivity) context).selectPopwin1.dismiss();
                    }
                    ((EventFilterActivity) context).areas_tv.setText(bean.getName());
                    ((EventFilterActivity) context).currentPage = 0;
                    ((EventFilterActivity) context).swipeList.setLoadMoreEnabled(true);
                    ((EventFilterActivity) context).requsetEventList();
                }

            }
        });
        return itemView;
    }
}
