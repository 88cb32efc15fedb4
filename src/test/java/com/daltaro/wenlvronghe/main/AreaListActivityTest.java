/*
 * Walks the place guide through its levels: the district list, a search narrowing it, a district's
 * sub-areas, a sub-area's places, the back and change-city buttons, a venue opening
 * SpaceDetailActivity with its id, and a place with no data that toasts while its level stays
 * shown. assertLevel checks that the expected list view is shown and compares the screen text
 * after the search label.
 */
package com.daltaro.wenlvronghe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.mvc.view.Main.AreaListActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.SpaceDetailActivity;

import org.junit.Test;

public class AreaListActivityTest extends AppHost {

    @Test
    public void placeGuideLevelsSearchBackAndNativePage() throws Exception {
        AreaListActivity guide = start(AreaListActivity.class);
        assertLevel(guide, R.id.lv, "重庆市\n渝中区\n江北区\n沙坪坝区\n");
        type(guide, R.id.search_et, "沙坪");
        tap(guide.findViewById(R.id.search_rv));
        assertLevel(guide, R.id.lv, "重庆市\n沙坪坝区\n");
        tap(cell(guide.findViewById(R.id.lv), "沙坪坝区"));
        assertLevel(guide, R.id.gv1, "重庆市\n返回上一级\n沙坪坝区\n磁器口古镇\n");
        tap(cell(guide.findViewById(R.id.gv1), "磁器口古镇"));
        assertLevel(guide, R.id.gv2, "重庆市\n返回上一级\n磁器口古镇\n磁器口码头\n宝轮寺\n");
        tap(guide.findViewById(R.id.back_city_tv));
        assertLevel(guide, R.id.gv1, "重庆市\n返回上一级\n沙坪坝区\n磁器口古镇\n");
        tap(guide.findViewById(R.id.changecity_tv));
        assertLevel(guide, R.id.lv, "重庆市\n渝中区\n江北区\n沙坪坝区\n");

        tap(cell(guide.findViewById(R.id.lv), "渝中区"));
        tap(cell(guide.findViewById(R.id.gv1), "重庆美术馆"));
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(SpaceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v3", intent.getStringExtra("id"));

        // 人民公园 has no data, so tapping it toasts and the gv2 level stays as it was.
        tap(cell(guide.findViewById(R.id.gv1), "解放碑"));
        tap(cell(guide.findViewById(R.id.gv2), "人民公园"));
        assertEquals("暂无数据", toast());
        assertLevel(guide, R.id.gv2, "重庆市\n返回上一级\n解放碑\n人民公园\n");
        tap(guide.findViewById(R.id.back_city_tv));
        assertLevel(guide, R.id.gv1, "重庆市\n返回上一级\n渝中区\n解放碑\n重庆美术馆\n");
    }

    private static void assertLevel(AreaListActivity guide, int shownList, String expected) {
        assertTrue(guide.findViewById(shownList).isShown());
        String shown = texts(guide.getWindow().getDecorView());
        // Everything after the first "搜索\n" is compared, and the +3 skips those two characters and
        // the newline. For example, the top level leaves "重庆市\n渝中区\n江北区\n沙坪坝区\n".
        assertEquals(expected, shown.substring(shown.indexOf("搜索\n") + 3));
    }
}
