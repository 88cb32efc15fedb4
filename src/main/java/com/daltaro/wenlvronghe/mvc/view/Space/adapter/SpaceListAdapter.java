/*
 * Binds venue rows (image, name, address, room and activity count labels) into a ListView. When a
 * SpaceFragment is supplied, the view bound to position 0 also holds a copy of the filter bar. Its
 * visibility follows setVisible and setGone, and its three texts come from setPopValue or, until
 * one is set, from the fragment's floating bar. With a fragment, each venue's counts are requested
 * once through fragment.requestNetWorkData, and a row tap stores the tapped image in iv before
 * asking the fragment for details. Without one, counts are never requested, the bar stays hidden
 * and a tap opens the detail screen directly.
 */
package com.daltaro.wenlvronghe.mvc.view.Space.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.SpaceListBean;
import com.daltaro.wenlvronghe.mvc.view.Space.fragment.SpaceFragment;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.DisplayUtil;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.util.ArrayList;

/**
 * 场馆列表。在空间页（fragment 不为空）中第一行带一份筛选栏，列表滚到顶部时代替 fragment 的悬浮筛选栏；
 * 活动室数、活动数和详情都通过 fragment 请求。没有 fragment 时（我的收藏）点击直接打开详情
 */
public class SpaceListAdapter extends BaseAdapter {

    private BaseMvcActivity activity;
    private ArrayList<SpaceListBean.DataInfo> list;
    private SpaceFragment fragment;
    private LayoutInflater inflater;
    /**
     * 最后点击的图片，用于进入详情的共享元素动画
     */
    public ImageView iv;
    /**
     * The bar of whichever recycled row view is currently bound to position 0, or null; getView
     * sets and clears it, and showBar does nothing while it is null.
     */
    private LinearLayout barLL;
    /**
     * Kept so that a row view which becomes position 0 later gets the current visibility through
     * showBar.
     */
    private boolean showBar = true;
    //筛选栏文字：区域，排序，预约；未设置时同 fragment 悬浮筛选栏的文字
    private String[] popValues = new String[3];

    public SpaceListAdapter(BaseMvcActivity activity, ArrayList<SpaceListBean.DataInfo> list, SpaceFragment fragment) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.list = list != null ? list : new ArrayList<SpaceListBean.DataInfo>();
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
    }

    public void setDataChange(ArrayList<SpaceListBean.DataInfo> list) {
        // Same null rule as the constructor; notifyDataSetChanged then rebinds the visible rows.
        this.list = list != null ? list : new ArrayList<SpaceListBean.DataInfo>();
        notifyDataSetChanged();
    }

    /**
     * 列表在顶部：显示列表内的筛选栏
     */
    public void setVisible() {
        showBar = true;
        showBar();
    }

    public void setGone() {
        // Hides the in-list bar: showBar applies this now if row 0 is bound, otherwise the next
        // bind of row 0 applies it.
        showBar = false;
        showBar();
    }

    /**
     * which：1 区域，2 排序，3 预约
     */
    public void setPopValue(int which, String text) {
        // which must be 1 to 3 and maps to index which - 1, e.g. 2 stores the sort text in
        // popValues[1]; any other value throws ArrayIndexOutOfBoundsException. The text only shows
        // at once if row 0 is bound.
        popValues[which - 1] = text;
        showBar();
    }

    private void showBar() {
        if (barLL != null) {
            barLL.setVisibility(showBar ? View.VISIBLE : View.GONE);
            // ids and fragmentTvs run in parallel with popValues: index 0 area, 1 sort, 2 booking.
            int[] ids = {R.id.bar_areas_tv, R.id.bar_hot_tv, R.id.bar_select_tv};
            // Only reached with a non-null barLL, which getView assigns only when fragment is
            // non-null.
            TextView[] fragmentTvs = {fragment.areas_tv, fragment.hot_tv, fragment.select_tv};
            for (int i = 0; i < 3; i++) {
                ((TextView) barLL.findViewById(ids[i])).setText(popValues[i] != null ? popValues[i] : fragmentTvs[i].getText());
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SpaceListBean.DataInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates the row and caches its child lookups in a ViewHolder stored as the
        // view's tag; recycled views reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_space_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SpaceListBean.DataInfo bean = list.get(position);
        final ImageView spaceIv = holder.iv;
        // checkImgUrl turns null or "null" into "", so the loader receives "" rather than null.
        MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(bean.getVenueIconUrl()), spaceIv, MyApplication.imgOptions);
        holder.nameTv.setText(bean.getVenueName());
        holder.addressTv.setText(bean.getVenueAddress());
        // 数量标签按位置打上 tag，fragment 收到数量后按 tag 找到它们
        holder.roomTv.setTag(position + "_r");
        holder.actTv.setTag(position + "_a");
        // A recycled view may still show another venue's counts or bar, so all three start hidden
        // and are shown again below only where they apply.
        holder.roomTv.setVisibility(View.GONE);
        holder.actTv.setVisibility(View.GONE);
        holder.barLL.setVisibility(View.GONE);
        if (fragment != null) {
            // Row 0 claims this holder's bar; if the view that held it is rebound to another row,
            // the reference is dropped so showBar stops touching a bar that is now hidden in
            // another row.
            if (position == 0) {
                barLL = holder.barLL;
                showBar();
            } else if (barLL == holder.barLL) {
                barLL = null;
            }
            if (bean.isHasloadNum()) {
                // hasloadNum is set as soon as the request is sent, so if the counts are still
                // empty or "0" here, showNum leaves both labels hidden.
                showNum(holder.roomTv, bean.getRoomNum(), "个活动室");
                showNum(holder.actTv, bean.getActivityNum(), "个在线活动");
            } else {
                // 先记为已请求，避免重复请求；回复由 fragment 填入
                bean.setHasloadNum(true);
                // The tag carries the position, e.g. row 3 sends TAG + "3", which pairs the reply
                // with the labels tagged "3_r" and "3_a".
                fragment.requestNetWorkData(fragment.roomActivityNumModel.post(bean.getVenueId()), fragment.roomActivityNumModel.TAG + position);
            }
        }
        holder.itemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    // Set before the request is sent, so iv already holds this row's image when
                    // the detail reply arrives.
                    iv = spaceIv;
                    // An empty user id is sent when none is stored.
                    String userid = MyApplication.sharepref.getString("userid", "");
                    fragment.requestNetWorkData(fragment.spaceDetailModel.post(bean.getVenueId(), userid), fragment.spaceDetailModel.TAG);
                } else {
                    JumpMethod.jumpSpaceDetail(activity, bean.getVenueId());
                }
            }
        });
        return convertView;
    }

    private void showNum(TextView tv, String num, String text) {
        // Empty, null, "null" and "0" leave the label hidden. For example, num "5" with "个活动室"
        // shows "5个活动室" in the yellow color, with 12dp of left and right padding.
        if (MyUtil.hasContent(num) && !"0".equals(num)) {
            int padding = DisplayUtil.dip2px(activity, 12);
            tv.setVisibility(View.VISIBLE);
            MyUtil.checkTextColor(tv, num + text, activity.getResources().getColor(R.color.google_yellow), padding, padding);
        }
    }

    /**
     * Caches a row's child views once per inflated view; every row layout contains the filter bar,
     * but only the one bound to row 0 is ever made visible.
     */
    private class ViewHolder {
        private LinearLayout barLL;
        private View itemLL;
        private ImageView iv;
        private TextView nameTv, addressTv, roomTv, actTv;

        private ViewHolder(View view) {
            barLL = view.findViewById(R.id.bar_ll);
            itemLL = view.findViewById(R.id.item_ll);
            iv = view.findViewById(R.id.space_iv);
            nameTv = view.findViewById(R.id.name_tv);
            addressTv = view.findViewById(R.id.address_tv);
            roomTv = view.findViewById(R.id.room_tv);
            actTv = view.findViewById(R.id.act_tv);
            // 列表内筛选栏：先让 fragment 的弹窗从这里落下，再按 fragment 自己的点击处理
            barLL.findViewById(R.id.bar_areas_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler points fragment.showPopLL at this bar, then passes the matching
                    // floating-bar TextView to fragment.onClick, so one click handler serves both
                    // bars. The handlers dereference fragment, and the bar is only made visible
                    // when a fragment is present.
                    fragment.showPopLL = barLL;
                    fragment.onClick(fragment.areas_tv);
                }
            });
            barLL.findViewById(R.id.bar_hot_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showPopLL = barLL;
                    fragment.onClick(fragment.hot_tv);
                }
            });
            barLL.findViewById(R.id.bar_select_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showPopLL = barLL;
                    fragment.onClick(fragment.select_tv);
                }
            });
        }
    }
}
