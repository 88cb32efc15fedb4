/*
 * Shows score change entries in item_myscore_detail rows, keeping the holder under the view's
 * plain tag. getView fills the title, description, date and a signed, coloured amount.
 * setDataChanged replaces the list, with null becoming an empty list, and triggers a redraw.
 */
package com.daltaro.wenlvronghe.mvc.view.User.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.entity.ScoreBean;

import java.util.ArrayList;

public class MyScoreListAdapter extends BaseAdapter
{

    private Activity                               context;
    private ArrayList<ScoreBean.DataInfo.DetailInfo> list;
    LayoutInflater inflater;

    public MyScoreListAdapter(Activity context, ArrayList<ScoreBean.DataInfo.DetailInfo> list)
    {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // The constructor does not check the list, so it must be non-null until setDataChanged
        // replaces it.
        return list.size();
    }

    @Override
    public ScoreBean.DataInfo.DetailInfo getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so it changes whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ScoreBean.DataInfo.DetailInfo info = list.get(position);
        ViewHolder vHolder;
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.item_myscore_detail, null);
            vHolder = new ViewHolder();
            vHolder.titleTv = (TextView) convertView.findViewById(R.id.myscoredetail_title);
            vHolder.scoreTv = (TextView) convertView.findViewById(R.id.myscoredetail_score);
            vHolder.descTv = (TextView) convertView.findViewById(R.id.myscoredetail_desc);
            vHolder.dateTv = (TextView) convertView.findViewById(R.id.myscoredetail_date);
            vHolder.lineRl = (RelativeLayout)convertView.findViewById(R.id.line_rl);
            convertView.setTag(vHolder);
        } else
        {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on both branches because a recycled view may come from another
        // position; only row 0 hides the line view.
        if(position == 0)
            vHolder.lineRl.setVisibility(View.GONE);
        else
            vHolder.lineRl.setVisibility(View.VISIBLE);

        vHolder.titleTv.setText(info.getName());
        vHolder.descTv.setText(info.getDescription());
        vHolder.dateTv.setText(info.getDate());
        Integer.parseInt(info.getIntegralChange());
//            1减少  2增加
        if("1".equals(info.getChangeType()) ){
            vHolder.scoreTv.setTextColor(context.getResources().getColor(R.color.google_green));
            vHolder.scoreTv.setText("-" + info.getIntegralChange());
        }else{
            vHolder.scoreTv.setTextColor(context.getResources().getColor(R.color.google_red));
            vHolder.scoreTv.setText("+" + info.getIntegralChange());
        }
        return convertView;
    }

    private class ViewHolder
    {
        public TextView titleTv;
        public TextView scoreTv;
        public TextView descTv;
        public TextView dateTv;
        public RelativeLayout lineRl;
    }

    /**
     * Passing null clears the list instead of storing null, so getCount keeps working after this
     * call.
     */
    public void setDataChanged(ArrayList<ScoreBean.DataInfo.DetailInfo> list)
    {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<ScoreBean.DataInfo.DetailInfo>();
        notifyDataSetChanged();
    }

}
