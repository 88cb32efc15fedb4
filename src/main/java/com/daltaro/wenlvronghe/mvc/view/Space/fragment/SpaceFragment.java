/*
 * Drives a tabbed screen of cultural-space listings that switches among a paged list, an embedded
 * web page and a map of nearby venues. Requests go out through requestNetWorkData with a string
 * tag, and the replies arrive in loadDataSuccess or loadDataError, which dispatch on that tag. The
 * list request is rebuilt each time from shared filter fields (selTagId, selSort, IsReserve,
 * venueCity, venueTown, currentPage), so every filter handler resets currentPage and calls
 * requestSpaceList. Views are bound in setViews from onActivityCreated, while listeners and the
 * first data load wait until setUserVisibleHint first reports the fragment as visible. The
 * right-hand area filter panel and the area filter adapter share the chosen region ids through
 * shared preferences.
 */
package com.daltaro.wenlvronghe.mvc.view.Space.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.amap.api.maps.model.Marker;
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
import com.daltaro.wenlvronghe.customView.webView.NativeJavascriptInterface;
import com.daltaro.wenlvronghe.customView.webView.WebViewUtil;
import com.daltaro.wenlvronghe.entity.AreaBean;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.entity.HomeBannerBean;
import com.daltaro.wenlvronghe.entity.SpaceDetailBean;
import com.daltaro.wenlvronghe.entity.SpaceListBean;
import com.daltaro.wenlvronghe.entity.SpaceMapListBean;
import com.daltaro.wenlvronghe.entity.SpaceRoomAndActivityNumBean;
import com.daltaro.wenlvronghe.mvc.model.Home.CityModel;
import com.daltaro.wenlvronghe.mvc.model.Home.HomeBannerModel;
import com.daltaro.wenlvronghe.mvc.model.Space.AreaListModel;
import com.daltaro.wenlvronghe.mvc.model.Space.SpaceDetailModel;
import com.daltaro.wenlvronghe.mvc.model.Space.SpaceListModel;
import com.daltaro.wenlvronghe.mvc.model.Space.SpaceMapListModel;
import com.daltaro.wenlvronghe.mvc.model.Space.SpaceRoomAndActivityNumModel;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.SearchActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.adapter.TagAdapter;
import com.daltaro.wenlvronghe.mvc.view.Space.SpaceDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.adapter.SpaceAreasAdapter;
import com.daltaro.wenlvronghe.mvc.view.Space.adapter.SpaceListAdapter;
import com.daltaro.wenlvronghe.mvc.view.Space.adapter.spaceAreaAdapter.AreaFilterAdapter_Space;
import com.daltaro.wenlvronghe.theThird.Map.Pot;
import com.daltaro.wenlvronghe.theThird.Map.Pots;
import com.daltaro.wenlvronghe.theThird.Map.map.LocationCallback;
import com.daltaro.wenlvronghe.theThird.Map.map.MapController;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.DisplayUtil;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 文化空间
 */
public class SpaceFragment extends BaseFragment implements AMap.OnMarkerClickListener, LocationCallback, View.OnClickListener {

    public LayoutInflater inflate;
    public HomeActivity activity;
    public View mView;
    public AreaListModel areaModel;
    public SpaceDetailModel spaceDetailModel;
    public ListView listView;
    public RelativeLayout lvRl;
    public CustomSwipeLoadLayout swipeList;
    public WebView webView;
    public TabLayout tabLayout;
    /**
     * Set on the first visible call to setUserVisibleHint so setData runs once; later visible
     * calls only rebind listeners.
     */
    public boolean hasload = false;
    /**
     * Appended to homeBannerModel.TAG so the two banner requests can be told apart in
     * loadDataSuccess: suffix 1 marks the header images and suffix 2 (below) the tab titles.
     */
    public final int BannerTag = 1;

    public final int SubTag = 2; //子集tag
    public RelativeLayout mainRl;
    /**
     * Index of the selected tab, kept in step with the ViewPager by onPageSelected and reset to 0
     * by setTag.
     */
    public int selTag = 0; //默认选择第一个tag
    /**
     * Advert URL of the selected tab, sent as the category filter in every list request; empty
     * until setTag or onPageSelected fills it.
     */
    public String selTagId = "";
    public TagAdapter tagAdapter;
    public ViewPager tagVp;
    /**
     * Tab titles handed to TagAdapter, index-aligned with allTags so a page position picks the
     * matching tag data.
     */
    ArrayList<String> tagList = new ArrayList<>(); //一级标题
    ArrayList<HomeBannerBean.DataInfo> allTags;
    /**
     * Reservation filter sent with the list request: mPop3Tv1 sets "2", mPop3Tv2 sets "1", and "1"
     * is the starting value.
     */
    public String IsReserve = "1";//列表根据预约排序
    public HomeBannerModel homeBannerModel;
    public SpaceListModel spaceListModel;
    public SpaceRoomAndActivityNumModel roomActivityNumModel;
    public SpaceListAdapter adapter;
    /**
     * Zero-based page index; the request offset is currentPage * pageSize, so page 2 with 5 rows
     * per page starts at row 10.
     */
    public int currentPage = 0;
    public int pageSize = 5;
    /**
     * Rows shown by the adapter; replaced on page 0, appended on later pages, and indexed by row
     * position when room and activity counts arrive.
     */
    public ArrayList<SpaceListBean.DataInfo> list = new ArrayList<>();
    /**
     * Up to three header banners; the header image click handlers read entries 0, 1 and 2
     * directly.
     */
    public ArrayList<HomeBannerBean.DataInfo> mBannerList = new ArrayList<>();
    public View headView;
    public ImageView headIv1, headIv2, headIv3;
    public View headll1, lineRl1;
    public RelativeLayout map_rl;
    public MapView mapView;
    public MapController mController;
    public TextView tv_map_location;
    public RelativeLayout mItem;
    public TextView mItemTitle;
    public TextView mItemAddress;
    public TextView mItemData;
    /**
     * Position in mDotList of the focused marker; -1 means every marker is drawn without focus.
     */
    private int mCurrentIndex;
    //判断地图点在界面展示
    public boolean isShowMap = false;
    public double lat;
    public double lon;
    public TextView areas_tv, hot_tv, select_tv;
    public PopupWindow selectPopwin1, selectPopwin2, selectPopwin3;//筛选框
    public SpaceAreasAdapter areasAdapter;
    public View selectPopView1, selectPopView2, selectPopView3;
    public ListView mAreaLv1, mAreaLv2;
    public ImageView mUpIv, mUpIv2, mUpIv3;
    public TextView mPop2Tv1, mPop2Tv2, mPop3Tv1, mPop3Tv2;
    public LinearLayout sieve_ll, showPopLL;
    /**
     * Sent as filters in each list request; selSort is set to "1" or "2" by the sort popup.
     */
    public String selArea, selMood, selSort;
    public TextView mItemDistance;
    /**
     * True while the finger drags or the list flings, so onScroll moves the toolbar only for user
     * scrolling.
     */
    boolean scrollFlag = false;
    /**
     * Region ids sent with each list request, loaded from preferences in setUserVisibleHint or by
     * the filter panel's confirm button.
     */
    public String venueCity, venueTown;
    /**
     * First visible row seen by the previous user scroll, compared with the new one to tell scroll
     * direction.
     */
    public int lastVisibleItemPosition;
    public ArrayList<AreaBean.DataInfo> areasList = new ArrayList<>();
    public ArrayList<AreaBean.DataInfo.BusinessInfo> bussinessList = new ArrayList<>();
    public int winWidth;
    /**
     * Toolbar height animator, replaced on each show or hide.
     */
    ValueAnimator va;
    /**
     * Whether the toolbar is shown or animating to shown; startToolbarAnim uses it to skip
     * repeated show or hide requests.
     */
    public boolean isshow = true;
    /**
     * Direction decided by the scroll listener: true asks startToolbarAnim to show the toolbar,
     * false to hide it.
     */
    public boolean isUp = true;
    /**
     * Overlay owned by HomeActivity, tinted while the area filter panel is open.
     */
    private View coverView;

    /**
     * Map points built from nearList in the same order, so a marker's index also selects its
     * venue.
     */
    private ArrayList<Pot> mDotList;
    private ArrayList<SpaceMapListBean.DataInfo> nearList;
    private SpaceMapListModel spaceMapListModel;
    public TextView filterTV;
    private CustomRippleView filterCRV;
    private PopupWindow areaFilterPop;
    private View parentViewSpace;
    private RecyclerView areaListRecycler;
    private CityBean cityBean;
    private CityModel cityModel;
    private AreaFilterAdapter_Space areaNameAdapter;

    /**
     * The MapView is created with the saved state here, and onResume, onPause and onDestroy
     * forward the rest of its lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_space_list, null);
        mapView = (MapView) mView.findViewById(R.id.activity_map);
        mapView.onCreate(savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setViews();
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    public void setViews() {
        // Read from a static field of HomeActivity, so the host must have set it before this runs.
        coverView = HomeActivity.coverView;
        filterCRV = (CustomRippleView) mView.findViewById(R.id.filterCRV);
        filterTV = (TextView) mView.findViewById(R.id.filterTV);
        filterTV.getPaint().setFakeBoldText(true);
        // The fragment must be hosted by HomeActivity; its toolbar, title and shared buttons are
        // used throughout.
        activity = (HomeActivity) getActivity();
        mainRl = (RelativeLayout) mView.findViewById(R.id.main_rl);
        swipeList = (CustomSwipeLoadLayout) mView.findViewById(R.id.swipeToLoadLayout);
        swipeList.setLoadMoreEnabled(true);
        swipeList.setRefreshEnabled(true);
        listView = (ListView) mView.findViewById(R.id.swipe_target);
        lvRl = (RelativeLayout) mView.findViewById(R.id.list_rl);
        webView = (WebView) mView.findViewById(R.id.webview);
        tabLayout = (TabLayout) mView.findViewById(R.id.tabs);
        headView = LayoutInflater.from(activity).inflate(R.layout.header_space_list, null);
        //初始化适配器
        adapter = new SpaceListAdapter(activity, list, this);
        listView.setAdapter(adapter);
        // The header takes list position 0, so data row i sits at position i + 1; the load-more
        // scroll target adds 1 for this reason.
        listView.addHeaderView(headView);
        headIv1 = (ImageView) headView.findViewById(R.id.head_iv1);
        headIv2 = (ImageView) headView.findViewById(R.id.head_iv2);
        headIv3 = (ImageView) headView.findViewById(R.id.head_iv3);
        headll1 = headView.findViewById(R.id.head_ll1);
        lineRl1 = headView.findViewById(R.id.line1);

        map_rl = (RelativeLayout) mView.findViewById(R.id.map);
        tv_map_location = (TextView) mView.findViewById(R.id.map_location);
        // Three filter labels (area, sort, reservation) each open their own dropdown popup through
        // onClick.
        tv_map_location.setVisibility(View.VISIBLE);

        mItem = (RelativeLayout) mView.findViewById(R.id.dialog_activity_map);
        mItemTitle = (TextView) mView.findViewById(R.id.dialog_activity_map_title);
        mItemAddress = (TextView) mView.findViewById(R.id.dialog_activity_map_address);
        mItemData = (TextView) mView.findViewById(R.id.dialog_activity_map_data);
        mItemDistance = (TextView) mView.findViewById(R.id.mItemDistance);

        sieve_ll = (LinearLayout) mView.findViewById(R.id.select_ll);
        areas_tv = (TextView) mView.findViewById(R.id.areas_tv);
        hot_tv = (TextView) mView.findViewById(R.id.hot_tv);
        select_tv = (TextView) mView.findViewById(R.id.select_tv);
        //三点点击
        areas_tv.setOnClickListener(this);
        hot_tv.setOnClickListener(this);
        select_tv.setOnClickListener(this);
        inflate = LayoutInflater.from(activity);

        //筛选pop
        selectPopView1 = inflate.inflate(R.layout.popwin_space_area_one, null);
        selectPopView2 = inflate.inflate(R.layout.popwin_space_area_two, null);
        selectPopView3 = inflate.inflate(R.layout.popwin_space_area_three, null);
        // Popups are built non-focusable and then set focusable below; each is shown below
        // showPopLL.
        selectPopwin1 = new PopupWindow(selectPopView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        selectPopwin2 = new PopupWindow(selectPopView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        selectPopwin3 = new PopupWindow(selectPopView3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        mUpIv = (ImageView) selectPopView1.findViewById(R.id.up_iv);
        mAreaLv1 = (ListView) selectPopView1.findViewById(R.id.area_lv1);
        mAreaLv2 = (ListView) selectPopView1.findViewById(R.id.area_lv2);

        mUpIv2 = (ImageView) selectPopView2.findViewById(R.id.up_iv);
        mPop2Tv1 = (TextView) selectPopView2.findViewById(R.id.pop_tv1);
        mPop2Tv2 = (TextView) selectPopView2.findViewById(R.id.pop_tv2);

        mUpIv3 = (ImageView) selectPopView3.findViewById(R.id.up_iv);
        mPop3Tv1 = (TextView) selectPopView3.findViewById(R.id.pop_tv1);
        mPop3Tv2 = (TextView) selectPopView3.findViewById(R.id.pop_tv2);

        mUpIv.setOnClickListener(this);
        mUpIv2.setOnClickListener(this);
        mUpIv3.setOnClickListener(this);

        // PopupWindow needs a background drawable on older Android versions for outside touches
        // and the back key to dismiss it.
        selectPopwin1.setBackgroundDrawable(new ColorDrawable());
        selectPopwin2.setBackgroundDrawable(new ColorDrawable());
        selectPopwin3.setBackgroundDrawable(new ColorDrawable());

        selectPopwin1.setOutsideTouchable(true);
        selectPopwin2.setOutsideTouchable(true);
        selectPopwin3.setOutsideTouchable(true);

        selectPopwin1.setFocusable(true);
        selectPopwin2.setFocusable(true);
        selectPopwin3.setFocusable(true);

        selectPopwin1.setAnimationStyle(R.style.popwin_anim_style2);
        selectPopwin2.setAnimationStyle(R.style.popwin_anim_style2);
        selectPopwin3.setAnimationStyle(R.style.popwin_anim_style2);

        // initMap builds the map controller only when a location fix already exists;
        // addActivityMakrt retries later.
        initMap();
        initWebView();
        //获取分辨率宽
        winWidth = MyApplication.sharepref.getInt("windowWidth", 1080);

        //生成 Tag Adapter
        tagVp = new ViewPager(getActivity());
        // The ViewPager is created in code and never added to the layout; it gives TabLayout its
        // titles through TagAdapter and reports tab switches through onPageSelected.
        tagAdapter = new TagAdapter(getActivity().getSupportFragmentManager(), tagList, getActivity());
        tagVp.setAdapter(tagAdapter);
        tabLayout.setupWithViewPager(tagVp);
        homeBannerModel = new HomeBannerModel();
        spaceListModel = new SpaceListModel();
        areaModel = new AreaListModel();
        roomActivityNumModel = new SpaceRoomAndActivityNumModel();
        spaceMapListModel = new SpaceMapListModel();
        spaceDetailModel = new SpaceDetailModel();

        // The area filter panel content is inflated once and reused each time showAreaFilterPopwin
        // builds a new PopupWindow around it.
        parentViewSpace = getLayoutInflater().inflate(R.layout.popwin_area_filter, null);
        areaListRecycler = (RecyclerView) parentViewSpace.findViewById(R.id.areaListRecycler);
        areaListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        cityModel = new CityModel();
    }

    /**
     * 初始化网页
     */
    public void initWebView() {
        // Enables JavaScript, DOM storage and databases, and turns off zoom and the HTTP cache for
        // the tab pages shown by showHtml.
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends an app marker, the app version and the platform to the default user agent
        // string.
        ws.setUserAgentString(ws.getUserAgentString() + ";  Shanghai/wenhuayun/" + MyApplication.getVersion() + " platform/android/");
        // Page scripts reach NativeJavascriptInterface under the name "injs".
        webView.addJavascriptInterface(new NativeJavascriptInterface(activity, webView), "injs");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is logged, then offered to WebViewUtil.getUrltoDo; a true result
                // stops the WebView from loading the URL, while false or an encoding error falls
                // back to the default handling.
                ContentUtil.makeLog("拦截URL", url);
                try {
                    if (WebViewUtil.getUrltoDo(activity, url)) {
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }

    /**
     * Runs every time the fragment becomes visible, so the host activity's shared search and
     * map-toggle buttons act on this screen rather than on another tab.
     */
    public void setListeners() {
        filterCRV.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                showAreaFilterPopwin();
            }
        });

        //搜索
        this.activity.commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                // Opens search with from=venue to mark the cultural-space context.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("from", "venue");
                activity.startActivityHasAnim(intent);
            }
        });

        //切换地图
        activity.backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rv) {
                // In map mode the button returns to the list; otherwise it needs a location fix,
                // and without one it shows a toast, restarts location and stays on the list.
                if (isShowMap) {
                    activity.titleTv.setTextWithAnim("文化空间");
                    activity.backIv.setImageResource(R.mipmap.icon_maptop);
                    map_rl.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    lvRl.setVisibility(View.VISIBLE);
                    isShowMap = false;
                } else {
                    if (MyApplication.locationInfo == null) {
                        ContentUtil.makeToast(activity, "定位失败，请稍候重试");
                        MyApplication.initLocation();
                        return;
                    }
                    activity.titleTv.setTextWithAnim("附近");
                    activity.backIv.setImageResource(R.mipmap.icon_list);
                    map_rl.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    lvRl.setVisibility(View.GONE);
                    // Map mode is flagged, then nearby venues are requested with the current
                    // coordinates; loadDataSuccess turns the reply under spaceMapListModel.TAG
                    // into markers.
                    isShowMap = true;
                    // 显示网络进度条
                    requestNetWorkData(
                            spaceMapListModel.post("1", MyApplication.locationInfo.getLatitude() + "", MyApplication.locationInfo.getLongitude() + "", "0", "20"),
                            (spaceMapListModel.TAG));
                }
            }
        });

        //下拉刷新监听
        swipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 0, stops the spinner at once, and re-enables load-more, which
                // an earlier short page may have turned off.
                currentPage = 0;
                swipeList.setRefreshing(false);
                swipeList.setLoadMoreEnabled(true);
                requestSpaceList();
            }
        });

        //上拉加载监听
        swipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; loadDataError and the failure branch of
                // loadDataSuccess step it back.
                currentPage = currentPage + 1;
                swipeList.setLoadingMore(false);
                requestSpaceList();
            }
        });
        //切换二级标题监听（每次回到本页都会调用 setListeners，所以替换而不是添加）
        tagVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //先设置二级标题id然后重置状态再联网加载数据
                selTagId = allTags.get(position).getAdvertUrl();
                selTag = position;
                //重置加载更多标记
                currentPage = 0;
                swipeList.setLoadMoreEnabled(true);
                swipeList.setRefreshEnabled(true);
                // An advert link of "1" marks the tab as a web page shown by showHtml; otherwise
                // its URL serves as the category id for the list.
                if ("1".equals(allTags.get(position).getAdvertLink())) {
                    showHtml(allTags.get(position).getAdvertUrl());
                } else {
                    requestSpaceList();
                }
                if (!isShowMap)
                    listView.smoothScrollByOffset(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        //列表滑动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Tracks whether the list moves by user action and shows the toolbar again once
            // scrolling stops at the top.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING: //表示滑屏
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_IDLE:  //listView滚动停止状态（空闲状态）
                        scrollFlag = false;
                        // Stopping with the header row first visible forces the toolbar to show,
                        // whatever direction was last scrolled.
                        if (listView.getFirstVisiblePosition() == 0) {
                            isUp = true;
                            startToolbarAnim();
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL: //表示手指触摸滚动
                        scrollFlag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // A larger first visible row than before hides the toolbar and a smaller one
                    // shows it; an unchanged row returns early and also skips the filter bar
                    // update below.
                    if (firstVisibleItem < lastVisibleItemPosition) {//向上滑动
                        isUp = true;
                        startToolbarAnim();
                    } else if (firstVisibleItem > lastVisibleItemPosition) {//向下滑动
                        isUp = false;
                        startToolbarAnim();
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
                // While the header is at the top and both banners and rows exist, the floating
                // filter bar is hidden and the adapter shows its in-list copy; otherwise the
                // floating bar shows and becomes the anchor (showPopLL) for the dropdowns.
                if (firstVisibleItem == 0
                        && mBannerList.size() > 0 && list.size() > 0) {
                    if (sieve_ll.getVisibility() != View.GONE) {
                        sieve_ll.setVisibility(View.GONE);
                        adapter.setVisible();
                    }
                } else {
                    if (sieve_ll.getVisibility() != View.VISIBLE) {
                        sieve_ll.setVisibility(View.VISIBLE);
                        adapter.setGone();
                        showPopLL = sieve_ll;
                    }
                }
            }
        });
        //排序
        mPop2Tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sort or reservation choice updates the label, mirrors it into the adapter's
                // in-list filter copy, restarts paging at 0, reloads and closes its popup.
                selSort = "1";
                hot_tv.setText(mPop2Tv1.getText().toString());
                adapter.setPopValue(2, mPop2Tv1.getText().toString());
                currentPage = 0;
                swipeList.setLoadMoreEnabled(true);
                requestSpaceList();
                selectPopwin2.dismiss();
            }
        });
        //排序
        mPop2Tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selSort = "2";
                hot_tv.setText(mPop2Tv2.getText().toString());
                adapter.setPopValue(2, mPop2Tv2.getText().toString());
                currentPage = 0;
                swipeList.setLoadMoreEnabled(true);
                requestSpaceList();
                selectPopwin2.dismiss();
            }
        });
        //预约筛选
        mPop3Tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IsReserve = "2";
                select_tv.setText(mPop3Tv1.getText().toString());
                adapter.setPopValue(3, mPop3Tv1.getText().toString());
                currentPage = 0;
                swipeList.setLoadMoreEnabled(true);
                requestSpaceList();
                selectPopwin3.dismiss();
            }
        });
        //预约筛选
        mPop3Tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IsReserve = "1";
                select_tv.setText(mPop3Tv2.getText().toString());
                adapter.setPopValue(3, mPop3Tv2.getText().toString());
                currentPage = 0;
                swipeList.setLoadMoreEnabled(true);
                requestSpaceList();
                selectPopwin3.dismiss();
            }
        });
        //头部大图
        headIv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Banner clicks read fixed positions 0 to 2; setBanner makes an image visible only
                // when the list reaches that position.
                JumpMethod.homeSpaceBannerJumping(mBannerList.get(0), activity);
            }
        });
        headIv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JumpMethod.homeSpaceBannerJumping(mBannerList.get(1), activity);
            }
        });
        headIv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JumpMethod.homeSpaceBannerJumping(mBannerList.get(2), activity);
            }
        });
    }

    /**
     * A filter label opens its popup below showPopLL after closing the other two; all three popup
     * layouts share the up_iv id, so that one case closes them all.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.areas_tv:
                selectPopwin2.dismiss();
                selectPopwin3.dismiss();
                selectPopwin1.showAsDropDown(showPopLL, 0, 50, Gravity.CENTER);
                break;
            case R.id.hot_tv:
                selectPopwin1.dismiss();
                selectPopwin3.dismiss();
                selectPopwin2.showAsDropDown(showPopLL, 0, 50, Gravity.CENTER);
                break;
            case R.id.select_tv:
                selectPopwin1.dismiss();
                selectPopwin2.dismiss();
                selectPopwin3.showAsDropDown(showPopLL, 0, 50, Gravity.CENTER);
                break;
            case R.id.up_iv:
                selectPopwin1.dismiss();
                selectPopwin2.dismiss();
                selectPopwin3.dismiss();
                break;
        }
    }

    /**
     * Count requests carry roomActivityNumModel.TAG plus a row index, so contains() is used to
     * suppress their progress indicator while other requests still show it.
     */
    @Override
    public void showProgress(String tag) {
        if (!tag.contains(roomActivityNumModel.TAG)) {
            super.showProgress(tag);
        }
    }

    /**
     * Only list failures are handled: the page is stepped back so the next load-more asks for the
     * same page again, e.g. page 3 fails, currentPage returns to 2 and the next pull requests 3.
     */
    @Override
    public void loadDataError(Throwable throwable, String tag) {
        if (tag.equals(spaceListModel.TAG)) {
            if (currentPage > 0)
                currentPage--;
            ContentUtil.makeToast(activity, "加载失败");
        }
    }

    /**
     * Each block checks its own tag independently; tags are distinct, so a reply enters one block,
     * apart from count tags, which are matched with contains().
     */
    @Override
    public void loadDataSuccess(Object entity, final String tag) {

        // A successful city reply rebuilds the area filter adapter from the new city data.
        if (cityModel.TAG.equals(tag)) {
            cityBean = (CityBean) entity;
            if (cityBean.getState().equals("200")) {
                areaNameAdapter = new AreaFilterAdapter_Space(this, cityBean);
                areaListRecycler.setAdapter(areaNameAdapter);
                areaNameAdapter.notifyDataSetChanged();
            }
        }
        /**
         * 文化空间标签
         */
        if (tag.equals(homeBannerModel.TAG + SubTag)) {
            // Tab titles arrive here; setTag then selects the first tab and loads its content.
            HomeBannerBean data = (HomeBannerBean) entity;
            if ("1".equals(data.getStatus())) {
                setTag(data.getData());
            }
        }

        /**
         * 文化空间标签大图
         */
        if (tag.equals(homeBannerModel.TAG + BannerTag)) {
            // The header banners are stored for the click handlers and drawn by setBanner.
            HomeBannerBean data = (HomeBannerBean) entity;
            if ("1".equals(data.getStatus())) {
                mBannerList = data.getData();
                setBanner(mBannerList);
            }
        }

        /**
         * 获取列表
         */
        if (tag.equals(spaceListModel.TAG)) {
            // A page shorter than pageSize turns off load-more; page 0 replaces the rows, later
            // pages append them, and a non-success status steps the page back.
            SpaceListBean data = (SpaceListBean) entity;
            if ("1".equals(data.getStatus())) {
                if (data.getData().size() < pageSize) {
                    swipeList.setLoadMoreEnabled(false);
                }
                if (currentPage == 0) {
                    list = data.getData();
                    adapter.setDataChange(list);
                } else {
                    // An empty later page turns off load-more and returns before touching the
                    // rows.
                    if (data.getData().size() == 0) {
                        swipeList.setLoadMoreEnabled(false);
                        ContentUtil.makeToast(activity, "没有更多了");
                        return;
                    }
                    list.addAll(data.getData());
                    adapter.setDataChange(list);
                    // Scrolls to the first new row: with currentPage 2 and pageSize 5 the target
                    // is 11, the header plus the 10 earlier rows.
                    listView.smoothScrollToPosition(currentPage * pageSize + 1);
                }
            } else {
                if (currentPage > 0)
                    currentPage--;
                ContentUtil.makeToast(activity, "加载失败");
            }
        }

        /**
         * 获取地区列表
         */
        if (tag.equals(areaModel.TAG)) {
            // A synthetic first entry named "全" plus the stored city name, or a fixed fallback
            // city name, is put before the server's areas, and selIndex 0 selects it.
            AreaBean data = (AreaBean) entity;
            if ("200".equals(data.getStatus())) {
                areasList.clear();
                AreaBean.DataInfo areaBeanDefaultTotal = new AreaBean.DataInfo();
                String cityName = MyApplication.sharepref.getString("UserInfo_SelCity", "");
                if (!TextUtils.isEmpty(cityName)) {
                    areaBeanDefaultTotal.setDictName("全" + cityName);
                } else {
                    areaBeanDefaultTotal.setDictName("全重庆");
                }
                areasList.add(areaBeanDefaultTotal);
                areasList.addAll(data.getData());
                areasAdapter = new SpaceAreasAdapter(activity, areasList, this);
                areasAdapter.selIndex = 0;
                mAreaLv1.setAdapter(areasAdapter);
            }
        }
        /**
         * 获取房间数活动数
         */
        if (tag.contains(roomActivityNumModel.TAG)) {
            // The tag suffix is the row index: tag TAG + "3" gives index "3", views tagged "3_r"
            // and "3_a", and list row 3.
            SpaceRoomAndActivityNumBean data = (SpaceRoomAndActivityNumBean) entity;
            if ("1".equals(data.getStatus())) {
                String index = tag.replace(roomActivityNumModel.TAG, "");
                TextView tvr = (TextView) listView.findViewWithTag(index + "_r");
                TextView tva = (TextView) listView.findViewWithTag(index + "_a");
                int padding = DisplayUtil.dip2px(activity, 12);
                // Counts are stored on the row even when its views are off screen, so the values
                // survive re-binding.
                list.get(Integer.parseInt(index)).setHasloadNum(true);
                list.get(Integer.parseInt(index)).setRoomNum(data.getData().getRoomCount() + "");
                list.get(Integer.parseInt(index)).setActivityNum(data.getData().getActCount() + "");
                // Only nonzero counts are shown; a null view means the row is not on screen and
                // display is skipped.
                if (tvr != null && Integer.parseInt(data.getData().getRoomCount()) != 0) {
                    tvr.setVisibility(View.VISIBLE);
                    tvr.setText(data.getData().getRoomCount() + "个活动室");
                    MyUtil.checkTextColor(tvr, tvr.getText().toString(), this.getResources().getColor(R.color.google_yellow), padding, padding);
                }
                if (tva != null && Integer.parseInt(data.getData().getActCount()) != 0) {
                    tva.setVisibility(View.VISIBLE);
                    tva.setText(data.getData().getActCount() + "个在线活动");
                    MyUtil.checkTextColor(tva, tva.getText().toString(), this.getResources().getColor(R.color.google_yellow), padding, padding);
                }
            }
        }

        if (tag.equals(spaceMapListModel.TAG)) {
            SpaceMapListBean data = (SpaceMapListBean) entity;
            // Status "0" is the success value for this reply; coordinates arrive as strings and
            // are parsed into Pot points in nearList order.
            if ("0".equals(data.getStatus())) {
                nearList = data.getData();
                mDotList = new ArrayList<Pot>();
                for (SpaceMapListBean.DataInfo nearInfo : nearList) {
                    String lat = nearInfo.getVenueLat();
                    String lng = nearInfo.getVenueLon();
                    double lati = Double.parseDouble(lat);
                    double lngi = Double.parseDouble(lng);
                    Pot pot = new Pot(lati, lngi, nearInfo.getVenueName(), nearInfo.getVenueAddress());
                    mDotList.add(pot);
                }
                // With points, index -1 draws every marker without focus; with none, a toast
                // appears and existing markers are cleared.
                if (mDotList.size() > 0) {
                    mCurrentIndex = -1;
                    addActivityMakrt(mCurrentIndex);
                } else {
                    ContentUtil.makeToast(activity, "附近暂无活动");
                    if (mController != null)
                        mController.clearMarkers(true);
                }
            }
        }

        /**
         * 文化空间详情
         */
        if (tag.equals(spaceDetailModel.TAG)) {
            // Opens the venue detail page; when the adapter holds a clicked image, a
            // shared-element transition named "spacelist" is used and the bitmap is left in
            // staticBean for the next screen.
            SpaceDetailBean bean = (SpaceDetailBean) entity;
            Intent intent = new Intent(activity, SpaceDetailActivity.class);
            if (adapter.iv != null) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, adapter.iv, "spacelist");
                MyApplication.staticBean.AnimationBitMap = ((BitmapDrawable) adapter.iv.getDrawable()).getBitmap();
                intent.putExtra("bean", bean);
                activity.startActivity(intent, options.toBundle());
            } else {
                intent.putExtra("bean", bean);
                activity.startActivityHasAnim(intent);
            }
        }
    }

    /**
     * Issues the first three requests: the area list, then the header banners and the tab titles,
     * which differ in their second argument and tag suffix.
     */
    @Override
    public void setData() {
        requestNetWorkData(areaModel.post(), areaModel.TAG);
        requestNetWorkData(homeBannerModel.post("3", "A"),
                homeBannerModel.TAG + BannerTag);

        //设置标签
        requestNetWorkData(
                homeBannerModel.post("3", "B"),
                homeBannerModel.TAG + SubTag);
    }

    /**
     * When visible and the global area flag is set, reloads region ids from preferences, relabels
     * the filter, reloads the list from page 0 and copies the ids into the Space_ keys. The stored
     * department remark then picks the filter adapter state: "2" clears both ids and uses state 1,
     * "3" clears the county id and uses state 2, "4" keeps both and uses state 2. The first
     * visible call also schedules listeners and data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && StaticBean.isSpaceAreaIdChanged) {
            String type = MyApplication.sharepref.getString("UserInfo_DeptRemark", "");
            venueCity = MyApplication.sharepref.getString("Area_City_ID", "");
            venueTown = MyApplication.sharepref.getString("Area_Country_ID", "");
            String areaName = MyApplication.sharepref.getString("Area_Name", "");
            // The label "全市总平台" is shortened to "总平台"; any other name is shown as stored.
            String text = "全市总平台".equals(areaName) ? "总平台" : areaName;
            filterTV.setText(text);
            currentPage = 0;
            swipeList.setLoadMoreEnabled(true);
            requestSpaceList();
            // requestSpaceList reads the fields, not these keys, so writing them after the request
            // does not change it.
            MyApplication.sharepref.edit().putString("Space_City_ID", venueCity).commit();
            MyApplication.sharepref.edit().putString("Space_County_ID", venueTown).commit();
            StaticBean.isSpaceAreaIdChanged = false;

            if (type.equals("2")) {
                MyApplication.sharepref.edit().putString("Space_City_ID", null).commit();
                MyApplication.sharepref.edit().putString("Space_County_ID", null).commit();
                AreaFilterAdapter_Space.state = 1;
                update();
            }
            if (type.equals("3")) {
                MyApplication.sharepref.edit().putString("Space_County_ID", null).commit();
                AreaFilterAdapter_Space.state = 2;
                update2();
            }
            if (type.equals("4")) {
                AreaFilterAdapter_Space.state = 2;
                update2();
            }
        }
        if (isVisibleToUser && !hasload) {
            hasload = true;
            // Listeners and the first data load are posted 100 ms later on the calling thread's
            // looper.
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
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // City data is fetched on every resume, so the area filter adapter is rebuilt each time.
        requestNetWorkData(cityModel.post(), cityModel.TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 设置标签
     *
     * @param allTags
     */
    public void setTag(ArrayList<HomeBannerBean.DataInfo> allTags) {
        // Stores the tags, rebuilds the titles and selects the first tab; a null first URL keeps
        // the previous selTagId. The first tag then decides between a web page and a fresh list
        // from page 0.
        this.allTags = allTags;
        //显示标签及文化长廊标签
        tagList.clear();
        for (HomeBannerBean.DataInfo tag : allTags) {
            tagList.add(tag.getAdvertTitle());
        }
        String subTagId = allTags.get(0).getAdvertUrl();
        //更新标签
        tagAdapter.setDataChanged(tagList);
        selTag = 0;
        tabLayout.getTabAt(0).select();
        if (subTagId != null) {
            selTagId = subTagId;
        }
        if ("1".equals(allTags.get(0).getAdvertLink())) {
            showHtml(allTags.get(0).getAdvertUrl());
        } else {
            currentPage = 0;
            swipeList.setLoadMoreEnabled(true);
            requestSpaceList();
        }
    }

    /**
     * 设置大图
     *
     * @param list
     */
    public void setBanner(ArrayList<HomeBannerBean.DataInfo> list) {
        // All three images are hidden and reset to the default picture first, so stale banners
        // vanish when the new list is shorter; each one then shows only if its entry exists with a
        // non-empty image URL.
        headIv1.setVisibility(View.GONE);
        headIv2.setVisibility(View.GONE);
        headIv3.setVisibility(View.GONE);
        lineRl1.setVisibility(View.GONE);
        headIv1.setImageResource(R.mipmap.app_default_image);
        headIv2.setImageResource(R.mipmap.app_default_image);
        headIv3.setImageResource(R.mipmap.app_default_image);
        if (list.size() > 0) {
            if (MyUtil.hasContent(list.get(0).getAdvertImgUrl())) {
                headIv1.setVisibility(View.VISIBLE);
                // The first image asks for a 750 by 250 size and the second and third for 750 by
                // 310; the divider shows when either of those two is present.
                String picurl = BitmapUtils.checkImgSizeUrl(
                        list.get(0).getAdvertImgUrl(), 750, 250);
                MyApplication.imageLoader.displayImage(
                        BitmapUtils.checkImgUrl(picurl),
                        headIv1, MyApplication.imgOptions);
            }
            if (list.size() > 1 && MyUtil.hasContent(list.get(1).getAdvertImgUrl())) {
                headIv2.setVisibility(View.VISIBLE);
                lineRl1.setVisibility(View.VISIBLE);
                String picurl = BitmapUtils.checkImgSizeUrl(
                        list.get(1).getAdvertImgUrl(), 750, 310);
                MyApplication.imageLoader.displayImage(
                        BitmapUtils.checkImgUrl(picurl),
                        headIv2, MyApplication.imgOptions);
            }
            if (list.size() > 2 && MyUtil.hasContent(list.get(2).getAdvertImgUrl())) {
                headIv3.setVisibility(View.VISIBLE);
                lineRl1.setVisibility(View.VISIBLE);
                String picurl = BitmapUtils.checkImgSizeUrl(
                        list.get(2).getAdvertImgUrl(), 750, 310);
                MyApplication.imageLoader.displayImage(
                        BitmapUtils.checkImgUrl(picurl),
                        headIv3, MyApplication.imgOptions);
            }
        }
    }

    /**
     * 显示网页
     *
     * @param url
     */
    public void showHtml(String url) {
        // Shows the page in place of both list and map without changing isShowMap.
        webView.setVisibility(View.VISIBLE);
        lvRl.setVisibility(View.GONE);
        map_rl.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    /**
     * 地图
     */
    public void initMap() {
        // Without a location fix nothing is built and mController stays null; with one, the
        // controller wraps the map, sends marker clicks to onMarkerClick and zooms to level 18.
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

    // list上滚动toolbar出现
    public void startToolbarAnim() {
        // Animates the toolbar height from its current value to 0 to hide it or to 60 dp to show
        // it, and returns when it is already in the requested state; e.g. a 180 px toolbar hides
        // by going from 180 to 0 over 200 ms.
        int toolbarHeight = activity.toolbar.getHeight();
        if (!isUp) {
            if (isshow) {
                va = ValueAnimator.ofInt(toolbarHeight, 0);
                isshow = false;
            } else {
                return;
            }
        } else {
            if (isshow) {
                return;
            } else {
                va = ValueAnimator.ofInt(
                        toolbarHeight,
                        BitmapUtils.dip2px(MyApplication.getContext(), 60));
                isshow = true;
            }
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                // The toolbar height and the top padding of mainRl follow the same value, so the
                // content moves with the toolbar.
                activity.toolbar.getLayoutParams().height = currentValue;
                activity.toolbar.invalidate();
                mainRl.setPadding(0, currentValue, 0, 0);
                mainRl.invalidate();

            }
        });

        va.setInterpolator(new AccelerateInterpolator(2));
        va.setDuration(200);
        va.start();
    }

    /**
     * 获取列表
     */
    public void requestSpaceList() {
        // Switches to the list view and sends every current filter; offset and count are strings,
        // e.g. page 1 sends "5" and "5". A logged-out user sends an empty uid, and a missing
        // location sends empty coordinates and starts locating for later requests.
        webView.setVisibility(View.GONE);
        lvRl.setVisibility(View.VISIBLE);
        map_rl.setVisibility(View.GONE);
        String uid = "";
        if (MyApplication.islogin()) {
            uid = MyApplication.getUserinfo().getUserId();
        }
        String lati = "";
        String lon = "";
        if (MyApplication.locationInfo != null) {
            lati = MyApplication.locationInfo.getLatitude() + "";
            lon = MyApplication.locationInfo.getLongitude() + "";
        } else {
            MyApplication.initLocation();
        }
        // 显示网络进度条
        requestNetWorkData(
                spaceListModel.post(uid, selTagId, selArea, selMood, selSort,
                        IsReserve, lati, lon, currentPage * pageSize + "",
                        pageSize + "", venueCity, venueTown, "1"),
                spaceListModel.TAG);
    }

    // 添加活动地点mark
    public void addActivityMakrt(int index) {
        // Draws a plain marker for each point, then a focused marker and the info card for the
        // point at index; -1 leaves the card as it was. A single point also moves the camera to
        // it.
        if (mController == null)
            initMap();
        mController.clearMarkers(false);
        int size = mDotList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                mController.addMarkersToMap(mDotList.get(i).getLatlng());
            }
            for (int i = 0; i < size; i++) {
                if (index == i) {
                    mController.addFocuseMarkersToMap(mDotList.get(i)
                            .getLatlng());
                    addMyActivity(index);
                }
            }
        }
        if (mDotList.size() == 1) {
            mController.moveTo(mDotList.get(0).getLatlng());
        }
    }

    /**
     * 点击 Marker 后显示活动信息
     *
     * @param index
     */
    private void addMyActivity(int index) {
        // Fills the info card for the venue at index, using the name when the address is null or
        // empty.
        final SpaceMapListBean.DataInfo venue = nearList.get(index);
        mItem.setVisibility(View.VISIBLE);
        mItemTitle.setText(venue.getVenueName());
        if (venue.getVenueAddress() != null
                && !venue.getVenueAddress().equals("")) {
            mItemAddress.setText(venue.getVenueAddress());
        } else {
            mItemAddress.setText(venue.getVenueName());
        }
        mItemData.setVisibility(View.GONE);
        // getDistance is in kilometres: above 1 it is shown as km, e.g. 2.5 gives "2.5KM"; at 1 or
        // below it is scaled to metres, e.g. 0.5 gives "500.0M" and exactly 1 gives "1000.0M".
        Float distance = Float.valueOf(venue.getDistance());
        if (distance > 1) {
            mItemDistance.setText(distance + "KM");
        } else {
            mItemDistance.setText(distance * 1000 + "M");
        }
        // Clicking the card requests the venue detail with the stored user id; the reply opens
        // SpaceDetailActivity in loadDataSuccess.
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uid = MyApplication.sharepref.getString("userid", "");
                String venueId = venue.getVenueId();
                requestNetWorkData(spaceDetailModel.post(venueId, uid), spaceDetailModel.TAG);
            }
        });
    }

    /**
     * 点击 Marker
     *
     * @param marker
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the tapped marker by position in mDotList and redraws with it focused; -1 means no
        // match and nothing changes.
        int index = Pots.findPotIndex(mDotList, marker.getPosition());
        if (index != -1) {
            mCurrentIndex = index;
            addActivityMakrt(mCurrentIndex);
        }
        // Returning true marks the click as handled by this listener.
        return true;
    }

    @Override
    public void onError(AMapLocation aMapLocation) {

    }

    @Override
    public void onLcationed(AMapLocation aMapLocation) {

    }

    /**
     * Releases the map view and the controller; mController is nulled so later calls see no
     * controller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mController != null) {
            mController.destroy();
            mController = null;
        }
    }

    /**
     * Builds a new 285 dp wide, full-height panel around the shared filter view, slides it in at
     * the right of the home layout and tints coverView until it is dismissed.
     */
    public void showAreaFilterPopwin() {
        View v = getActivity().findViewById(R.id.app_home_layout);
        areaFilterPop = new PopupWindow(parentViewSpace, BitmapUtils.dip2px(getActivity(), 285), ViewGroup.LayoutParams.MATCH_PARENT);
        areaFilterPop.setAnimationStyle(R.style.popwin_anim_style_right);
        CustomRippleView reSetAreaCRV = (CustomRippleView) parentViewSpace.findViewById(R.id.reSetAreaCRV);
        CustomRippleView confirmAreaCRV = (CustomRippleView) parentViewSpace.findViewById(R.id.confirmAreaCRV);
        areaFilterPop.setFocusable(true);
        areaFilterPop.setTouchable(true);
        areaFilterPop.setOutsideTouchable(true);
        areaFilterPop.showAtLocation(v, Gravity.RIGHT, 0, 0);
        coverView.setBackgroundColor(Color.parseColor("#50111111"));
        areaFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                coverView.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // Reset clears the stored Space_ and Area_ region keys, restores the label and rebuilds
        // the adapter in state 1; the panel stays open and the list is not reloaded until confirm.
        reSetAreaCRV.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                MyApplication.sharepref.edit().putString("Space_City_ID", null).commit();
                MyApplication.sharepref.edit().putString("Space_City_Name", null).commit();
                MyApplication.sharepref.edit().putString("Space_County_ID", null).commit();
                MyApplication.sharepref.edit().putString("Space_County_Name", null).commit();
                MyApplication.sharepref.edit().putString("Area_City_ID", null).commit();
                MyApplication.sharepref.edit().putString("Area_Country_ID", null).commit();
                filterTV.setText("筛选");
                AreaFilterAdapter_Space.state = 1;
                update();
            }
        });
        confirmAreaCRV.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                areaFilterPop.dismiss();
                // Either id may be null after a reset and is sent as is; the label uses the county
                // name, then the city name, then "筛选".
                venueCity = MyApplication.sharepref.getString("Space_City_ID", null);
                venueTown = MyApplication.sharepref.getString("Space_County_ID", null);
                String countyName = MyApplication.sharepref.getString("Space_County_Name", null);
                if (countyName == null) {
                    countyName = MyApplication.sharepref.getString("Space_City_Name", "筛选");
                }
                String text = "全市总平台".equals(countyName) ? "总平台" : countyName;
                filterTV.setText(text);
                currentPage = 0;
                swipeList.setLoadMoreEnabled(true);
                requestSpaceList();
            }
        });
    }

    /**
     * 刷新适配器
     */
    public void update() {
        // Rebuilds the area filter adapter from the last city reply; callers set
        // AreaFilterAdapter_Space.state before calling.
        areaNameAdapter = new AreaFilterAdapter_Space(this, cityBean);
        areaListRecycler.setAdapter(areaNameAdapter);
    }

    /**
     * Like update, but also sets the adapter's static countryBean from staticBean.Space_List_Bean
     * before attaching.
     */
    public void update2() {
        areaNameAdapter = new AreaFilterAdapter_Space(this, cityBean);
        AreaFilterAdapter_Space.countryBean = MyApplication.staticBean.Space_List_Bean;
        areaListRecycler.setAdapter(areaNameAdapter);
    }
}
