package com.daltaro.wenlvronghe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.mvc.view.Event.fragment.EventFragment;
import com.daltaro.wenlvronghe.mvc.view.Main.CityListActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.SonareaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CityListActivityTest extends AppHost {

    @Test
    public void pickingASubAreaSetsTheAreaForTheEventTab() throws Exception {
        StaticBean.isActivityAreaIdChanged = false;
        StaticBean.isSpaceAreaIdChanged = false;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        HomeActivity home = controller.get();
        tap(home.homeFragment.getView().findViewById(R.id.city_tv));
        controller.pause().stop();

        CityListActivity cities = (CityListActivity) next(home);
        RecyclerView rows = cities.findViewById(R.id.ry_areaName);
        assertEquals("推荐城市\n重庆市\n重庆市\n全市总平台\n渝中区\n江北区\n沙坪坝区\n南岸区\n", texts(rows));
        tap(cell(rows.getChildAt(1), "渝中区"));
        SharedPreferences pref = MyApplication.sharepref;
        assertEquals("c1", pref.getString("Area_City_ID", ""));
        assertTrue(StaticBean.isSpaceAreaIdChanged);

        SonareaActivity sonarea = (SonareaActivity) next(cities);
        assertEquals("渝中区", sonarea.titleTv.getText().toString());
        View subAreas = sonarea.findViewById(R.id.ry_sonarea);
        assertTrue(texts(subAreas).contains("全部\n解放碑街道\n七星岗街道"));
        tap(cell(subAreas, "解放碑街道"));
        assertTrue(sonarea.isFinishing() && cities.isFinishing());
        assertEquals("c11", pref.getString("UserInfo_SelCity_ID", ""));
        assertEquals("c11", pref.getString("Area_Country_ID", ""));
        assertEquals("渝中区", StaticBean.Space_List_Bean.getDeptName());

        controller.restart().resume();
        settle();
        assertEquals("解放碑街道", ((TextView) home.homeFragment.getView().findViewById(R.id.city_tv)).getText().toString());
        ((ViewPager) home.findViewById(R.id.home_vp)).setCurrentItem(1);
        settle();
        assertEquals("解放碑街道", EventFragment.filterTV.getText().toString());
        assertEquals("c11", pref.getString("Activity_County_ID", ""));
        assertFalse(StaticBean.isActivityAreaIdChanged);
    }
}
