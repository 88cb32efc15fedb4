/*
 * Lists the events under one tag, with paging, pull-to-refresh and an area filter in a drop-down
 * popup. Each list request combines tagId, selArea and selMood with an offset of currentPage times
 * pageNum. Refresh, picking an area and loading more each adjust that state and call
 * requsetEventList. loadDataSuccess replaces the list when currentPage is 0 and appends otherwise.
 * The area list is fetched once at start and gets a synthetic "全部区域" entry at index 0, so
 * positions in the popup's left list line up with areasList indices.
 */
package com.daltaro.wenlvronghe.mvc.view.Event;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.daltaro.wenlvronghe.entity.AreaBean;
import com.daltaro.wenlvronghe.entity.EventListBean;
import com.daltaro.wenlvronghe.mvc.model.Event.EventListModel;
import com.daltaro.wenlvronghe.mvc.model.Space.AreaListModel;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.EventListAdapter;
import com.daltaro.wenlvronghe.mvc.view.Space.adapter.SpaceMoodAdapter;
import com.daltaro.wenlvronghe.util.ContentUtil;

import java.util.ArrayList;

/**
 * 按标签筛选的活动列表：extra "id" 标签，"title" 标题；可按区域和商圈筛选
 */
public class EventFilterActivity extends BaseMvcActivity {

    /**
     * 选中的区域和商圈，"" 为全部
     */
    public String selArea = "";
    /**
     * Sent as the business-district parameter; it is reset to "" on every left-list click.
     */
    public String selMood = "";
    /**
     * Popup holding both area lists; it is built once in setupViews and reused.
     */
    public PopupWindow selectPopwin1;
    public TextView areas_tv;
    /**
     * Zero-based page index. Zero means the next reply replaces the list, and anything higher
     * means it is appended.
     */
    public int currentPage = 0;
    public CustomSwipeLoadLayout swipeList;
    /**
     * Page size, also used as the threshold: a reply shorter than this turns load-more off.
     */
    private int pageNum = 20;
    private String tagId;
    private View selectLl;
    private ListView listView;
    private ListView areaLv1, areaLv2;
    private EventListAdapter adapter;
    /**
     * The adapter's backing list. On page 0 it is swapped for the reply's own list, so later pages
     * append to that object.
     */
    private ArrayList<EventListBean.DataInfo> eventList = new ArrayList<>();
    /**
     * Index 0 is the synthetic "all areas" entry added when the area reply arrives.
     */
    private ArrayList<AreaBean.DataInfo> areasList = new ArrayList<>();
    private EventListModel eventListModel;
    private AreaListModel areaModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_filter;
    }

    @Override
    protected boolean isUseDefaultHeader() {
        return true;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return false;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        tagId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title != null ? title : "文化活动");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);

        selectLl = findViewById(R.id.select_ll);
        areas_tv = findViewById(R.id.areas_tv);
        swipeList = findViewById(R.id.swipeToLoadLayout);
        swipeList.setRefreshEnabled(true);
        swipeList.setLoadMoreEnabled(true);
        listView = findViewById(R.id.swipe_target);
        // No fragment means plain mode: only event rows, and a tap opens the detail screen
        // directly.
        adapter = new EventListAdapter(this, eventList, null, null);
        listView.setAdapter(adapter);

        View popView = getLayoutInflater().inflate(R.layout.popwin_event_area, null);
        areaLv1 = popView.findViewById(R.id.area_lv1);
        areaLv2 = popView.findViewById(R.id.area_lv2);
        popView.findViewById(R.id.up_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopwin1.dismiss();
            }
        });
        // Setting a background drawable together with outside-touchable and focusable lets a touch
        // outside the popup dismiss it.
        selectPopwin1 = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        selectPopwin1.setBackgroundDrawable(new ColorDrawable());
        selectPopwin1.setOutsideTouchable(true);
        selectPopwin1.setFocusable(true);
        selectPopwin1.setAnimationStyle(R.style.popwin_anim_style2);

        eventListModel = new EventListModel();
        areaModel = new AreaListModel();
    }

    @Override
    protected void initialized() {
        // Both requests go out together; loadDataSuccess tells their replies apart by tag.
        requsetEventList();
        requestNetWorkData(areaModel.post(), areaModel.TAG);
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });

        areas_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the popup just below the selection bar.
                selectPopwin1.showAsDropDown(selectLl);
            }
        });

        // 左边选区域：第 0 行为全部区域；其余在右边列出该区域的商圈，第 0 行为整个区域
        areaLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selMood = "";
                // "All areas" clears both filters, empties the right list and restarts from page
                // 0. Load-more is turned back on because the previous filter may have exhausted
                // it.
                if (position == 0) {
                    selArea = "";
                    areas_tv.setText("全部区域");
                    areaLv2.setAdapter(null);
                    selectPopwin1.dismiss();
                    currentPage = 0;
                    swipeList.setLoadMoreEnabled(true);
                    requsetEventList();
                    return;
                }
                // The left list was built from areasList in the same order, so position indexes it
                // directly.
                AreaBean.DataInfo area = areasList.get(position);
                selArea = area.getDictId();
                ArrayList<AreaBean.DataInfo.BusinessInfo> moodList = new ArrayList<>();
                // The first right-hand row gets only the area's name and no business fields.
                AreaBean.DataInfo.BusinessInfo all = new AreaBean.DataInfo.BusinessInfo();
                all.setName(area.getDictName());
                moodList.add(all);
                if (area.getBusinessList() != null) {
                    moodList.addAll(area.getBusinessList());
                }
                areaLv2.setAdapter(new SpaceMoodAdapter(EventFilterActivity.this, moodList, null));
            }
        });

        swipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging and re-enables load-more. The spinner is stopped at
                // once rather than when the reply arrives.
                currentPage = 0;
                swipeList.setRefreshing(false);
                swipeList.setLoadMoreEnabled(true);
                requsetEventList();
            }
        });
        swipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. A failed reply steps it back in
                // loadDataSuccess.
                currentPage++;
                swipeList.setLoadingMore(false);
                requsetEventList();
            }
        });
    }

    /**
     * 按标签、区域、商圈取一页活动，pageIndex 为第一条的位置
     */
    public void requsetEventList() {
        // pageIndex is an item offset, not a page number: currentPage 2 with pageNum 20 sends "40"
        // and "20". The other literal arguments are passed unchanged on every call.
        requestNetWorkData(eventListModel.post(tagId, "", "", "1", "", "",
                currentPage * pageNum + "", pageNum + "", selArea,
                selMood, "", "", "1"), eventListModel.TAG);
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        if (tag.equals(eventListModel.TAG)) {
            EventListBean bean = (EventListBean) data;
            if ("0".equals(bean.getStatus())) {
                // With 20 per page, a reply of 13 rows turns load-more off. A full 20 leaves it
                // on, and the next page may then come back empty, which the else branch handles.
                if (bean.getData().size() < pageNum) {
                    swipeList.setLoadMoreEnabled(false);
                }
                if (currentPage == 0) {
                    // Keeps the reply's list object itself, so later appends go into it.
                    eventList = bean.getData();
                    adapter.setDataChange(eventList, null);
                    if (eventList.size() == 0) {
                        ContentUtil.makeToast(this, "暂无活动");
                    }
                } else {
                    // An empty later page ends paging without touching the shown rows.
                    if (bean.getData().size() == 0) {
                        swipeList.setLoadMoreEnabled(false);
                        ContentUtil.makeToast(this, "没有更多了");
                        return;
                    }
                    eventList.addAll(bean.getData());
                    adapter.setDataChange(eventList, null);
                }
            } else {
                // Steps the page back, matching the increment made in onLoadMore.
                currentPage--;
                ContentUtil.makeToast(this, "加载失败");
            }
        }
        // Area replies signal success with "200", unlike the "0" used by event-list replies.
        if (tag.equals(areaModel.TAG)) {
            AreaBean bean = (AreaBean) data;
            if ("200".equals(bean.getStatus())) {
                // Cleared first so a repeated area reply does not duplicate entries.
                areasList.clear();
                // Synthetic entry with only a display name; the position-0 branch of the left-list
                // click handles it.
                AreaBean.DataInfo all = new AreaBean.DataInfo();
                all.setDictName("全部区域");
                areasList.add(all);
                areasList.addAll(bean.getData());
                ArrayList<String> names = new ArrayList<>();
                for (AreaBean.DataInfo info : areasList) {
                    names.add(info.getDictName());
                }
                areaLv1.setAdapter(new ArrayAdapter<>(this, R.layout.item_event_area, names));
            }
        }
    }
}
