/*
 * Tests HomeActivity's home tab: it caches the next ad image in the background and shows a banner
 * that starts at page 2000, a content list, and city and place-guide links. Each tap starts the
 * expected activity with the expected id extra. assertStarted pops the next started intent, so
 * each call must follow its tap in order.
 */
package com.daltaro.wenlvronghe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.mvc.view.Event.EventDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.AreaListActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.CityListActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.util.BitmapUtils;

import java.io.File;

import org.junit.Test;

public class HomeActivityTest extends AppHost {

    @Test
    public void homeCachesTheNextAdImage() throws Exception {
        File file = new File(MyApplication.getContext().getExternalCacheDir(), "fileName_adverImg");
        // The file is deleted so the poll only finds what HomeActivity writes. The image appears
        // without settle being called, so it is polled in real time: 100 tries of 50 ms, up to
        // about 5 seconds.
        file.delete();
        start(HomeActivity.class);
        Bitmap ad = null;
        for (int i = 0; i < 100 && ad == null; i++) {
            Thread.sleep(50);
            ad = BitmapUtils.loadLocationBitmap(file.getPath());
        }
        assertNotNull("ad image cached", ad);
        assertEquals(64, ad.getWidth());
    }

    @Test
    public void homeTabShowsBannerAndContentAndOpensThem() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        View tab = home.homeFragment.getView();
        ViewPager banner = tab.findViewById(R.id.banner_vp);
        assertEquals(2000, banner.getCurrentItem());
        tap(banner);
        assertStarted(home, EventDetailActivity.class, "a2");
        for (int i = 1; i <= 5; i++) {
            // Moving five pages on without animation and then counting three children shows the
            // pager keeps only the current page and its two neighbours.
            banner.setCurrentItem(2000 + i, false);
        }
        assertEquals("the shown page and its two neighbours", 3, banner.getChildCount());

        ListView content = tab.findViewById(R.id.content_lv);
        assertTrue(texts(content).startsWith("活动\n山城之夜交响音乐会\n"));
        tap(content.getChildAt(0));
        assertStarted(home, EventDetailActivity.class, "a1");

        TextView city = tab.findViewById(R.id.city_tv);
        assertEquals("城市选择", city.getText().toString());
        tap(city);
        assertStarted(home, CityListActivity.class, null);
        tap(tab.findViewById(R.id.area_tv));
        assertStarted(home, AreaListActivity.class, null);
    }

    private static void assertStarted(HomeActivity home, Class<?> type, String id) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The city and place-guide intents are checked with a null id, meaning they carry no id
        // extra.
        assertEquals(id, intent.getStringExtra("id"));
    }
}
