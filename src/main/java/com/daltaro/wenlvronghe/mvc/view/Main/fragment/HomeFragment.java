/*
 * Builds the first page: a banner pager, a recommended-content list, a square list, and city and
 * area entries that open their pickers. onActivityCreated finds the views, creates the models and
 * sends all three requests at once. Replies come back to loadDataSuccess and are told apart by
 * model tag. The city label is read from shared preferences when the views are built and again
 * whenever the page becomes visible, so a city picked elsewhere shows on return. Failed requests
 * are ignored and leave what was already shown.
 */
package com.daltaro.wenlvronghe.mvc.view.Main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseFragment;
import com.daltaro.wenlvronghe.customView.webView.NativeWebViewActivity;
import com.daltaro.wenlvronghe.entity.HomeBannerBean;
import com.daltaro.wenlvronghe.entity.HomeContentBean;
import com.daltaro.wenlvronghe.entity.HomeSquareBean;
import com.daltaro.wenlvronghe.mvc.model.Home.HomeBannerModel;
import com.daltaro.wenlvronghe.mvc.model.Home.HomeContentModel;
import com.daltaro.wenlvronghe.mvc.model.Home.HomeSquareModel;
import com.daltaro.wenlvronghe.mvc.view.Main.AreaListActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.CityListActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.adapter.HomeAdAdapter;
import com.daltaro.wenlvronghe.mvc.view.Main.adapter.HomeContentAdapter;

import java.util.ArrayList;

/**
 * 首页：广告轮播、推荐内容、文化广场，城市和区域入口
 */
public class HomeFragment extends BaseFragment {

    private HomeActivity activity;
    private View mView;
    private TextView cityTv, areaTv;
    private ViewPager bannerVp;
    private ListView contentLv, squareLv;
    private HomeContentAdapter contentAdapter;
    private ArrayList<HomeContentBean> contentList = new ArrayList<>();
    private HomeBannerModel homeBannerModel;
    private HomeContentModel homeContentModel;
    private HomeSquareModel homeSquareModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container applies the XML root's layout params at this
        // point.
        mView = inflater.inflate(R.layout.fragment_home_main, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This cast means the page only works inside HomeActivity.
        activity = (HomeActivity) getActivity();
        cityTv = mView.findViewById(R.id.city_tv);
        areaTv = mView.findViewById(R.id.area_tv);
        bannerVp = mView.findViewById(R.id.banner_vp);
        contentLv = mView.findViewById(R.id.content_lv);
        squareLv = mView.findViewById(R.id.square_lv);
        contentAdapter = new HomeContentAdapter(activity, contentList);
        contentLv.setAdapter(contentAdapter);
        homeBannerModel = new HomeBannerModel();
        homeContentModel = new HomeContentModel();
        homeSquareModel = new HomeSquareModel();
        showCity();
        setListeners();
        // Data is requested as soon as the views exist, not on first visibility.
        setData();
    }

    private void setListeners() {
        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityHasAnim2(new Intent(activity, CityListActivity.class));
            }
        });
        areaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityHasAnim2(new Intent(activity, AreaListActivity.class));
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // contentList is read at tap time, so it must be the same list the adapter shows;
                // loadDataSuccess keeps the two in step.
                HomeContentBean bean = contentList.get(position);
                // entityType "1" 为活动，其余为资讯网页
                if ("1".equals(bean.getEntityType())) {
                    JumpMethod.jumpEventDetail(activity, bean.getEntityId());
                } else {
                    Intent intent = new Intent(activity, NativeWebViewActivity.class);
                    // Non-event items open the web page, passing its URL and title as extras.
                    intent.putExtra("url", bean.getContentUrl());
                    intent.putExtra("title", bean.getContentTitle());
                    activity.startActivityHasAnim(intent);
                }
            }
        });
    }

    @Override
    public void setData() {
        // The three requests run independently and may answer in any order; each reply is routed
        // by its tag.
        String userid = MyApplication.sharepref.getString("userid", "");
        requestNetWorkData(homeBannerModel.post("1", "A"), homeBannerModel.TAG);
        requestNetWorkData(homeContentModel.post(userid), homeContentModel.TAG);
        requestNetWorkData(homeSquareModel.post(userid, "0", "10"), homeSquareModel.TAG);
    }

    /**
     * 城市入口显示选中的城市
     */
    private void showCity() {
        // Shows the prompt 城市选择 until a city has been saved.
        cityTv.setText(MyApplication.sharepref.getString("UserInfo_SelCity", "城市选择"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onActivityCreated has found the views; in that case cityTv is
        // null and showCity there sets the label instead.
        if (isVisibleToUser && cityTv != null) {
            showCity();
        }
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        if (tag.equals(homeBannerModel.TAG)) {
            HomeBannerBean bean = (HomeBannerBean) data;
            // A banner reply is used only with status "1" and at least one item; any other reply
            // leaves the pager as it was.
            if ("1".equals(bean.getStatus()) && bean.getData() != null && bean.getData().size() > 0) {
                // A new adapter is made for each reply; with 3 banners the pager then opens at
                // page 3000, far from both ends.
                bannerVp.setAdapter(new HomeAdAdapter(activity, bean.getData(), this));
                // 无限轮播，从中间开始以便两个方向都能滑动
                bannerVp.setCurrentItem(bean.getData().size() * 1000);
            }
        }
        if (tag.equals(homeContentModel.TAG)) {
            // The field is replaced rather than filled, so the click handler reads the new list as
            // well.
            contentList = (ArrayList<HomeContentBean>) data;
            contentAdapter.setDataChange(contentList);
        }
        if (tag.equals(homeSquareModel.TAG)) {
            ArrayList<String> titles = new ArrayList<>();
            // Only the titles are kept for the plain text rows; the square list has no click
            // handler here.
            for (HomeSquareBean bean : (ArrayList<HomeSquareBean>) data) {
                titles.add(bean.getSquareTitle());
            }
            squareLv.setAdapter(new ArrayAdapter<>(activity, R.layout.item_search_result, titles));
        }
    }

    @Override
    public void loadDataError(Throwable t, String tag) {
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return false;
    }
}
