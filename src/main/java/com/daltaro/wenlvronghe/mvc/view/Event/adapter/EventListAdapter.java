/*
 * Builds one list from up to three kinds of row: an optional header holding the sub-tag grid, then
 * banner rows, then event rows. A position is mapped by subtracting headCount, which is 1 with a
 * fragment and 0 without, and then splitting at bannerList.size(). Taps on banners and events go
 * through openDetail, which either asks the fragment to request the detail (recording the tapped
 * image in iv) or opens the detail screen directly. setDataChange also starts the fragment's
 * one-time sub-tag request once events exist.
 */
package com.daltaro.wenlvronghe.mvc.view.Event.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.CustomGridView;
import com.daltaro.wenlvronghe.entity.BannerEventBean;
import com.daltaro.wenlvronghe.entity.EventListBean;
import com.daltaro.wenlvronghe.mvc.view.Event.fragment.EventFragment;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.util.ArrayList;

/**
 * 活动列表。在活动页（fragment 不为空）中，第一行是子标签表格，其后是广告图，再后是活动；
 * 点击活动或广告图通过 fragment 请求详情。没有 fragment 时（活动筛选页）只有活动，点击直接打开详情
 */
public class EventListAdapter extends BaseAdapter {

    /**
     * Used for the inflater and, in plain mode, as the context for opening the detail screen.
     */
    private BaseMvcActivity activity;
    private ArrayList<EventListBean.DataInfo> list;
    /**
     * Always empty when there is no fragment, so plain mode never shows banners.
     */
    private ArrayList<BannerEventBean.DataInfo.BannerInfo> bannerList;
    /**
     * Null selects plain mode: no header row, no banners and direct navigation.
     */
    private EventFragment fragment;
    private LayoutInflater inflater;
    /**
     * 子标签表格所在的行及表格，由 fragment 填充
     */
    public View gvRl;
    public CustomGridView gv;
    /**
     * One view inflated in the constructor and returned for the header position every time; it is
     * never taken from convertView.
     */
    private View subTagRow;
    /**
     * 最后点击的图片，用于进入详情的共享元素动画
     */
    public ImageView iv;

    public EventListAdapter(BaseMvcActivity activity, ArrayList<EventListBean.DataInfo> list, ArrayList<BannerEventBean.DataInfo.BannerInfo> bannerList, EventFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
        subTagRow = inflater.inflate(R.layout.item_event_subtag_row, null);
        gvRl = subTagRow.findViewById(R.id.gv_rl);
        gv = subTagRow.findViewById(R.id.gv);
        setList(list, bannerList);
    }

    private void setList(ArrayList<EventListBean.DataInfo> list, ArrayList<BannerEventBean.DataInfo.BannerInfo> bannerList) {
        // A null list becomes a fresh empty list. A non-null list is kept by reference, so changes
        // the caller makes to it show after notifyDataSetChanged.
        this.list = list != null ? list : new ArrayList<EventListBean.DataInfo>();
        this.bannerList = bannerList != null && fragment != null ? bannerList : new ArrayList<BannerEventBean.DataInfo.BannerInfo>();
    }

    public void setDataChange(ArrayList<EventListBean.DataInfo> list, ArrayList<BannerEventBean.DataInfo.BannerInfo> bannerList) {
        setList(list, bannerList);
        // 子标签只取一次，回复由 fragment 处理
        if (fragment != null && fragment.sublist == null && this.list.size() > 0) {
            fragment.sublist = new ArrayList<>();
            fragment.requestNetWorkData(fragment.eventSubTagModel.post(), fragment.eventSubTagModel.TAG);
        }
        notifyDataSetChanged();
    }

    private int headCount() {
        return fragment != null ? 1 : 0;
    }

    @Override
    public int getCount() {
        // With a fragment, 2 banners and 5 events, the count is 1 + 2 + 5 = 8.
        return headCount() + bannerList.size() + list.size();
    }

    @Override
    public Object getItem(int position) {
        // In that layout, position 0 gives null (the header), positions 1 and 2 give banners 0 and
        // 1, and position 3 gives event 0.
        int index = position - headCount();
        if (index < 0) {
            return null;
        }
        return index < bannerList.size() ? bannerList.get(index) : list.get(index - bannerList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three types let ListView recycle each kind of row separately; getItemViewType must
        // return 0, 1 or 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - headCount();
        // 0 is the header, 1 a banner and 2 an event.
        return index < 0 ? 0 : index < bannerList.size() ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            return subTagRow;
        }
        if (type == 1) {
            final BannerEventBean.DataInfo.BannerInfo banner = (BannerEventBean.DataInfo.BannerInfo) getItem(position);
            // ListView hands back only a view of the same type, so a recycled view is a banner
            // ImageView; the banner layout's root must itself be an ImageView.
            final ImageView bannerIv = (ImageView) (convertView != null ? convertView : inflater.inflate(R.layout.item_event_banner, parent, false));
            MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(banner.getAdvBannerImgUrl()), bannerIv, MyApplication.imgOptions);
            // The listener is re-set on every bind so a recycled view opens the banner it now
            // shows.
            bannerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner's URL field is passed in the activity-id slot of openDetail.
                    openDetail(bannerIv, banner.getAdvBannerUrl());
                }
            });
            return bannerIv;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_event_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 2 positions always map into the event list, so this cast holds.
        final EventListBean.DataInfo info = (EventListBean.DataInfo) getItem(position);
        final ImageView eventIv = holder.iv;
        MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(info.getActivityIconUrl()), eventIv, MyApplication.imgOptions);
        holder.nameTv.setText(info.getActivityName());
        // The location name is shown when it has content; otherwise the address is.
        holder.placeTv.setText(MyUtil.hasContent(info.getActivityLocationName()) ? info.getActivityLocationName() : info.getActivityAddress());
        String date = info.getActivityStartTime();
        // Same rule as the detail screen: the end time is appended only when present and different
        // from the start.
        if (info.getActivityEndTime() != null && !info.getActivityEndTime().equals(date)) {
            date = date + " 至 " + info.getActivityEndTime();
        }
        holder.dateTv.setText(date);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(eventIv, info.getActivityId());
            }
        });
        return convertView;
    }

    /**
     * 活动页：记下图片，请求详情，由 fragment 打开详情页；筛选页：直接打开详情页
     */
    private void openDetail(ImageView image, String activityId) {
        if (fragment != null) {
            // Overwritten on every tap, so it holds the image from the most recent tap when the
            // fragment handles the detail reply.
            iv = image;
            String userid = MyApplication.sharepref.getString("userid", "");
            fragment.requestNetWorkData(fragment.eventDetailModel.post(activityId, userid), fragment.eventDetailModel.TAG);
        } else {
            JumpMethod.jumpEventDetail(activity, activityId);
        }
    }

    /**
     * Cached in the row's tag so recycled event rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        private ImageView iv;
        private TextView nameTv, placeTv, dateTv;

        public ViewHolder(View view) {
            iv = view.findViewById(R.id.event_iv);
            nameTv = view.findViewById(R.id.name_tv);
            placeTv = view.findViewById(R.id.place_tv);
            dateTv = view.findViewById(R.id.date_tv);
        }
    }
}
