/*
 * Shared base for the event tests: it clears static area and tag state before each test, computes
 * expected event names by calling EventListModel directly against the running backend, can reseed
 * that backend with 24 extra events, and scrolls a list to its last row before dragging it. Tests
 * compare what a list shows with answer(...), so the expectation comes from the same server that
 * feeds the screen rather than from fixed lists. Tests call moreEvents before opening any screen,
 * because it restarts the server on a new port and points api.server at it.
 */
package com.daltaro.wenlvronghe.event;

import android.widget.ListView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.entity.EventListBean;
import com.daltaro.wenlvronghe.mvc.model.Event.EventListModel;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.activitAreaAdapter.AreaFilterAdapter_City;
import com.daltaro.wenlvronghe.mvc.view.Event.fragment.EventFragment;
import com.daltaro.wenlvronghe.server.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

/** What the event tests share: event rows as listed, the stand-in's answer, more seed events, a drag at the list's end. */
abstract class EventHost extends AppHost {

    /**
     * EventFragment and the area adapters keep the chosen city, town and filter state in statics
     * that outlive a test; resetting them keeps one test's area pick from narrowing the next
     * test's list.
     */
    @Before
    public void resetStatics() {
        EventFragment.activityCity = null;
        EventFragment.activityTown = null;
        AreaFilterAdapter_City.state = 1;
        // failureAnswersShowTheirMessageAndChangeNothing asserts this flag is still false
        // afterwards, which only proves anything if it starts false.
        StaticBean.isNeedUpdata_fixtag = false;
    }

    /** Names the stand-in answers to EventListModel for these filters (all areas unless given). */
    static List<String> answer(String tag, String free, String reserve, String sort, String lat, String lon,
                               String area, String mood, int from, int size) {
        List<String> names = new ArrayList<>();
        // blockingFirst waits for the first answer, so the names are ready before any assertion;
        // only names are kept, so lists compare by name and order. For example, answer("s1", ...,
        // 0, 50) returns all 24 seeded 话剧 events, since 50 is more than their count.
        for (EventListBean.DataInfo info : new EventListModel().post(tag, free, reserve, sort, lat, lon, "" + from, "" + size,
                area, mood, null, null, "1").blockingFirst().getData()) {
            names.add(info.getActivityName());
        }
        return names;
    }

    /** 24 more events under 演出 / 话剧, with dates, counts, fees, places and business areas that differ. */
    void moreEvents() throws Exception {
        // The base seed is read from stubs/server/data.json, and its first event is deep-copied 24
        // times so each copy keeps the original's other fields.
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        JsonArray events = seed.getAsJsonArray("events");
        for (int i = 1; i <= 24; i++) {
            JsonObject e = events.get(0).getAsJsonObject().deepCopy();
            e.addProperty("activityId", "x" + i);
            e.addProperty("activityName", "话剧专场" + i);
            e.addProperty("tagSubId", "s1");
            // For i = 1, i % 5 - 3 gives -2, so the start is "{d-2}" and the end "{d-1}". Start
            // offsets cycle through -3..+1 and end offsets through -2..+2, so every event ends one
            // day after it starts.
            e.addProperty("activityStartTime", String.format("{d%+d}", i % 5 - 3));
            e.addProperty("activityEndTime", String.format("{d%+d}", i % 5 - 2));
            // createTime offsets run over -(i * 11 % 30): i = 1 gives -11 and i = 3 gives -3.
            // Browse counts use i * 37 % 100 (i = 1 gives 37, i = 3 gives 11), and left counts use
            // i * 13 % 150 (i = 12 gives 6).
            e.addProperty("createTime", String.format("{d%+d}", -(i * 11 % 30)));
            e.addProperty("browseCount", "" + i * 37 % 100);
            e.getAsJsonArray("sessions").get(0).getAsJsonObject().addProperty("leftCount", "" + i * 13 % 150);
            // Even events are free "1" and odd ones "2"; every third event gets reservation "2".
            // Even events sit in area c1 and odd ones in c2. The location is b21 when odd, b12
            // when divisible by 4, and otherwise b11, which leaves exactly i = 2, 6, 10, 14, 18,
            // 22 in c1/b11.
            e.addProperty("activityIsFree", i % 2 == 0 ? "1" : "2");
            e.addProperty("activityIsReservation", i % 3 == 0 ? "2" : "1");
            e.addProperty("activityArea", i % 2 == 0 ? "c1" : "c2");
            e.addProperty("activityLocation", i % 2 == 1 ? "b21" : i % 4 == 0 ? "b12" : "b11");
            e.addProperty("activityLat", "" + (29.50 + i * 0.004));
            // Precedence gives ((i * 7) % 24) * 0.004, so i = 4 yields 28 % 24 = 4 and a longitude
            // of 106.516, while latitude simply rises 0.004 per event.
            e.addProperty("activityLon", "" + (106.50 + i * 7 % 24 * 0.004));
            events.add(e);
        }
        // The enlarged seed reaches the new server only through server.data during start; the
        // property is cleared and the file deleted right after, so the code relies on start having
        // read it. Port 0 lets the system choose a free port, and api.server then sends model
        // calls to that new URL.
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.data", file.toString());
        server.stop();
        server = BackendServer.start(0);
        System.clearProperty("server.data");
        Files.delete(file);
        System.setProperty("api.server", server.url());
    }

    /**
     * Selecting the last row puts the list at its bottom; settle lets that layout finish, and the
     * upward drag of -400 from there is the gesture the paging tests use to request the next page.
     */
    void dragAtEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        settle();
        drag(list, -400);
    }
}
