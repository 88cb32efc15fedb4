/*
 * Checks two app-wide rules with the app's own helpers: which strings count as content, and how
 * the api.server system property overrides the host that a model asks Retrofit for. A real model
 * call is answered by the test server.
 */
package com.daltaro.wenlvronghe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.AreaListBean;
import com.daltaro.wenlvronghe.mvc.model.App.AreaListChangeModel;
import com.daltaro.wenlvronghe.util.MyUtil;

import org.junit.Test;

public class MainRulesTest extends AppHost {

    @Test
    public void hasContentIsTrueOnlyForContent() {
        assertTrue(MyUtil.hasContent("0"));
        assertFalse(MyUtil.hasContent(null));
        assertFalse(MyUtil.hasContent(""));
        assertFalse(MyUtil.hasContent("null"));
    }

    @Test
    public void apiServerSettingReplacesTheModelsHost() {
        String own = "http://www.culture-app.example";
        assertEquals(server.url() + "/", BaseModel.networkManager.getRetrofit(own).baseUrl().toString());
        // The area model goes through the redirected Retrofit, so the place names come from the
        // test server's answer for area "3".
        AreaListBean places = new AreaListChangeModel().post("3", "", "").blockingFirst();
        assertEquals("沙坪坝区", places.getData().getPlaceName());
        assertEquals("磁器口古镇", places.getData1().get(0).getPlaceName());

        // Once the property is cleared, getRetrofit keeps the host it is given and only appends a
        // trailing slash.
        System.clearProperty("api.server");
        assertEquals(own + "/", BaseModel.networkManager.getRetrofit(own).baseUrl().toString());
    }
}
