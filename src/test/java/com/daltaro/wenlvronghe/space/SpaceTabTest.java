/*
 * Exercises the spaces tab of HomeActivity against the test server. It covers the venue list with
 * its banners, type tags and room and activity counts, and the area, sort and hot popups that
 * change the request. It also covers pull-to-refresh and paging to the end, the map with its
 * markers and venue card, and the venue detail with its rooms. Finally it covers the messages
 * shown when a request fails or no location is known. Tests build the activity through openSpaces,
 * read the fragment's fields directly, and compare lists through the adapter or through the
 * laid-out row views.
 */
package com.daltaro.wenlvronghe.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.SpaceDetailBean;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.RoomDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.SpaceDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.adapter.spaceAreaAdapter.AreaFilterAdapter_Space;
import com.daltaro.wenlvronghe.mvc.view.Space.fragment.SpaceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** HomeActivity's spaces tab (SpaceFragment): list, popups, paging, map, detail. */
public class SpaceTabTest extends AppHost {

    /**
     * Venue names; the default list order is V1, V2, V4, V3, while 默认排序 and 热门排序 give V1, V2, V3,
     * V4.
     */
    private static final String V1 = "重庆中国三峡博物馆", V2 = "重庆图书馆", V3 = "重庆美术馆", V4 = "江北区文化馆";

    private HomeActivity home;
    private SpaceFragment space;

    /** HomeActivity opened on the spaces tab; the list loads once the looper runs. */
    private void openSpaces() {
        // The adapter's state is static and so outlives earlier tests; it is set back to 1 before
        // each tab is built.
        AreaFilterAdapter_Space.state = 1;
        // setup runs the activity up to resumed, the tab extra 2 opens the spaces tab, and
        // spaceFragment is read straight from the activity.
        home = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class).putExtra("tab", 2)).setup().get();
        space = home.spaceFragment;
    }

    private String rows() {
        StringBuilder out = new StringBuilder();
        // Reads the adapter, not the views, so rows below the screen count too; the result ends in
        // a comma, e.g. "A,B,".
        for (int i = 0; i < space.adapter.getCount(); i++) {
            out.append(space.adapter.getItem(i).getVenueName()).append(',');
        }
        return out.toString();
    }

    static View row(ListView list, String text) {
        // Only children the list has laid out are searched, and the first whose text contains the
        // given text wins, so the text must be unique among the visible rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The error message carries every shown text of the list.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private void bar(int id) {
        // The filter bar lives inside the list view, so its labels are looked up under listView.
        tap(space.listView.findViewById(id));
    }

    @Test
    public void listShowsBannersTypeTagsVenuesAndTheirCounts() {
        openSpaces();
        settle();
        assertTrue(space.headIv1.isShown() && space.headIv2.isShown() && space.headIv3.isShown());
        assertEquals("全部\n博物馆\n图书馆\n美术馆\n文化馆\n", texts(space.tabLayout));
        assertEquals(V1 + "," + V2 + "," + V4 + "," + V3 + ",", rows());
        // Count labels are tagged by row index and kind: _r for rooms and _a for online
        // activities.
        assertEquals("2个活动室", ((TextView) space.listView.findViewWithTag("0_r")).getText().toString());
        assertEquals("1个在线活动", ((TextView) space.listView.findViewWithTag("0_a")).getText().toString());
        assertEquals("1个活动室", ((TextView) space.listView.findViewWithTag("1_r")).getText().toString());

        // each visit to the tab sets its listeners again; a tag switch still asks for the list once
        revisit(home, 2);
        server.requests.clear();
        space.tabLayout.getTabAt(1).select();
        settle();
        assertEquals(V1 + ",", rows());
        // Only requests to the venue list path are counted, so other requests made by the tab
        // switch do not matter.
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("/appVenue/appVenueList.do")).count());
    }

    @Test
    public void popupsChangeTheRequestAndTheList() {
        openSpaces();
        settle();
        bar(R.id.bar_areas_tv);
        assertTrue(space.selectPopwin1.isShowing());
        // Choosing a district in the first list fills the second list with that district's
        // whole-area entry and its sub areas.
        tap(row(space.mAreaLv1, "渝中区"));
        assertEquals("全渝中区\n解放碑\n大礼堂\n", texts(space.mAreaLv2));
        tap(row(space.mAreaLv2, "解放碑"));
        // A sub area closes the popup, filters the list and becomes the bar's label.
        assertFalse(space.selectPopwin1.isShowing());
        assertEquals(V3 + ",", rows());
        assertEquals("解放碑", space.areas_tv.getText().toString());
        bar(R.id.bar_areas_tv);
        // 全重庆 in the first list resets the filter at once, with no second pick.
        tap(row(space.mAreaLv1, "全重庆"));
        assertEquals(V1 + "," + V2 + "," + V4 + "," + V3 + ",", rows());

        bar(R.id.bar_select_tv);
        tap(space.mPop3Tv1);
        assertEquals(V1 + "," + V2 + "," + V3 + "," + V4 + ",", rows());
        // After 默认排序 the bar reads the city, order and type labels in that order.
        assertTrue(texts(space.listView).startsWith("全重庆\n默认排序\n全部场馆\n"));
        bar(R.id.bar_select_tv);
        tap(space.mPop3Tv2);
        assertEquals(V1 + "," + V2 + "," + V4 + "," + V3 + ",", rows());

        bar(R.id.bar_hot_tv);
        tap(space.mPop2Tv1);
        assertFalse(space.selectPopwin2.isShowing());
        assertEquals(V1 + "," + V2 + "," + V3 + "," + V4 + ",", rows());
        assertEquals("热门排序", space.hot_tv.getText().toString());
    }

    @Test
    public void pullToRefreshAndLoadMoreToTheEnd() {
        openSpaces();
        settle();
        // the first page may already be asked for while the tab starts, so a pull asks again with the new size
        space.pageSize = 2;
        // A positive drag pulls down to refresh; a negative one pulls up to load the next page,
        // giving four rows from two pages of two.
        drag(space.listView, 400);
        assertEquals(V1 + "," + V2 + ",", rows());
        drag(space.listView, -400);
        assertEquals(V1 + "," + V2 + "," + V4 + "," + V3 + ",", rows());
        space.listView.setSelection(4);
        settle();
        drag(space.listView, -400);
        // At the last item a further load toasts instead of adding rows, and the count stays at 4.
        assertEquals("没有更多了", toast());
        assertEquals(4, space.adapter.getCount());
        space.listView.setSelection(0);
        settle();
        drag(space.listView, 400);
        // Refreshing from the top drops back to the first page of two.
        assertEquals(V1 + "," + V2 + ",", rows());

        // a new area asks for the first page again
        drag(space.listView, -400);
        assertEquals(4, space.adapter.getCount());
        tap(space.getView().findViewById(R.id.filterCRV));
        // The area popup is the latest PopupWindow that the application's shadow has seen.
        View pop = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        // a city in the header row clears the area that the city list chose
        MyApplication.sharepref.edit().putString("Area_City_ID", "c2").putString("Area_Name", "江北区").commit();
        tap(cell(pop, "重庆市"));
        // Both keys are removed rather than emptied, so getString falls back to null.
        assertNull(MyApplication.sharepref.getString("Area_City_ID", null));
        assertNull(MyApplication.sharepref.getString("Area_Name", null));
        tap(cell(pop, "渝中区"));
        tap(pop.findViewById(R.id.confirmAreaCRV));
        // Confirming 渝中区 reloads from the first page, which now holds V1 and V3.
        assertEquals(V1 + "," + V3 + ",", rows());
    }

    @Test
    public void mapShowsNearbyVenuesAndTheTappedOnesCard() throws Exception {
        // The location given here matches V1's position, as the 0.0M distance on its card shows.
        fix(29.5617, 106.5508);
        openSpaces();
        settle();
        // backRv toggles between the list and the map, and the title follows: 附近 for the map, 文化空间
        // for the list.
        tap(home.backRv);
        assertEquals("附近", home.titleTv.getText().toString());
        assertTrue(space.map_rl.isShown());
        assertEquals(5, space.mapView.getMap().getMapScreenMarkers().size());
        // A tap on the map fills the card mItem with V1's distance, name and address.
        tap(space.mapView);
        assertEquals("0.0M\n" + V1 + "\n重庆市渝中区人民路236号\n", texts(space.mItem));
        tap(space.mItem);
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The detail intent carries the venue as a serializable SpaceDetailBean.
        assertEquals(V1, ((SpaceDetailBean) detail.getSerializableExtra("bean")).getData().getVenueName());

        tap(home.backRv);
        assertEquals("文化空间", home.titleTv.getText().toString());
        assertTrue(space.listView.isShown());
    }

    @Test
    public void rowTapOpensTheDetailWithItsRoomsAndTheDetailOpensByIdToo() throws Exception {
        openSpaces();
        settle();
        // The tap goes to the row's item_ll, the part of the row that opens the detail.
        tap(row(space.listView, V2).findViewById(R.id.item_ll));
        Activity detail = next(home);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith(V2 + "\n地址：重庆市沙坪坝区凤天大道106号\n"));
        assertTrue(texts(detail.findViewById(R.id.room_lv)).contains("少儿阅览活动室\n面积80平方 容纳40人\n免费"));
        tap(row(detail.findViewById(R.id.room_lv), "少儿阅览活动室"));
        Intent room = shadowOf(detail).getNextStartedActivity();
        assertEquals(RoomDetailActivity.class.getName(), room.getComponent().getClassName());
        // Room rows open RoomDetailActivity with the room's id; r3 is V2's 少儿阅览活动室.
        assertEquals("r3", room.getStringExtra("id"));

        // The detail can also start from an id alone and load its venue and rooms by itself.
        detail = start(SpaceDetailActivity.class, new Intent(home, SpaceDetailActivity.class).putExtra("id", "v1"));
        shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith(V1) && shown.contains("多功能报告厅\n面积200平方 容纳150人\n免费\n可预订\n文物修复体验室"));
    }

    @Test
    public void failureAnswersAndMissingLocationKeepTheListAndSaySo() {
        openSpaces();
        settle();
        tap(home.backRv);
        // With no location given, the map toggle only toasts and keeps the list shown.
        assertEquals("定位失败，请稍候重试", toast());
        assertFalse(space.map_rl.isShown());
        bar(R.id.bar_hot_tv);
        tap(space.mPop2Tv2);
        assertEquals("加载失败", toast());
        // A failed sort request keeps the earlier list.
        assertEquals(V1 + "," + V2 + "," + V4 + "," + V3 + ",", rows());

        Activity detail = start(SpaceDetailActivity.class, new Intent(home, SpaceDetailActivity.class).putExtra("id", "v9"));
        assertEquals("场馆不存在", toast());
        // An unknown venue leaves the name view empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        start(RoomDetailActivity.class, new Intent(home, RoomDetailActivity.class).putExtra("id", "r9"));
        assertEquals("活动室不存在", toast());
    }
}
