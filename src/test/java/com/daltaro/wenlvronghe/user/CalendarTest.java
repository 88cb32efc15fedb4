/*
 * Checks that the calendar screen lists the events of the picked day, that a row opens the event
 * detail with its activity id, and that a day with no events shows the empty view. Days are picked
 * as offsets from today.
 */
package com.daltaro.wenlvronghe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.entity.EventListBean;
import com.daltaro.wenlvronghe.mvc.view.Calendar.CalendarActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.EventDetailActivity;

import java.time.LocalDate;

import org.junit.Test;

public class CalendarTest extends AppHost {

    private String pick(CalendarActivity calendar, int days) {
        // DatePicker months are zero-based while LocalDate's are 1-based, hence the minus one;
        // e.g. a day in March passes 2.
        LocalDate day = LocalDate.now().plusDays(days);
        ((DatePicker) calendar.findViewById(R.id.date_dp)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        settle();
        // Returns the list's text after settle has let the date change reload the list.
        return texts(calendar.findViewById(R.id.event_lv));
    }

    @Test
    public void aDateListsThatDaysEventsAndARowOpensTheDetail() {
        CalendarActivity calendar = start(CalendarActivity.class);
        ListView list = calendar.findViewById(R.id.event_lv);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list).contains("巴渝书画名家作品展"));

        String shown = pick(calendar, 6);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(shown, shown.contains("亲子手工灯笼制作") && shown.contains("川剧变脸非遗展演"));
        tap(list.getChildAt(0));
        Intent detail = shadowOf(calendar).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail id must be the first row's activityId, read from the adapter.
        assertEquals(((EventListBean.DataInfo) list.getAdapter().getItem(0)).getActivityId(), detail.getStringExtra("id"));

        pick(calendar, 40);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, calendar.emptyView.getVisibility());
    }
}
