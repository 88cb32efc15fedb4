/*
 * Tests the screens reached from the events tab: search with an empty, unmatched and matching
 * keyword, the sub-tag list with its paging and business-area popup, and failure answers from the
 * detail, the filtered list and the tag picker. Each test drives the UI through AppHost helpers
 * such as tap, type, next and toast, and checks the toast text, the rows shown or the intent
 * started.
 */
package com.daltaro.wenlvronghe.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.entity.EventTagBean;
import com.daltaro.wenlvronghe.mvc.model.Event.TagEventModel;
import com.daltaro.wenlvronghe.mvc.view.Event.EventDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.EventFilterActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.SelectEventTagActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.SearchActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The event screens the events tab opens: search, the filtered list and the tag picker; the detail's failure. */
public class EventScreensTest extends EventHost {

    @Test
    public void searchFromTheTabFindsEventsAndOpensOne() throws Exception {
        HomeActivity home = startTab(1);
        tap(home.commitRv);
        SearchActivity search = (SearchActivity) next(home);
        // This first tap comes with the field still empty, and the screen answers it with a prompt
        // toast instead of results.
        tap(search.findViewById(R.id.search_rv));
        assertEquals("请输入关键字", toast());
        type(search, R.id.search_et, "没有这样的活动");
        tap(search.findViewById(R.id.search_rv));
        assertEquals("没有找到相关内容", toast());

        type(search, R.id.search_et, "川剧");
        tap(search.findViewById(R.id.search_rv));
        ListView results = search.findViewById(R.id.search_lv);
        // Only one event matches 川剧. Its row text starts with the name followed by a newline, and
        // tapping it starts EventDetailActivity with that event's id, a5.
        assertEquals(1, results.getChildCount());
        assertTrue(((TextView) results.getChildAt(0)).getText().toString().startsWith("川剧变脸非遗展演\n"));
        tap(results.getChildAt(0));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a5", opened.getStringExtra("id"));
    }

    @Test
    public void subTagOpensTheFilteredListWithPagingAndAreas() throws Exception {
        // All 24 seeded events carry tagSubId s1, the id the 话剧 sub-tag lists.
        moreEvents();
        HomeActivity home = startTab(1);
        tap(cell(home.eventFragment.getView(), "话剧"));
        EventFilterActivity filter = (EventFilterActivity) next(home);
        assertEquals("话剧", filter.titleTv.getText().toString());
        ListView list = filter.findViewById(R.id.swipe_target);
        // Asking for 50 returns the whole sorted list of 24. The screen first shows 20, and one
        // drag at the end loads the remaining 4.
        List<String> all = answer("s1", "", "", "1", "", "", "", "", 0, 50);
        assertEquals(24, all.size());
        assertEquals(all.subList(0, 20), rows(list));
        dragAtEnd(list);
        assertEquals(all, rows(list));

        tap(filter.areas_tv);
        assertTrue(filter.selectPopwin1.isShowing());
        // Picking a district and then a business area closes the popup. The answer for area c1 and
        // location b11 holds the six even seeded events not divisible by 4.
        tap(cell(filter.selectPopwin1.getContentView(), "渝中区"));
        tap(cell(filter.selectPopwin1.getContentView(), "解放碑"));
        assertFalse(filter.selectPopwin1.isShowing());
        assertEquals("解放碑", filter.areas_tv.getText().toString());
        List<String> inArea = answer("s1", "", "", "1", "", "", "c1", "b11", 0, 20);
        assertEquals(6, inArea.size());
        assertEquals(inArea, rows(list));
    }

    @Test
    public void failureAnswersShowTheirMessageAndChangeNothing() {
        // Each of these starts uses an id the server answers with a failure; the check is only the
        // toast text each screen shows.
        start(EventDetailActivity.class, intent(EventDetailActivity.class).putExtra("id", "a99"));
        assertEquals("活动不存在", toast());

        start(EventFilterActivity.class, intent(EventFilterActivity.class).putExtra("id", "t99"));
        assertEquals("暂无活动", toast());

        login("13800000000", "abc123");
        // The picker gets the user's own tag list plus t99, a tag the server rejects. Committing
        // with it selected must toast the server's message, keep the picker open and leave
        // isNeedUpdata_fixtag unset.
        ArrayList<EventTagBean.DataInfo> tags = new TagEventModel().post("u1001").blockingFirst().getData();
        tags.add(new Gson().fromJson("{\"tagId\":\"t99\",\"tagName\":\"已停用\"}", EventTagBean.DataInfo.class));
        SelectEventTagActivity choose = start(SelectEventTagActivity.class, intent(SelectEventTagActivity.class).putExtra("list", tags));
        tap(cell(choose.findViewById(R.id.tag_gv), "已停用"));
        tap(choose.commitRv);
        assertEquals("标签不存在", toast());
        assertFalse(choose.isFinishing());
        assertFalse(StaticBean.isNeedUpdata_fixtag);
    }
}
