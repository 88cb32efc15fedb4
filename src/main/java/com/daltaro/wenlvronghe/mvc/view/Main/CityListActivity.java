/*
 * Shows a city selection screen. It uses the default header with a close icon, a line with the
 * located city (or a failure text when there is no location) and a vertical list of areas. One
 * CityModel request is sent on start, and a "200" response replaces the list's adapter. The
 * current instance is kept in a static field for use elsewhere.
 */
package com.daltaro.wenlvronghe.mvc.view.Main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.mvc.model.Home.CityModel;
import com.daltaro.wenlvronghe.mvc.view.Main.adapter.AreaNameAdapter;

/**
 * 城市列表界面
 */

public class CityListActivity extends BaseMvcActivity {
    private TextView mCityTv;
    private RecyclerView ryAreaName;
    private RelativeLayout mEmptyView;

    private AreaNameAdapter areaNameAdapter;
    private CityModel cityModel;

    /**
     * This holds the most recently created instance so other classes can reach it. It is cleared
     * when that instance is closed.
     */
    public static CityListActivity instance;

    @Override
    protected boolean isUseDefaultHeader() {
        return true;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return false;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_city_list;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The field is set here, so it points to this instance as soon as the views are set up.
        instance = this;
        titleTv. setText("城市选择");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageWithAnim(R.mipmap.icon_close);

        mCityTv = (TextView) findViewById(R.id.city_tv);
        ryAreaName = (RecyclerView) findViewById(R.id.ry_areaName);
        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view);

        if (MyApplication.locationInfo!=null){
            mCityTv. setText(MyApplication.locationInfo.getCity());
        }else {
            mCityTv. setText("定位失败");
        }

        cityModel = new CityModel();
        // The layout manager is set before any adapter arrives, so the list can show data as soon
        // as the response sets one.
        ryAreaName.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void initialized() {
        requestNetWorkData(cityModel.post(), cityModel.TAG);
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim2();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this instance and the activity is really
        // finishing. A newer instance is never cleared by an older one being destroyed, and a
        // destroy that is not finishing leaves the field as it is.
        if (instance == this && isFinishing()) instance = null;
        super.onDestroy();
    }

    @Override
    public void loadDataSuccess(Object response, String tag) {
        if (tag.equals(cityModel.TAG)) {
            CityBean bean = (CityBean) response;
            // Each success builds a new adapter from the whole bean. If the state is not "200",
            // the previous adapter, if any, stays in place.
            if (bean.getState().equals("200")) {
                areaNameAdapter = new AreaNameAdapter(this, bean);
                ryAreaName.setAdapter(areaNameAdapter);
                areaNameAdapter. notifyDataSetChanged();
            }
        }
    }
}
