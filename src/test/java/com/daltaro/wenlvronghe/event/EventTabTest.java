/*
 * Tests the events tab inside HomeActivity: tag tabs and banner, sort buttons, paging by pull and
 * drag, the area popup, the nearby map with and without a location, opening a detail, and saving
 * chosen tags. Each test opens tab 1 through openTab or show, which store the activity, the
 * fragment's root view and its list for the helper methods. Expected rows mostly come from answer,
 * so they match what the server returns for the same query.
 */
package com.daltaro.wenlvronghe.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.mvc.view.Event.EventDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.SelectEventTagActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The events tab (EventFragment) as HomeActivity shows it, against the backend stand-in. */
public class EventTabTest extends EventHost {

    /**
     * These three are set together by show and stay null until a test calls openTab or show.
     */
    private HomeActivity home;
    private View tab;
    private ListView list;

    private void openTab() {
        show(startTab(1));
    }

    private void show(HomeActivity activity) {
        home = activity;
        tab = home.eventFragment.getView();
        list = tab.findViewById(R.id.swipe_target);
    }

    private List<String> rows() {
        return rows(list);
    }

    private TabLayout tabs() {
        return tab.findViewById(R.id.tabs);
    }

    private boolean highlighted(int button) {
        // A sort button counts as lit when its background was created from
        // corner_systemlight_4dp_bt. Tests use this to check which sort the screen treats as
        // active after a reload.
        return shadowOf(tab.findViewById(button).getBackground()).getCreatedFromResId() == R.drawable.corner_systemlight_4dp_bt;
    }

    @Test
    public void listShowsTagsBannerSubTagsAndEvents() {
        openTab();
        assertEquals(5, tabs().getTabCount());
        assertEquals("演出", tabs().getTabAt(0).getText());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.head_iv1).getVisibility());
        assertTrue(texts(tab).contains("话剧\n音乐会"));
        assertEquals(List.of("山城之夜交响音乐会"), rows());

        // each visit to the tab sets its listeners again; a tag switch still asks for the list once
        revisit(home, 1);
        // Requests are cleared after the revisit, so the count below includes only what the tag
        // switch sent; a count above one would mean listeners piled up across visits.
        server.requests.clear();
        tabs().getTabAt(3).select();
        settle();
        assertEquals(List.of("亲子手工灯笼制作"), rows());
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("/appActivity/appTopActivityList.do")).count());
        assertEquals(View.GONE, tab.findViewById(R.id.head_iv1).getVisibility());
    }

    @Test
    public void sortButtonsShowTheAnswerToTheirSort() throws Exception {
        moreEvents();
        fix(29.55, 106.55);
        openTab();
        // free, reservation, sortType, with the fix
        String[][] sends = {{"", "", "1", ""}, {"", "", "5", "fix"}, {"", "", "2", ""},
                {"1", "", "1", ""}, {"", "2", "1", ""}, {"", "", "3", ""}};
        // Each buttons[i] goes with the row sends[i] above.
        int[] buttons = {R.id.tag_rv1, R.id.tag_rv2, R.id.tag_rv3, R.id.tag_rv4, R.id.tag_rv5, R.id.tag_rv6};
        HashSet<List<String>> seen = new HashSet<>();
        // Buttons are tapped from last to first, so every tap changes the sort; starting at
        // tag_rv1 would match the default list without proving the tap did anything.
        for (int i = buttons.length - 1; i >= 0; i--) {
            tap(tab.findViewById(buttons[i]));
            // The fourth column only marks whether the location given at the top, 29.55 and
            // 106.55, is sent with the request.
            boolean fixed = !sends[i][3].isEmpty();
            List<String> expected = answer("t1", sends[i][0], sends[i][1], sends[i][2],
                    fixed ? "29.55" : "", fixed ? "106.55" : "", "", "", 0, 20);
            assertEquals("button " + i, expected, rows());
            seen.add(expected);
        }
        // Six distinct lists show that each button sends a different query over the same 25
        // events.
        assertEquals(6, seen.size());
    }

    @Test
    public void mostJoinedAndMostBrowsedListTheTagsEventsInThatOrder() {
        openTab();
        tabs().getTabAt(1).select();
        settle();
        tap(tab.findViewById(R.id.tag_rv4));
        // tag_rv4 and tag_rv5 put the second tag's two events in opposite orders.
        assertEquals(List.of("城市光影摄影展", "巴渝书画名家作品展"), rows());
        tap(tab.findViewById(R.id.tag_rv5));
        assertEquals(List.of("巴渝书画名家作品展", "城市光影摄影展"), rows());
    }

    @Test
    public void pullRefreshAndLoadMorePageByOffsetUntilAShortPage() throws Exception {
        moreEvents();
        openTab();
        List<String> all = answer("t1", "", "", "1", "", "", "", "", 0, 50);
        // 25 is the 24 seeded events plus one already under t1. With pages of 20, the second page
        // holds the remaining 5.
        assertEquals(25, all.size());
        assertEquals(all.subList(0, 20), rows());

        dragAtEnd(list);
        assertEquals(all, rows());
        // A second drag after a page shorter than 20 must add no rows; the toast check only rules
        // out that one message.
        dragAtEnd(list);
        assertEquals(all, rows());
        assertNotEquals("没有更多了", toast());

        list.setSelection(0);
        settle();
        // Pulling down from the top replaces the list with the first page again, so the next
        // load-more starts over after row 20.
        drag(list, 400);
        assertEquals(all.subList(0, 20), rows());
        dragAtEnd(list);
        assertEquals(all, rows());

        // a new area asks for the first page again
        list.setSelection(0);
        settle();
        tap(tab.findViewById(R.id.filterCRV));
        View pop = home.eventFragment.areaListRecycler;
        tap(cell(pop, "江北区"));
        tap(pop.getRootView().findViewById(R.id.confirmAreaCRV));
        assertEquals("江北区", ((TextView) tab.findViewById(R.id.filterTV)).getText().toString());
        assertEquals(all.subList(0, 20), rows());
    }

    @Test
    public void areaFilterChoosesCityThenCounty() {
        openTab();
        tabs().getTabAt(1).select();
        settle();
        assertEquals(List.of("巴渝书画名家作品展", "城市光影摄影展"), rows());

        // tag_rv3 is tapped before the area is chosen, so the check below shows that confirming an
        // area returns the lit sort to the first button.
        tap(tab.findViewById(R.id.tag_rv3));
        tap(tab.findViewById(R.id.filterCRV));
        View pop = home.eventFragment.areaListRecycler;
        assertTrue(pop.isShown());
        tap(cell(pop, "渝中区"));
        tap(cell(pop, "解放碑街道"));
        tap(pop.getRootView().findViewById(R.id.confirmAreaCRV));
        assertEquals("解放碑街道", ((TextView) tab.findViewById(R.id.filterTV)).getText().toString());
        assertEquals(List.of("巴渝书画名家作品展"), rows());
        assertTrue("the list asked for the first sort, which is the one lit", highlighted(R.id.tag_rv1) && !highlighted(R.id.tag_rv3));

        // Reset followed by confirm clears the area: the label goes back to 筛选 and both of the
        // tag's events come back.
        tap(tab.findViewById(R.id.filterCRV));
        tap(pop.getRootView().findViewById(R.id.reSetAreaCRV));
        tap(pop.getRootView().findViewById(R.id.confirmAreaCRV));
        assertEquals("筛选", ((TextView) tab.findViewById(R.id.filterTV)).getText().toString());
        assertEquals(2, rows().size());
    }

    @Test
    public void nearbyMapShowsMarkersAndTheTappedEventsCard() {
        openTab();
        // The location is set before backRv switches the tab to the nearby map. The card's 580.0M
        // is the distance from this point to the event shown.
        fix(29.5700, 106.5740);
        tap(home.backRv);
        assertEquals("附近", home.titleTv.getText().toString());
        MapView map = tab.findViewById(R.id.activity_map);
        assertTrue(map.isShown());
        assertEquals(2, map.getMap().getMapScreenMarkers().size());
        tap(map);
        String card = texts(tab.findViewById(R.id.dialog_activity_map));
        assertTrue(card, card.contains("山城之夜交响音乐会\n") && card.contains("江北区文化馆") && card.contains("580.0M"));
    }

    @Test
    public void withoutAFixOrNearbyEventsTheMapShowsNothing() {
        openTab();
        tap(home.backRv);
        // With no location, backRv only toasts and leaves the map hidden, and the list still
        // answers the sort buttons.
        assertEquals("定位失败，请稍候重试", toast());
        assertFalse(tab.findViewById(R.id.activity_map).isShown());
        tap(tab.findViewById(R.id.tag_rv2));
        assertEquals(List.of("山城之夜交响音乐会"), rows());

        // A location far from every seeded event shows the map with no markers and a toast.
        fix(31.0, 108.0);
        tap(home.backRv);
        MapView map = tab.findViewById(R.id.activity_map);
        assertTrue(map.isShown());
        assertEquals("附近暂无活动", toast());
        assertEquals(0, map.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void rowTapOpensTheDetailWithTheEvent() throws Exception {
        openTab();
        // Scrolling to the last row makes sure that row exists as a child view before cell looks
        // for it.
        list.setSelection(list.getCount() - 1);
        settle();
        tap(cell(list, "山城之夜交响音乐会"));
        Activity detail = next(home);
        assertTrue(detail instanceof EventDetailActivity);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("山城之夜交响音乐会\n") && shown.contains("时间：")
                && shown.contains("地址：重庆市江北区建新北路18号")
                && shown.contains("重庆青年交响乐团演绎经典曲目。"));
    }

    @Test
    public void chosenTagsAreSavedAndTheTabReloadsWithThem() throws Exception {
        login("13800000000", "abc123");
        // The controller is kept so HomeActivity can be paused while the picker is open and
        // resumed afterwards, which is when the tab reloads its tags.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class).putExtra("tab", 1)).setup();
        settle();
        show(controller.get());
        assertEquals(2, tabs().getTabCount());
        // tag_rv3 is lit before the picker opens, so the last check proves the reload returns to
        // the first sort.
        tap(tab.findViewById(R.id.tag_rv3));
        tap(tab.findViewById(R.id.select_tag_iv));
        controller.pause();
        Activity choose = next(home);
        assertTrue(choose instanceof SelectEventTagActivity);
        View grid = choose.findViewById(R.id.tag_gv);
        tap(cell(grid, "演出"));
        tap(cell(grid, "讲座"));
        tap(((SelectEventTagActivity) choose).commitRv);
        assertTrue(choose.isFinishing());

        controller.resume();
        settle();
        assertEquals(2, tabs().getTabCount());
        assertEquals("展览", tabs().getTabAt(0).getText());
        assertEquals("讲座", tabs().getTabAt(1).getText());
        assertEquals(List.of("巴渝书画名家作品展", "城市光影摄影展"), rows());
        assertTrue("the reloaded list asked for the first sort, which is the one lit", highlighted(R.id.tag_rv1) && !highlighted(R.id.tag_rv3));
    }

    @Test
    public void tagPickerOpensNothingWhileTheTagsHaveNotLoaded() {
        login("13800000000", "abc123");
        // With the server stopped before the tab opens, the tags never load, so tapping the picker
        // icon must start nothing.
        server.stop();
        openTab();
        tap(tab.findViewById(R.id.select_tag_iv));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
