/*
 * Shows cultural events as a paged list under tag tabs, with a banner and six sort buttons in a
 * list header, and can swap the list for a map of nearby events. The first time the tab becomes
 * visible, setUserVisibleHint runs setListeners and setData. setData requests the tags, and
 * loadDataSuccess, which receives every network result and branches on the model TAG, passes them
 * to setTag, which then requests the banner and the first page. selTagId, selsortType and
 * currentPage are shared by the tab, sort, refresh, load-more and area-filter handlers, and each
 * handler resets them before calling requsetEventList. The static activityCity and activityTown go
 * into every list request.
 */
package com.daltaro.wenlvronghe.mvc.view.Event.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.andexert.library.RippleView;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.base.BaseFragment;
import com.daltaro.wenlvronghe.customView.CustomRippleView;
import com.daltaro.wenlvronghe.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.daltaro.wenlvronghe.customView.webView.NativeWebViewActivity;
import com.daltaro.wenlvronghe.entity.BannerEventBean;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.entity.EventDetailBean;
import com.daltaro.wenlvronghe.entity.EventListBean;
import com.daltaro.wenlvronghe.entity.EventTagBean;
import com.daltaro.wenlvronghe.entity.EventTagSubBean;
import com.daltaro.wenlvronghe.mvc.model.Event.BannerEventModel;
import com.daltaro.wenlvronghe.mvc.model.Event.EventDetailModel;
import com.daltaro.wenlvronghe.mvc.model.Event.EventListModel;
import com.daltaro.wenlvronghe.mvc.model.Event.EventSubTagListModel;
import com.daltaro.wenlvronghe.mvc.model.Event.NearEventListModel;
import com.daltaro.wenlvronghe.mvc.model.Event.TagEventModel;
import com.daltaro.wenlvronghe.mvc.model.Home.CityModel;
import com.daltaro.wenlvronghe.mvc.view.Event.EventDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.SelectEventTagActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.EventListAdapter;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.EventSubTagGvAdapter;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.activitAreaAdapter.AreaFilterAdapter_City;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.SearchActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.adapter.TagAdapter;
import com.daltaro.wenlvronghe.theThird.Map.Pot;
import com.daltaro.wenlvronghe.theThird.Map.Pots;
import com.daltaro.wenlvronghe.theThird.Map.map.LocationCallback;
import com.daltaro.wenlvronghe.theThird.Map.map.MapController;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.util.ArrayList;

/**
 * Acts as its own map marker listener and location callback. The location callbacks are empty, so
 * positions come from MyApplication.locationInfo and from saved preferences instead.
 */
public class EventFragment extends BaseFragment implements AMap.OnMarkerClickListener, LocationCallback {

    public HomeActivity activity;
    private RelativeLayout map_rl;
    private ListView listView;
    private CustomSwipeLoadLayout swipeList;
    // 头部banner
    View headView;
    ImageView headIv1, headIv2, headIv3;
    LinearLayout headll1, headll2;
    private RelativeLayout lineRl1;
    CustomRippleView tagRv1, tagRv2, tagRv3, tagRv4, tagRv5, tagRv6;
    private EventListAdapter eventListAdapter;
    private EventSubTagGvAdapter subtagAdapter;
    public ArrayList<EventTagSubBean.DataInfo> sublist;
    // 关于viewpager 的相关处理
    private ViewPager tagVp;
    private TabLayout tabLayout;
    private TagAdapter tagAdapter;
    private TagEventModel tagModel;
    ArrayList<EventTagBean.DataInfo> allTags;
    BannerEventBean.DataInfo bannerInfo;
    private BannerEventModel bannerModel;
    private EventListModel eventListModel;
    public EventSubTagListModel eventSubTagModel;
    public EventDetailModel eventDetailModel;
    private NearEventListModel nearEventListModel;
    private CityModel cityModel;
    private ImageView selTagIv;
    /**
     * Set on the first visible pass so that the delayed setListeners and setData run once. Later
     * visits only rebind listeners.
     */
    public boolean hasload = false;
    private ArrayList<EventListBean.DataInfo> eventList = new ArrayList<>();
    private ArrayList<EventListBean.DataInfo> nearList = new ArrayList<>();
    public int selTag = 0;// 选中的tag下标，默认第一个
    public String selTagId = "";// 选中的tagId

    public int selsortType = 0;// 选中的排列方式，默认智能推荐
    ArrayList<String> tagList = new ArrayList<>();
    ArrayList<BannerEventBean.DataInfo.BannerInfo> bannerlist = new ArrayList<>();

    /**
     * Zero-based page index. Requests send currentPage * pageSize as the offset, so page 2 with a
     * size of 20 starts at item 40. Load-more increments it before the request, and a failed
     * load-more steps it back.
     */
    private int currentPage = 0;
    private int pageSize = 20;
    private TextView tv_map_location;

    private View mView;
    private SupportMapFragment mSupportMapFragment;
    private MapView mapView;
    private MapController mController;
    private AMap aMap;
    private LatLng latlng;
    private MarkerOptions markerOption;
    private RelativeLayout mItem;
    private TextView mItemTitle;
    private TextView mItemAddress;
    private TextView mItemData;
    private TextView mItemDistance;
    /**
     * Built from nearList in the same order, so an index into one list is an index into the other.
     * addMyActivity relies on this when it fills the info card for a tapped marker.
     */
    private ArrayList<Pot> mDotList;
    // 当前点击的点的下标
    private int mCurrentIndex;
    private double lat;
    private double lon;
    /**
     * True while the map replaces the list. The back button toggles it, and onPageSelected reads
     * it to decide whether to reload nearby events for the new tag.
     */
    public boolean isShowMap = false;
    /**
     * True only while the user drags or flings the list, so onScroll ignores position changes that
     * happen while the list is idle.
     */
    boolean scrollFlag = false;
    public int lastVisibleItemPosition;
    /**
     * Whether the toolbar is expanded. startToolbarAnim checks it so that it does not start a
     * second animation toward the state already reached, while isUp holds the requested direction.
     */
    public boolean isshow = true;
    private RelativeLayout mainRl;
    public boolean isUp = true;
    ValueAnimator va;
    private int winWidth;
    private CustomRippleView filterCRV;
    public TextView filterTV;
    private View coverView;
    private PopupWindow areaFilterPop;
    public RecyclerView areaListRecycler;
    private View parentViewCity;
    private CityBean cityBean;
    private AreaFilterAdapter_City areaNameAdapter;
    /**
     * Static, so every instance shares the chosen area. Both start null and are passed as they are
     * into list requests until setUserVisibleHint or the popup's confirm button sets them.
     */
    public static String activityCity;
    public static String activityTown;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in mView because setViews, which runs later from
        // onActivityCreated, looks up every view through it.
        mView = inflater.inflate(R.layout.fragment_event_list, null);
        mapView = mView.findViewById(R.id.activity_map);
        // The map view must get onCreate with the saved state, and the same applies to onResume,
        // onPause and onDestroy below, or the map does not draw.
        mapView.onCreate(savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setViews();
    }

    private void setViews() {
        // The dimming overlay comes from a static field on HomeActivity, so the activity must set
        // it before this runs. The area popup tints this overlay while it is open.
        coverView = HomeActivity.coverView;
        filterCRV = mView.findViewById(R.id.filterCRV);
        filterTV = mView.findViewById(R.id.filterTV);
        filterTV.getPaint().setFakeBoldText(true);
        activity = (HomeActivity) getActivity();
        mainRl = mView.findViewById(R.id.main_rl);
        swipeList = mView.findViewById(R.id.swipeToLoadLayout);
        swipeList.setLoadMoreEnabled(true);
        swipeList.setRefreshEnabled(true);
        listView = mView.findViewById(R.id.swipe_target);
        tabLayout = mView.findViewById(R.id.tabs);
        selTagIv = mView.findViewById(R.id.select_tag_iv);
        // As a list header, the banner and sort row take adapter position 0, which shifts every
        // event row down by one. The load-more scroll target adds 1 for this.
        headView = LayoutInflater.from(activity).inflate(R.layout.header_event_list, null);
        listView.addHeaderView(headView);
        headIv1 = headView.findViewById(R.id.head_iv1);
        headIv2 = headView.findViewById(R.id.head_iv2);
        headIv3 = headView.findViewById(R.id.head_iv3);
        headll1 = headView.findViewById(R.id.head_ll1);
        headll2 = headView.findViewById(R.id.head_ll2);
        lineRl1 = headView.findViewById(R.id.line1);
        tagRv1 = headView.findViewById(R.id.tag_rv1);
        tagRv2 = headView.findViewById(R.id.tag_rv2);
        tagRv3 = headView.findViewById(R.id.tag_rv3);
        tagRv4 = headView.findViewById(R.id.tag_rv4);
        tagRv5 = headView.findViewById(R.id.tag_rv5);
        tagRv6 = headView.findViewById(R.id.tag_rv6);

        map_rl = mView.findViewById(R.id.map);
        tv_map_location = mView.findViewById(R.id.map_location);
        tv_map_location.setVisibility(View.VISIBLE);
        mItem = mView.findViewById(R.id.dialog_activity_map);
        mItemTitle = mView.findViewById(R.id.dialog_activity_map_title);
        mItemAddress = mView.findViewById(R.id.dialog_activity_map_address);
        mItemData = mView.findViewById(R.id.dialog_activity_map_data);
        mItemDistance = mView.findViewById(R.id.mItemDistance);

        // initMap builds the map controller only if a location fix already exists. Otherwise
        // mController stays null until addActivityMakrt calls initMap again.
        initMap();

        //设置排序按钮栏的高度
        winWidth = MyApplication.sharepref.getInt("windowWidth", 1080);
        ViewGroup.LayoutParams layoutParams = headll2.getLayoutParams();
        // The row height is one sixth of the width left after seven 5dp gaps. If dip2px returns 15
        // on a 1080-pixel screen, the height is (1080 - 105) / 6 = 162 after integer division.
        layoutParams.height = (winWidth - BitmapUtils.dip2px(activity, 5) * 7) / 6;
        headll2.setLayoutParams(layoutParams);

        eventListAdapter = new EventListAdapter(activity, eventList, null, this);
        listView.setAdapter(eventListAdapter);
        // Created in code rather than taken from the layout. It drives the TabLayout, whose tabs
        // come from tagAdapter's titles, and its page changes reach onPageSelected.
        tagVp = new ViewPager(getActivity());
        tagAdapter = new TagAdapter(getActivity().getSupportFragmentManager(), tagList, getActivity());
        tagVp.setAdapter(tagAdapter);
        tabLayout.setupWithViewPager(tagVp);
        tagModel = new TagEventModel();
        bannerModel = new BannerEventModel();
        eventListModel = new EventListModel();
        eventSubTagModel = new EventSubTagListModel();
        eventDetailModel = new EventDetailModel();
        nearEventListModel = new NearEventListModel();

        // The popup content is inflated once and reused by every popup that showAreaFilterPopwin
        // creates. Its recycler gets an adapter only when the city list arrives in
        // loadDataSuccess.
        parentViewCity = getLayoutInflater().inflate(R.layout.popwin_area_filter, null);
        areaListRecycler = parentViewCity.findViewById(R.id.areaListRecycler);
        areaListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        cityModel = new CityModel();

    }

    //点击事件等
    private void setListeners() {

        filterCRV.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView v) {
                showAreaFilterPopwin();
            }
        });

        //tabbar 搜索
        activity.commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("from", "activity");
                activity.startActivityHasAnim(intent);
            }
        });

        swipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 0 with the current tag and sort. It also re-enables
                // load-more, which a short page may have turned off. The spinner is stopped at
                // once, not when the response arrives.
                currentPage = 0;
                swipeList.setRefreshing(false);
                swipeList.setLoadMoreEnabled(true);
                requsetEventList(selsortType);
            }
        });
        swipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. loadDataSuccess and
                // loadDataError step it back if that page fails.
                currentPage++;
                swipeList.setLoadingMore(false);
                requsetEventList(selsortType);
            }
        });

        // setListeners runs on every visit to this tab, so the listener is replaced, not added.
        tagVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs resets the tag id, sort and paging and clears the adapter. It
                // then looks up the new tag's id by name in allTags.
                selTagId = "";
                selTag = position;
                selsortType = 0;
                currentPage = 0;
                swipeList.setLoadMoreEnabled(true);
                swipeList.setRefreshEnabled(true);
                eventListAdapter.setDataChange(null, null);
                setsortTypeColor();
                String tagName = tagList.get(position);
                // The loop has no break, so if two tags share a name the last one's id wins. With
                // no match, selTagId stays empty and is sent that way.
                for (EventTagBean.DataInfo info : allTags){
                    if (tagName.equals(info.getTagName())){
                        selTagId = info.getTagId();
                    }
                }
                // The banner and list requests go out together and return separately in
                // loadDataSuccess. The banner branch redraws the list with the current eventList.
                requestNetWorkData(bannerModel.post(selTagId, "0", "20"), bannerModel.TAG);
                requsetEventList(selsortType);

                // With the map open, the nearby list is also reloaded for the new tag from the
                // current location fix.
                if (isShowMap) {
                    String userid = MyApplication.sharepref.getString("userid", "");
                    requestNetWorkData(nearEventListModel.post(userid, selTagId, "" + MyApplication.locationInfo.getLatitude(), "" + MyApplication.locationInfo.getLongitude(), "", "1", "", "0", "20"), nearEventListModel.TAG);
                } else {
                    listView.smoothScrollByOffset(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // banner点击
        headIv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored before a banner has loaded and after an empty banner reply.
                if (bannerInfo != null)
                    bannerClick(bannerInfo, 0);
            }
        });
        headIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerInfo != null)
                    bannerClick(bannerInfo, 1);
            }
        });
        headIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerInfo != null)
                    bannerClick(bannerInfo, 2);
            }
        });

        activity.backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView v) {
                // One button switches between list and map. From the map it restores the list
                // title and icon. From the list it needs a location fix and a tag id for which
                // hasContent returns true before it shows the map and requests nearby events.
                if (isShowMap) {
                    activity.titleTv.setTextWithAnim("文化活动");
                    activity.backIv.setImageResource(R.mipmap.icon_maptop);
                    map_rl.setVisibility(View.GONE);
                    swipeList.setVisibility(View.VISIBLE);
                    isShowMap = false;
                } else {
                    // Without a fix it starts locating and returns, so the user must tap again
                    // once a location exists.
                    if (MyApplication.locationInfo == null) {
                        ContentUtil.makeToast(activity, "定位失败，请稍候重试");
                        MyApplication.initLocation();
                        return;
                    }
                    // The map opens only when MyUtil.hasContent(selTagId) returns true. Otherwise a
                    // toast is shown and the list stays.
                    if (!MyUtil.hasContent(selTagId)) {
                        ContentUtil.makeToast(activity, "标签错误，请尝试其他标签");
                        return;
                    }

                    activity.titleTv.setTextWithAnim("附近");
                    activity.backIv.setImageResource(R.mipmap.icon_list);
                    map_rl.setVisibility(View.VISIBLE);
                    swipeList.setVisibility(View.GONE);

                    isShowMap = true;
                    String userid = MyApplication.sharepref.getString("userid", "");
                    // The result lands in the nearEventListModel branch of loadDataSuccess, which
                    // rebuilds mDotList and the markers.
                    requestNetWorkData(nearEventListModel.post(userid, selTagId, "" + MyApplication.locationInfo.getLatitude(), "" + MyApplication.locationInfo.getLongitude(), "", "1", "", "0", "20"), nearEventListModel.TAG);
                }
            }
        });

        selTagIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector opens only after the tags have loaded. The whole allTags list is
                // passed in the intent.
                if (allTags != null && allTags.size() > 0) {
                    Intent intent = new Intent(activity, SelectEventTagActivity.class);
                    intent.putExtra("list", allTags);
                    activity.startActivityHasAnim2(intent);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    case SCROLL_STATE_IDLE:  // 滑动停止
                        scrollFlag = false;
                        // 判断滚动到顶部
                        if (listView.getFirstVisiblePosition() == 0) {
                            // When the list comes to rest at its first row, the toolbar is shown
                            // even if the last drag hid it.
                            isUp = true;
                            startToolbarAnim();
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // The direction comes from comparing the first visible row with the previous
                    // one. A smaller index means the list moves toward the top, so the toolbar is
                    // shown, and a larger index hides it. An equal index changes nothing.
                    if (firstVisibleItem < lastVisibleItemPosition) {
                        // 显示toolbar
                        isUp = true;
                        startToolbarAnim();
                    } else if (firstVisibleItem > lastVisibleItemPosition) {

                        isUp = false;
                        startToolbarAnim();

                    }
                    // Stored only while scrollFlag is set, so the next comparison starts from the
                    // last position reached during user scrolling.
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

        // 1 智能推荐  2 离我最近   3 即将开始 4 最多参与 5 最高浏览 6 最新推荐
        setTagListeners(tagRv1, 0);
        // Indexes 0 to 5 are the same selsortType values that setsortTypeColor and
        // requsetEventList switch on.
        setTagListeners(tagRv2, 1);
        setTagListeners(tagRv3, 2);
        setTagListeners(tagRv4, 3);
        setTagListeners(tagRv5, 4);
        setTagListeners(tagRv6, 5);

    }

    /**
     * Each sort button stores its index in selsortType, resets to page 0 and re-enables load-more
     * before it fetches, so the new order starts from the top.
     */
    public void setTagListeners(CustomRippleView view, final int index) {
        view.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView v) {
                selsortType = index;
                currentPage = 0;
                swipeList.setLoadMoreEnabled(true);
                setsortTypeColor();
                requsetEventList(selsortType);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the area-change flag is set, the saved area is applied first. The code sets the
        // static city and town, relabels the filter, reloads page 0, and copies the ids into the
        // Activity_ keys that the popup's confirm handler reads.
        if (isVisibleToUser && StaticBean.isActivityAreaIdChanged) {
            String deptId = MyApplication.sharepref.getString("UserInfo_DeptRemark", "");
            activityCity = MyApplication.sharepref.getString("Area_City_ID", "");
            activityTown = MyApplication.sharepref.getString("Area_Country_ID", "");
            String name = MyApplication.sharepref.getString("Area_Name", "");
            name = "全市总平台".equals(name) ? "总平台" : name;
            filterTV.setText(name);
            currentPage = 0;
            selsortType = 0;
            setsortTypeColor();
            swipeList.setLoadMoreEnabled(true);
            // This request uses activityCity and activityTown as they were just read. The
            // dept-specific clearing below changes only the saved preferences and the popup
            // adapter, not this request.
            requsetEventList(0);
            MyApplication.sharepref.edit().putString("Activity_City_ID", activityCity).commit();
            MyApplication.sharepref.edit().putString("Activity_County_ID", activityTown).commit();
            StaticBean.isActivityAreaIdChanged = false;

            // deptId decides how the area popup is reset. "2" clears both saved ids and rebuilds
            // the popup with state 1. "3" clears only the county and rebuilds with state 2 and the
            // space list's county data. "4" keeps both ids and also uses state 2.
            if (deptId.equals("2")) {
                MyApplication.sharepref.edit().putString("Activity_City_ID", null).commit();
                MyApplication.sharepref.edit().putString("Activity_County_ID", null).commit();
                AreaFilterAdapter_City.state = 1;
                update();
            }
            if (deptId.equals("3")) {
                MyApplication.sharepref.edit().putString("Activity_County_ID", null).commit();
                AreaFilterAdapter_City.state = 2;
                update2();
            }
            if (deptId.equals("4")) {
                AreaFilterAdapter_City.state = 2;
                update2();
            }

        }

        // The first visible pass waits 100 ms before it wires the listeners and loads data. Later
        // passes only rebind listeners, which re-registers the activity's shared back and search
        // buttons for this tab.
        if (isVisibleToUser && !hasload) {
            hasload = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setListeners();
                    setData();
                }
            }, 100);
        } else if (isVisibleToUser && hasload) {
            setListeners();
        }
    }

    @Override
    public void showProgress(String TAG) {
        // Sub-tag loads run without the progress indicator. All other requests use the base class
        // behaviour.
        if (TAG.equals(eventSubTagModel.TAG))
            return;
        super.showProgress(TAG);
    }

    @Override
    public void setData() {
        // 设置标签
        String userid = MyApplication.sharepref.getString("userid", "");
        // Tags are requested for the saved user id, which is empty when none is stored.
        tagModel = new TagEventModel();
        requestNetWorkData(tagModel.post(userid), tagModel.TAG);

        setsortTypeColor();

        // The tag-selection icon appears only for logged-in users. This matches setTag, which
        // filters the tabs by the user's chosen tags only when someone is logged in.
        if (MyApplication.islogin()) {
            selTagIv.setVisibility(View.VISIBLE);
        }else {
            selTagIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataSuccess(Object response, String TAG) {
        // Every result arrives here. The branches are independent ifs keyed on the model TAG, and
        // each checks its own success code: 200 for cities and sub-tags, 0 for tags and event
        // lists, 1 for banners and nearby events. Detail results are not checked.
        if (cityModel.TAG.equals(TAG)) {
            cityBean = (CityBean) response;
            if (cityBean.getState().equals("200")) {
                areaNameAdapter = new AreaFilterAdapter_City(this, cityBean);
                areaListRecycler.setAdapter(areaNameAdapter);
                areaNameAdapter.notifyDataSetChanged();
            }
        }

        if (TAG.equals(tagModel.TAG)) {
            EventTagBean bean = (EventTagBean) response;
            if ("0".equals(bean.getStatus())) {
                setTag(bean.getData());
            }

        }
        if (TAG.equals(bannerModel.TAG)) {
            BannerEventBean bean = (BannerEventBean) response;
            if ("1".equals(bean.getStatus())) {
                // The banner info and its data list come from the first entry. With no entries
                // both become null, so banner clicks do nothing and the adapter gets a null banner
                // list.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    bannerInfo = bean.getData().get(0);
                    bannerlist = bean.getData().get(0).getDataList();
                    eventListAdapter.setDataChange(eventList, bannerlist);
                } else {
                    bannerInfo = null;
                    bannerlist = null;
                    eventListAdapter.setDataChange(eventList, bannerlist);
                }
                setBanner(bean.getData());
            }
        }
        if (TAG.equals(eventListModel.TAG)) {
            EventListBean bean = (EventListBean) response;
            if ("0".equals(bean.getStatus())) {
                // A page shorter than pageSize is treated as the last one, so load-more is turned
                // off. Pull-to-refresh, a tab change, a sort button or the area filter turns it
                // back on.
                if (bean.getData().size() < pageSize) {
                    swipeList.setLoadMoreEnabled(false);
                }
                // Page 0 replaces eventList with the response's list, and later pages append to
                // it.
                if (currentPage == 0) {
                    eventList = bean.getData();
                    eventListAdapter.setDataChange(eventList, bannerlist);
                } else {
                    // An empty later page also ends paging and leaves the shown list unchanged.
                    if (bean.getData().size() == 0) {
                        swipeList.setLoadMoreEnabled(false);
                        ContentUtil.makeToast(activity, "没有更多了");
                        return;
                    }
                    eventList.addAll(bean.getData());
                    eventListAdapter.setDataChange(eventList, bannerlist);
                    // The header sits at position 0, so the first row of page n is at n * pageSize
                    // + 1. For example, currentPage 1 scrolls to position 21, the first newly
                    // added event.
                    listView.smoothScrollToPosition(currentPage * pageSize + 1);
                }
            } else {
                // Undo the increment from onLoadMore so the next load-more asks for the same page
                // again. A failed first page stays at page 0.
                if (currentPage > 0)
                    currentPage--;
                ContentUtil.makeToast(activity, "加载失败");
            }
        }
        if (TAG.equals(eventSubTagModel.TAG)) {
            EventTagSubBean bean = (EventTagSubBean) response;
            // The sub-tag grid lives inside the list adapter. It is hidden first and shown again
            // only when a 200 status brings at least one entry, so a failed or empty reply leaves
            // it hidden. sublist becomes a new list either way.
            eventListAdapter.gvRl.setVisibility(View.GONE);
            sublist = new ArrayList<>();
            if ("200".equals(bean.getStatus()) && bean.getData() != null && bean.getData().size() > 0) {
                sublist = bean.getData();
                subtagAdapter = new EventSubTagGvAdapter(activity, sublist);
                eventListAdapter.gvRl.setVisibility(View.VISIBLE);
                eventListAdapter.gv.setAdapter(subtagAdapter);
            }

        }
        if (TAG.equals(eventDetailModel.TAG)) {
            EventDetailBean bean = (EventDetailBean) response;
            Intent intent = new Intent(activity, EventDetailActivity.class);
            // A non-null adapter image means the detail was opened from a list row. The detail
            // screen then opens with a shared-element transition named eventlist from that image,
            // and its bitmap is stored in StaticBean. The map card clears the image to get the
            // plain animation instead.
            if (eventListAdapter.iv != null) {
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, eventListAdapter.iv, "eventlist");
                StaticBean.AnimationBitMap = ((BitmapDrawable) eventListAdapter.iv.getDrawable()).getBitmap();
                intent.putExtra("bean", bean);
                activity.startActivity(intent, compat.toBundle());
            } else {
                intent.putExtra("bean", bean);
                activity.startActivityHasAnim(intent);
            }
        }
        if (TAG.equals(nearEventListModel.TAG)) {
            EventListBean bean = (EventListBean) response;
            if ("1".equals(bean.getStatus())) {
                // Each nearby event becomes a Pot built from its latitude and longitude strings,
                // so nearList and mDotList keep the same order.
                nearList = bean.getData();
                // 初始化点的数据
                mDotList = new ArrayList<Pot>();
                // 数据转换
                for (EventListBean.DataInfo info : nearList) {
                    double lat = Double.parseDouble(info.getActivityLat());
                    double lon = Double.parseDouble(info.getActivityLon());
                    Pot pot = new Pot(lat, lon, info.getActivityName(), info.getActivityAddress());
                    mDotList.add(pot);
                }
                // 初始化地图数据，添加点
                if (mDotList.size() > 0) {
                    // Index -1 matches no point, so all markers are drawn with none focused and
                    // the info card is left as it was.
                    mCurrentIndex = -1;
                    addActivityMakrt(mCurrentIndex);
                } else {
                    ContentUtil.makeToast(activity, "附近暂无活动");
                    // With no nearby events the old markers are cleared, but only if a controller
                    // exists.
                    if (mController != null)
                        mController.clearMarkers(true);
                }
            }
        }
    }

    @Override
    public void loadDataError(Throwable t, String TAG) {
        // A failed load-more asks for the same page again next time, as a failure status does.
        if (TAG.equals(eventListModel.TAG) && currentPage > 0) {
            currentPage--;
        }
        // A failed sub-tag load hides the grid and cancels the dialog field if one is set.
        if (TAG.equals(eventSubTagModel.TAG)) {
            eventListAdapter.gvRl.setVisibility(View.GONE);
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The flag makes the return to this screen reload the tags through setData. It is cleared
        // first so the reload happens once per setting.
        if (StaticBean.isNeedUpdata_fixtag) {
            StaticBean.isNeedUpdata_fixtag = false;
            setData();
        }
        // The city list is requested on every resume, and loadDataSuccess rebuilds the popup
        // adapter from the result.
        requestNetWorkData(cityModel.post(), cityModel.TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Builds the tab titles. Logged-in users see only tags with status 1, or every tag if none has
     * that status, and others see every tag. The method then selects the first tab and loads its
     * banner and list.
     */
    public void setTag(ArrayList<EventTagBean.DataInfo> list) {
        allTags = list;
        tagList.clear();
        for (EventTagBean.DataInfo info : list) {
            // 已登录只添加选中的标签，未登录则添加所有标签
            if (MyApplication.islogin()) {
                if ("1".equals(info.getStatus())) {
                    tagList.add(info.getTagName());
                }
            } else {
                //未登录，直接添加
                tagList.add(info.getTagName());
            }
        }
        if (MyApplication.islogin() && tagList.size() == 0) {
            //已登录，但是没有选中的标签
            for (EventTagBean.DataInfo info : list) {
                tagList.add(info.getTagName());
            }
        }

        tagAdapter.setDataChanged(tagList);
        selTag = 0;
        // With no tabs there is nothing to select, so neither a banner nor a list request is made.
        if (tabLayout.getTabCount() == 0)
            return;
        tabLayout.getTabAt(0).select();
        selTagId = "";
        // Unlike onPageSelected, this loop stops at the first name match.
        for (EventTagBean.DataInfo info : list) {
            if (tagList.get(0).equals(info.getTagName())) {
                selTagId = info.getTagId();
                break;
            }
        }
        requestNetWorkData(bannerModel.post(selTagId, "0", "20"), bannerModel.TAG);
        currentPage = 0;
        selsortType = 0;
        setsortTypeColor();
        swipeList.setLoadMoreEnabled(true);
        requsetEventList(0);
    }

    public void setBanner(ArrayList<BannerEventBean.DataInfo> list) {
        // Every slot is reset to hidden with the default image first, so a slot that is missing
        // from a new banner does not keep the old picture.
        headIv1.setVisibility(View.GONE);
        headIv2.setVisibility(View.GONE);
        headIv3.setVisibility(View.GONE);
        // The divider becomes visible only when the second or third image is present.
        lineRl1.setVisibility(View.GONE);
        headIv1.setImageResource(R.mipmap.app_default_image);
        headIv2.setImageResource(R.mipmap.app_default_image);
        headIv3.setImageResource(R.mipmap.app_default_image);
        if (list == null || list.size() <= 0)
            return;
        // An image is shown only when MyUtil.hasContent returns true for its URL. The first slot asks
        // for a 750x250 size and the other two for 748x310.
        if (MyUtil.hasContent(list.get(0).getAdvBannerFImgUrl())) {
            headIv1.setVisibility(View.VISIBLE);
            String url = BitmapUtils.checkImgSizeUrl(list.get(0).getAdvBannerFImgUrl(), 750, 250);
            MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(url), headIv1, MyApplication.imgOptions);
        }
        if (MyUtil.hasContent(list.get(0).getAdvBannerSImgUrl())) {
            headIv2.setVisibility(View.VISIBLE);
            lineRl1.setVisibility(View.VISIBLE);
            String url = BitmapUtils.checkImgSizeUrl(list.get(0).getAdvBannerSImgUrl(), 748, 310);
            MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(url), headIv2, MyApplication.imgOptions);
        }
        if (MyUtil.hasContent(list.get(0).getAdvBannerLImgUrl())) {
            headIv3.setVisibility(View.VISIBLE);
            lineRl1.setVisibility(View.VISIBLE);
            String url = BitmapUtils.checkImgSizeUrl(list.get(0).getAdvBannerLImgUrl(), 748, 310);
            MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(url), headIv3, MyApplication.imgOptions);
        }
    }

    /**
     * Sets all six buttons to the plain background, then highlights the one for selsortType. A
     * value outside 0 to 5 leaves none highlighted.
     */
    public void setsortTypeColor() {
        tagRv1.setBackgroundResource(R.drawable.corner_system_4dp_bt);
        tagRv2.setBackgroundResource(R.drawable.corner_system_4dp_bt);
        tagRv3.setBackgroundResource(R.drawable.corner_system_4dp_bt);
        tagRv4.setBackgroundResource(R.drawable.corner_system_4dp_bt);
        tagRv5.setBackgroundResource(R.drawable.corner_system_4dp_bt);
        tagRv6.setBackgroundResource(R.drawable.corner_system_4dp_bt);

        switch (selsortType) {
            case 0:
                tagRv1.setBackgroundResource(R.drawable.corner_systemlight_4dp_bt);
                break;
            case 1:
                tagRv2.setBackgroundResource(R.drawable.corner_systemlight_4dp_bt);
                break;
            case 2:
                tagRv3.setBackgroundResource(R.drawable.corner_systemlight_4dp_bt);
                break;
            case 3:
                tagRv4.setBackgroundResource(R.drawable.corner_systemlight_4dp_bt);
                break;
            case 4:
                tagRv5.setBackgroundResource(R.drawable.corner_systemlight_4dp_bt);
                break;
            case 5:
                tagRv6.setBackgroundResource(R.drawable.corner_systemlight_4dp_bt);
                break;
        }
    }

    /**
     * Each sort type sends the same request shape, with the offset currentPage * pageSize and the
     * page size pageSize. The types differ only in the fields set per type and, for type 1, the
     * coordinates. A sorttype outside 0 to 5 sends nothing.
     */
    public void requsetEventList(int sorttype) {
        if (sorttype == 0) {
            // 智能推荐
            requestNetWorkData(eventListModel.post(selTagId, "", "", "1", "",
                    "", currentPage * pageSize + "", pageSize + "", "",
                    "", activityCity, activityTown, "1"), eventListModel.TAG);
        } else if (sorttype == 1) {
            if (MyApplication.locationInfo != null) {
                // Sort type 1 sends the live fix's latitude and longitude as strings.
                requestNetWorkData(eventListModel.post(selTagId, "", "", "5",
                        MyApplication.locationInfo.getLatitude() + "", MyApplication.locationInfo.getLongitude() + "",
                        currentPage * pageSize + "", pageSize + "", "",
                        "", activityCity, activityTown, "1"), eventListModel.TAG);
            } else {
                // Without a fix, the code starts locating for next time and falls back to the last
                // saved position.
                MyApplication.initLocation();
                String mLastLatitude = MyApplication.sharepref.getString("lastLat", "");
                String mLastLongitude = MyApplication.sharepref.getString("lastLon", "");
                // Without a live fix, the last saved position is used when MyUtil.hasContent returns
                // true for both values. Otherwise no request is sent.
                if (MyUtil.hasContent(mLastLatitude) && MyUtil.hasContent(mLastLongitude)) {
                    requestNetWorkData(eventListModel.post(selTagId, "", "", "5",
                            mLastLatitude, mLastLongitude,
                            currentPage * pageSize + "", pageSize + "", "",
                            "", activityCity, activityTown, "1"), eventListModel.TAG);

                } else {
                    // When there is nothing to send, the failure toast appears only if
                    // checkPermissions returns false. No request is made in either case, so the
                    // list keeps its old content.
                    if (!activity.checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION))
                        ContentUtil.makeToast(activity, "定位失败，请稍候重试");
                }
            }
        } else if (sorttype == 2) {
            // 即将开始
            requestNetWorkData(eventListModel.post(selTagId, "", "", "2", "",
                    "", currentPage * pageSize+"", pageSize + "", "",
                    "", activityCity, activityTown, "1"), eventListModel.TAG);
        } else if (sorttype == 3) {
            // 热度倒序
            requestNetWorkData(eventListModel.post(selTagId, "1", "", "1", "",
                    "", currentPage * pageSize + "", pageSize + "", "",
                    "", activityCity, activityTown, "1"), eventListModel.TAG);
        } else if (sorttype == 4) {
            // 浏览倒序
            requestNetWorkData(eventListModel.post(selTagId, "", "2", "1", "",
                    "", currentPage * pageSize + "", pageSize + "", "",
                    "", activityCity, activityTown, "1"), eventListModel.TAG);
        } else if (sorttype == 5) {
            // 创建时间倒序
            requestNetWorkData(eventListModel.post(selTagId, "", "", "3", "",
                    "", currentPage * pageSize + "", pageSize + "", "",
                    "", activityCity, activityTown, "1"), eventListModel.TAG);
        }
    }

    /**
     * Animates the activity's toolbar height and the main layout's top padding together, so the
     * content moves with the toolbar.
     */
    public void startToolbarAnim() {
        int toolbarHeight = activity.toolbar.getHeight();
        if (!isUp) {// 隐藏toolbar
            if (!isshow)
                return;

            // Hiding animates from the current height down to 0.
            va = ValueAnimator.ofInt(toolbarHeight, 0);
            isshow = false;

        } else { // 显示上部toolBar
            if (isshow)
                return;

            // Showing animates from the current height back to 60dp.
            va = ValueAnimator.ofInt(toolbarHeight, BitmapUtils.dip2px(MyApplication.getContext(), 60));
            isshow = true;

        }

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int h = (Integer) animator.getAnimatedValue();
                activity.toolbar.getLayoutParams().height = h;
                activity.toolbar.invalidate();
                // Padding equal to the toolbar height keeps the list starting just below the
                // toolbar on every frame.
                mainRl.setPadding(0, h, 0, 0);
                mainRl.invalidate();
            }
        });
        va.setInterpolator(new AccelerateInterpolator(2));
        va.setDuration(200);
        va.start();
    }

    /**
     * Picks the link fields for banner slot 0, 1 or 2. A link flag of "1" opens the url in the web
     * view and takes precedence over linkType. Otherwise a linkType of 0 to 5 picks a JumpMethod
     * target with the url as its argument. Any other value, including the nulls left by an unknown
     * slot, does nothing.
     */
    public void bannerClick(BannerEventBean.DataInfo info, int bannerPosition) {
        String linkType = null;
        String isLink = null;
        String url = null;
        switch (bannerPosition) {
            case 0:
                linkType = info.getAdvBannerFLinkType();
                isLink = info.getAdvBannerFIsLink();
                url = info.getAdvBannerFUrl();
                break;
            case 1:
                linkType = info.getAdvBannerSLinkType();
                isLink = info.getAdvBannerSIsLink();
                url = info.getAdvBannerSUrl();
                break;
            case 2:
                linkType = info.getAdvBannerLLinkType();
                isLink = info.getAdvBannerLIsLink();
                url = info.getAdvBannerLUrl();
                break;
            default:
                break;
        }

        if ("1".equals(isLink)) {
            // 跳转自定义
            Intent intent = new Intent(activity, NativeWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if ("0".equals(linkType)) {
            JumpMethod.jumpEventList(activity, url);
        } else if ("1".equals(linkType)) {
            JumpMethod.jumpEventDetail(activity, url);
        } else if ("2".equals(linkType)) {
            JumpMethod.jumpSpaceList(activity, url);
        } else if ("3".equals(linkType)) {
            JumpMethod.jumpSpaceDetail(activity, url);
        } else if ("4".equals(linkType)) {
            JumpMethod.jumpCalendar(activity);
        } else if ("5".equals(linkType)) {
            JumpMethod.jumpFilterEventList(activity, url, "文化活动");
        }
    }

    /**
     * Works only when MyApplication.locationInfo is set. The coordinates are stored in lat and
     * lon, and the controller gets the map, this fragment as its marker listener, and a zoom level
     * of 18.
     */
    private void initMap() {
        if (MyApplication.locationInfo != null) {
            lat = MyApplication.locationInfo.getLatitude();
            lon = MyApplication.locationInfo.getLongitude();

            mController = new MapController();
            mController.mMap = mapView.getMap();
            mController.init();
            mController.setOnMarkClickListener(this);

            mController.mMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        }

    }

    /**
     * Redraws every marker from mDotList, then adds a focus marker for currentIndex and fills the
     * info card for it.
     */
    public void addActivityMakrt(int currentIndex) {
        // If no controller exists yet, initMap is tried again. It builds a controller only when a
        // location fix exists.
        if (mController == null) {
            initMap();
        }
        // 清空地图数据
        mController.clearMarkers(false);

        // 开始添加数据
        int size = mDotList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                mController.addMarkersToMap(mDotList.get(i).getLatlng());
            }
            // The focus marker is added only after all the plain markers, so it goes on top of the
            // marker at the same position.
            for (int i = 0; i < size; i++) {
                if (currentIndex == i) {
                    mController.addFocuseMarkersToMap(mDotList.get(i).getLatlng());
                    addMyActivity(currentIndex);
                }
            }
        }

        // When there is a single point, the camera also moves to it.
        if (mDotList.size() == 1) {
            mController.moveTo(mDotList.get(0).getLatlng());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A tapped marker is matched back to its point by position. A result of -1 means no point
        // matched, and nothing changes. Returning true reports the click as handled.
        int index = Pots.findPotIndex(mDotList, marker.getPosition());
        if (index != -1) {
            mCurrentIndex = index;
            addActivityMakrt(mCurrentIndex);
        }

        return true;
    }

    private void addMyActivity(int index) {
        // The index comes from mDotList, which has the same order as nearList, so this is the
        // event under the tapped marker.
        final EventListBean.DataInfo eif = nearList.get(index);
        mItem.setVisibility(View.VISIBLE);
        // 设置title
        mItemTitle.setText(eif.getActivityName());
        // 设置地址
        if (eif.getActivityLocationName() != null && !eif.getActivityLocationName().equals("")) {
            mItemAddress.setText(eif.getActivityLocationName());
        } else {
            mItemAddress.setText(eif.getActivityAddress());
        }
        // 设置时间
        if (eif.getActivityStartTime() != null && eif.getActivityEndTime() != null) {
            // Both times are shown as a range. Dashes become dots and the five characters from
            // index 5 are kept, so a year-month-day value written with dashes shows as month.day.
            String data1 = eif.getActivityStartTime();
            data1 = data1.replaceAll("-", ".");
            data1 = data1.substring(5, 10);
            String data2 = eif.getActivityEndTime();
            data2 = data2.replaceAll("-", ".");
            data2 = data2.substring(5, 10);
            mItemData.setText(data1 + "-" + data2);
        } else {
            // With only a start time, the same trimming shows a single day.
            String data1 = eif.getActivityStartTime();
            data1 = data1.replaceAll("-", ".");
            data1 = data1.substring(5, 10);
            mItemData.setText(data1);
        }
        // 设置距离
        String dist = eif.getDistance();
        // The distance is in kilometres: "1.25" shows "1.25KM"; "0.35" shows "350.0M", because a
        // Float prints with a decimal.
        Float distance = Float.valueOf(dist);
        if (distance > 1) {
            mItemDistance.setText(distance + "KM");
        } else {
            mItemDistance.setText(distance * 1000 + "M");
        }

        // Tapping the card requests the event detail. The adapter image is cleared first, so the
        // detail branch in loadDataSuccess opens the screen with the ordinary animation.
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userId = MyApplication.sharepref.getString("userid", "");
                String eventid = eif.getActivityId();
                eventListAdapter.iv = null;
                requestNetWorkData(eventDetailModel.post(eventid,userId),eventDetailModel.TAG);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the mapView.onCreate call in onCreateView. The controller is destroyed
        // and cleared as well.
        mapView.onDestroy();
        if (mController != null) {
            mController.destroy();
            mController = null;
        }
        mSupportMapFragment = null;
    }

    /**
     * Both location callbacks are empty, and the fragment reads the fix from
     * MyApplication.locationInfo instead.
     */
    @Override
    public void onLcationed(AMapLocation aMapLocation) {

    }

    @Override
    public void onError(AMapLocation aMapLocation) {

    }

    /**
     * 是否进行悬浮加载框
     */
    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    /**
     * Builds a new popup on each call around the shared parentViewCity. The popup is 285dp wide
     * and full height and slides in from the right over the home layout.
     */
    public void showAreaFilterPopwin() {
        View rootView = getActivity().findViewById(R.id.app_home_layout);
        areaFilterPop = new PopupWindow(parentViewCity, BitmapUtils.dip2px(getActivity(), 285), ViewGroup.LayoutParams.MATCH_PARENT);
        areaFilterPop.setAnimationStyle(R.style.popwin_anim_style_right);
        CustomRippleView reSetBtn = parentViewCity.findViewById(R.id.reSetAreaCRV);
        CustomRippleView confirmBtn = parentViewCity.findViewById(R.id.confirmAreaCRV);
        areaFilterPop.setFocusable(true);
        areaFilterPop.setTouchable(true);
        areaFilterPop.setOutsideTouchable(true);
        areaFilterPop.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
        // The cover view is tinted with a translucent dark colour while the popup is open, and the
        // dismiss listener sets it back to transparent however the popup closes.
        coverView.setBackgroundColor(Color.parseColor("#50111111"));
        areaFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                coverView.setBackgroundColor(Color.TRANSPARENT);

            }
        });

        //重置按钮
        reSetBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Reset clears the saved area ids and names, relabels the button and rebuilds the
                // city list with state 1. The popup stays open, and the event list stays as it was
                // until confirm is pressed.
                MyApplication.sharepref.edit().putString("Activity_City_ID", null).commit();
                MyApplication.sharepref.edit().putString("Activity_City_Name", null).commit();
                MyApplication.sharepref.edit().putString("Activity_County_ID", null).commit();
                MyApplication.sharepref.edit().putString("Activity_County_Name", null).commit();
                MyApplication.sharepref.edit().putString("Area_City_ID", null).commit();
                MyApplication.sharepref.edit().putString("Area_Country_ID", null).commit();
                filterTV.setText("筛选");
                AreaFilterAdapter_City.state = 1;
                update();
            }
        });

        //确定按钮
        confirmBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                areaFilterPop.dismiss();
                // Confirm applies whatever the adapter saved. Missing ids come back null and are
                // sent that way.
                activityCity = MyApplication.sharepref.getString("Activity_City_ID", null);
                activityTown = MyApplication.sharepref.getString("Activity_County_ID", null);
                String name = MyApplication.sharepref.getString("Activity_County_Name", null);
                // The label uses the county name first, then the city name, then 筛选. The long
                // total-platform name is shortened, as in setUserVisibleHint.
                if (name==null){
                    name = MyApplication.sharepref.getString("Activity_City_Name", "筛选");
                }
                name = "全市总平台".equals(name) ? "总平台" : name;
                filterTV.setText(name);
                // As with the sort buttons, a new area restarts from page 0 with the default sort.
                currentPage = 0;
                selsortType = 0;
                setsortTypeColor();
                swipeList.setLoadMoreEnabled(true);
                requsetEventList(0);
            }
        });
    }

    /**
     * Rebuilds the popup adapter from the last city response, so it does nothing useful before the
     * city list has loaded.
     */
    public void update() {
        areaNameAdapter = new AreaFilterAdapter_City(this, cityBean);
        areaListRecycler.setAdapter(areaNameAdapter);
    }

    public void update2() {
        areaNameAdapter = new AreaFilterAdapter_City(this, cityBean);
        // Unlike update, this sets the static county data from the space list before the adapter
        // is attached.
        AreaFilterAdapter_City.countryBean = MyApplication.staticBean.Space_List_Bean;
        areaListRecycler.setAdapter(areaNameAdapter);
    }
}
