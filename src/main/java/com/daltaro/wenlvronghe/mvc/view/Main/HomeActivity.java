/*
 * Hosts four pages in a ViewPager with a TabLayout, plus one shared header whose title and
 * map/list and search controls follow the selected page. setupViews builds the pages, opens the
 * tab named by the "tab" extra and draws the header. Later page changes and onNewIntent go through
 * the same paths. A login or logout broadcast reloads the event and me pages if they have already
 * loaded, and onResume re-shows the current page after an area has been picked. initialized also
 * asks for a splash image, which is downloaded to the external cache on a background thread.
 */
package com.daltaro.wenlvronghe.mvc.view.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.ResultBean;
import com.daltaro.wenlvronghe.mvc.model.App.GetAdverImgModel;
import com.daltaro.wenlvronghe.mvc.view.Event.fragment.EventFragment;
import com.daltaro.wenlvronghe.mvc.view.Main.fragment.HomeFragment;
import com.daltaro.wenlvronghe.mvc.view.Me.fragment.MeFragment;
import com.daltaro.wenlvronghe.mvc.view.Space.fragment.SpaceFragment;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页：首页、文化活动、文化空间、我的 四个标签页，共用头部
 */
public class HomeActivity extends BaseMvcActivity {

    public static HomeActivity instance;
    /**
     * 筛选弹窗打开时的遮罩
     */
    public static View coverView;
    /**
     * 当前标签页，选择区域后被置为 -1
     */
    public int currentIndex;
    /**
     * 选择了区域，回到首页时重新显示当前标签页
     */
    public boolean isReadyUpdata;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Header titles, indexed like fragments; tabTitles holds the shorter tab labels in the same
     * order.
     */
    private String[] titles = {"首页", "文化活动", "文化空间", "我的"};
    private String[] tabTitles = {"首页", "活动", "空间", "我的"};
    private Fragment[] fragments;
    public HomeFragment homeFragment;
    public EventFragment eventFragment;
    public SpaceFragment spaceFragment;
    public MeFragment meFragment;
    private GetAdverImgModel getAdverImgModel;
    private BroadcastReceiver loginReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_home;
    }

    @Override
    protected boolean isUseDefaultHeader() {
        return true;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return false;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return false;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // 各页面在 onActivityCreated 中读取，必须在页面创建之前赋值
        instance = this;
        coverView = findViewById(R.id.cover_view);
        // 头部盖在页面上面，页面自己留出头部的高度
        View root = findViewById(R.id.app_home_layout);
        ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).topMargin = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The screen width in pixels is kept in shared preferences under windowWidth for later
        // readers; commit writes it synchronously.
        MyApplication.sharepref.edit().putInt("windowWidth", dm.widthPixels).commit();

        commitTv.setText("搜索");
        homeFragment = new HomeFragment();
        eventFragment = new EventFragment();
        spaceFragment = new SpaceFragment();
        meFragment = new MeFragment();
        fragments = new Fragment[]{homeFragment, eventFragment, spaceFragment, meFragment};

        viewPager = findViewById(R.id.home_vp);
        tabLayout = findViewById(R.id.home_tabs);
        // 四个页面都保留，各页面只在第一次可见时加载
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_normal), getResources().getColor(R.color.colorPrimary));
        tabLayout.setupWithViewPager(viewPager);
        // The tab extra is applied before currentIndex is read, so the header matches the page
        // shown first; for example, tab 2 shows the space page with the header title 文化空间.
        selectTab(getIntent());
        currentIndex = viewPager.getCurrentItem();
        setHeader(currentIndex);
        getAdverImgModel = new GetAdverImgModel();
    }

    @Override
    protected void initialized() {
        MyApplication.initLocation();
        // 取下次启动的广告图
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sends the app version, the screen width and height in pixels and the saved city id as
        // strings; the reply comes back to loadDataSuccess under this model's tag.
        requestNetWorkData(getAdverImgModel.post(MyApplication.getVersion() + "", dm.widthPixels + "", dm.heightPixels + "",
                MyApplication.sharepref.getString("UserInfo_SelCity_ID", "")), getAdverImgModel.TAG);
    }

    @Override
    protected void setListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with the pager and redraws the header for the newly
                // selected page.
                currentIndex = position;
                setHeader(position);
            }
        });

        // 登录、退出登录后刷新"我的"和活动标签
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only pages that report hasload are refreshed, so a broadcast never starts the
                // first load of a page that has not loaded yet.
                if (meFragment.hasload) {
                    meFragment.setData();
                }
                if (eventFragment.hasload) {
                    eventFragment.setData();
                }
            }
        };
        IntentFilter filter = new IntentFilter("hasLogin");
        filter.addAction("hasQuit");
        // From API 33 a receiver registered at runtime must say whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the ones the
        // activity was started with.
        setIntent(intent);
        selectTab(intent);
    }

    /**
     * extra "tab"：0 首页，1 文化活动，2 文化空间，3 我的
     */
    private void selectTab(Intent intent) {
        if (intent.hasExtra("tab")) {
            // Switches pages without animation; with no extra the current page stays, and because
            // hasExtra is checked first, the default 0 is never used.
            viewPager.setCurrentItem(intent.getIntExtra("tab", 0), false);
        }
    }

    /**
     * 头部：活动和空间页显示地图/列表切换和搜索
     */
    private void setHeader(int index) {
        // Map mode exists only on pages 1 and 2; for example, index 2 with spaceFragment.isShowMap
        // true gives the title 附近 and the list icon instead of the map icon.
        boolean isShowMap = index == 1 ? eventFragment.isShowMap : index == 2 && spaceFragment.isShowMap;
        titleTv.setText(isShowMap ? "附近" : titles[index]);
        backIv.setImageResource(isShowMap ? R.mipmap.icon_list : R.mipmap.icon_maptop);
        // Pages 0 and 3 hide both header buttons together with their ripple wrappers.
        int visibility = (index == 1 || index == 2) ? View.VISIBLE : View.GONE;
        backRv.setVisibility(visibility);
        backIv.setVisibility(visibility);
        commitRv.setVisibility(visibility);
        commitTv.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 选择区域后回来：重新显示当前页，活动和空间页据此读取新的区域
        if (isReadyUpdata) {
            // The flag is cleared first so this runs once per area choice; currentIndex is read
            // again from the pager because the area choice may have set it to -1.
            isReadyUpdata = false;
            currentIndex = viewPager.getCurrentItem();
            // Sending the visible hint again reuses the page's own on-visible code rather than a
            // separate refresh call.
            fragments[currentIndex].setUserVisibleHint(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in setListeners; without it the receiver would outlive this
        // activity.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        if (tag.equals(getAdverImgModel.TAG)) {
            ResultBean bean = (ResultBean) data;
            // Only a status of "0" with non-empty data is saved, and the returned value goes
            // through BitmapUtils.checkImgUrl before it is used as the URL.
            if ("0".equals(bean.getStatus()) && MyUtil.hasContent(bean.getData())) {
                saveAdverImg(BitmapUtils.checkImgUrl(bean.getData()));
            }
        }
    }

    @Override
    public void loadDataError(Throwable t, String tag) {
        // 广告图下次再取
    }

    /**
     * 下载广告图，保存为 fileName_adverImg，下次启动时广告页显示
     */
    private void saveAdverImg(final String url) {
        // The file name is the same each time, so a new image replaces the previous one.
        final File file = new File(getExternalCacheDir(), "fileName_adverImg");
        // OkHttp's execute call blocks, so the download runs off the main thread; nothing is
        // reported back to the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
                        FileOutputStream out = new FileOutputStream(file);
                        // The whole response body is read into memory and written in a single
                        // call.
                        out.write(response.body().bytes());
                        out.close();
                    }
                    response.close();
                } catch (Exception e) {
                    // Errors are only printed, and the thread then ends.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
