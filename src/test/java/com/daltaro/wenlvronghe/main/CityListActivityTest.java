/*
 * Tests the city picker opened from the home tab and how its choice reaches the events and spaces
 * tabs. pick goes from HomeFragment's city label into CityListActivity and, for a district, on
 * into SonareaActivity, pausing and stopping HomeActivity meanwhile and restarting it afterwards.
 * listed then reads the events tab's list and the spaces tab's venue names. The second test checks
 * what a pick writes into MyApplication.sharepref and the StaticBean flags.
 */
package com.daltaro.wenlvronghe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.activitAreaAdapter.AreaFilterAdapter_City;
import com.daltaro.wenlvronghe.mvc.view.Event.fragment.EventFragment;
import com.daltaro.wenlvronghe.mvc.view.Main.CityListActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.SonareaActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.adapter.spaceAreaAdapter.AreaFilterAdapter_Space;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CityListActivityTest extends AppHost {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /** 城市选择 on the home tab, then a tap in the city list, and one in the district's sub-areas when given. */
    private void pick(String city, String... subArea) throws Exception {
        ((ViewPager) home.findViewById(R.id.home_vp)).setCurrentItem(0);
        settle();
        tap(home.homeFragment.getView().findViewById(R.id.city_tv));
        // HomeActivity is paused and stopped while the pickers are open, then restarted and
        // resumed at the end, and the tabs pick up the new area on that return.
        controller.pause().stop();
        CityListActivity cities = (CityListActivity) next(home);
        RecyclerView rows = cities.findViewById(R.id.ry_areaName);
        // A city-only pick taps in the RecyclerView's first row, and a district pick in the
        // second, the row listing 渝中区, 江北区 and the others.
        tap(cell(rows.getChildAt(subArea.length == 0 ? 0 : 1), city));
        if (subArea.length > 0) {
            tap(cell(((SonareaActivity) next(cities)).findViewById(R.id.ry_sonarea), subArea[0]));
        }
        controller.restart().resume();
        settle();
    }

    /** The events of the events tab's tag tab given, then the venues of the spaces tab, each tab opened in turn. */
    private String listed(int tag) {
        ViewPager pager = home.findViewById(R.id.home_vp);
        pager.setCurrentItem(1);
        settle();
        ((TabLayout) home.eventFragment.getView().findViewById(R.id.tabs)).getTabAt(tag).select();
        settle();
        // The result is the list's toString, then "|", then each venue name followed by a comma.
        StringBuilder out = new StringBuilder(rows((ListView) home.eventFragment.getView().findViewById(R.id.swipe_target)) + "|");
        pager.setCurrentItem(2);
        settle();
        for (int i = 0; i < home.spaceFragment.adapter.getCount(); i++) {
            out.append(home.spaceFragment.adapter.getItem(i).getVenueName()).append(',');
        }
        return out.toString();
    }

    @Test
    public void bothTabsListTheLastAreaPicked() throws Exception {
        // This class does not extend EventHost, so the area statics are reset here, together with
        // the spaces adapter's state.
        EventFragment.activityCity = null;
        EventFragment.activityTown = null;
        AreaFilterAdapter_City.state = 1;
        AreaFilterAdapter_Space.state = 1;
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        home = controller.get();
        // Picks come in pairs, so a later city-wide or 全部 pick must replace an earlier sub-area.
        // After 重庆市, the first tag shows its one event and the spaces tab shows all four venues.
        pick("渝中区", "解放碑街道");
        pick("重庆市");
        assertEquals("[山城之夜交响音乐会]|重庆中国三峡博物馆,重庆图书馆,江北区文化馆,重庆美术馆,", listed(0));
        pick("渝中区", "解放碑街道");
        pick("沙坪坝区", "全部");
        assertEquals("[亲子手工灯笼制作]|重庆图书馆,", listed(3));
    }

    @Test
    public void pickingASubAreaSetsTheAreaForTheEventTab() throws Exception {
        // Both flags start false so the checks show which ones the picks set.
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
        // Tapping the district alone already stores c1 and marks the spaces area as changed,
        // before the sub-area screen appears.
        tap(cell(rows.getChildAt(1), "渝中区"));
        SharedPreferences pref = MyApplication.sharepref;
        assertEquals("c1", pref.getString("Area_City_ID", ""));
        assertTrue(StaticBean.isSpaceAreaIdChanged);

        SonareaActivity sonarea = (SonareaActivity) next(cities);
        assertEquals("渝中区", sonarea.titleTv.getText().toString());
        View subAreas = sonarea.findViewById(R.id.ry_sonarea);
        assertTrue(texts(subAreas).contains("全部\n解放碑街道\n七星岗街道"));
        tap(cell(subAreas, "解放碑街道"));
        // A sub-area tap finishes both picker screens at once.
        assertTrue(sonarea.isFinishing() && cities.isFinishing());
        assertEquals("c11", pref.getString("UserInfo_SelCity_ID", ""));
        assertEquals("c11", pref.getString("Area_Country_ID", ""));
        assertEquals("渝中区", StaticBean.Space_List_Bean.getDeptName());

        controller.restart().resume();
        settle();
        assertEquals("解放碑街道", ((TextView) home.homeFragment.getView().findViewById(R.id.city_tv)).getText().toString());
        ((ViewPager) home.findViewById(R.id.home_vp)).setCurrentItem(1);
        settle();
        assertEquals("解放碑街道", home.eventFragment.filterTV.getText().toString());
        assertEquals("c11", pref.getString("Activity_County_ID", ""));
        assertFalse(StaticBean.isActivityAreaIdChanged);
    }
}
