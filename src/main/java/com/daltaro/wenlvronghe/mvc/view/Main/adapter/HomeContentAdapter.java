/*
 * Shows up to three home content entries, each with a cover image from the shared image loader, a
 * title, a subtitle and a tag. The tag reads 活动 or 资讯 depending on the entity type. setDataChange
 * replaces the list and redraws, treating null as an empty list just as the constructor does.
 */
package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.HomeContentBean;
import com.daltaro.wenlvronghe.util.BitmapUtils;

import java.util.ArrayList;

public class HomeContentAdapter extends BaseAdapter {

    Context context;
    ArrayList<HomeContentBean> list;
    LayoutInflater inflater;


    /**
     * These view references are overwritten on every getView call, so they point only at the row
     * bound most recently.
     */
    private RelativeLayout mContentListImgrl;
    private ImageView mContentListIv;
    private RelativeLayout mContentListImgnumRl;
    private TextView mContentListImgnumTv;
    private TextView mContentListTitleTv;
    private TextView mContentListTitleTv2;
    private TextView mContentListTagTv;

    public HomeContentAdapter(Context context, ArrayList<HomeContentBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Extra items are never shown: a list of five reports three rows, positions 0 to 2.
        if (this.list.size() > 3) {
            return 3;
        } else {
            return list.size();
        }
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
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on each call rather than reusing the view passed in.
        view = inflater.inflate(R.layout.item_home_content, null);
        HomeContentBean bean = list.get(position);
        mContentListImgrl = (RelativeLayout) view.findViewById(R.id.content_list_imgrl);
        mContentListIv = (ImageView) view.findViewById(R.id.content_list_iv);
        mContentListImgnumRl = (RelativeLayout) view.findViewById(R.id.content_list_imgnum_rl);
        mContentListImgnumTv = (TextView) view.findViewById(R.id.content_list_imgnum_tv);
        mContentListTitleTv = (TextView) view.findViewById(R.id.content_list_title_tv);
        mContentListTitleTv2 = (TextView) view
                .findViewById(R.id.content_list_title_tv2);
        mContentListTagTv  = (TextView) view
                .findViewById(R.id.content_list_tag_tv);

        MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(bean.getContentCoverImg()), mContentListIv, MyApplication.imgOptions);
        // Appending an empty string turns a null title into the text "null" instead of throwing.
        mContentListTitleTv.setText(bean.getContentTitle() + "");
        mContentListTitleTv2.setText(bean.getContentSecondTitle() + "");
        // Calling equals on the constant keeps a null entity type from throwing. A null type then
        // gets the 资讯 tag, as does any value other than "1".
        if ("1".equals(bean.getEntityType())){
            mContentListTagTv.setText("活动");
        }else {
            mContentListTagTv.setText("资讯");
        }
        return view;
    }

    public void setDataChange(ArrayList<HomeContentBean> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<>();
        notifyDataSetChanged();
    }


}
