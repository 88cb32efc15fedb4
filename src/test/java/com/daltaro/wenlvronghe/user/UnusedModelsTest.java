/*
 * Calls a long list of models directly, with seed ids, and checks that each answer decodes with
 * status "0" and non-empty data. The loop blocks on each request in index order, so a row can
 * depend on the server state left by the rows before it.
 */
package com.daltaro.wenlvronghe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.mvc.model.Account.LoginCheckMsgModel;
import com.daltaro.wenlvronghe.mvc.model.Account.LoginThirdModel;
import com.daltaro.wenlvronghe.mvc.model.Account.SendCheckMsgLoginModel;
import com.daltaro.wenlvronghe.mvc.model.App.CheckVersionModel;
import com.daltaro.wenlvronghe.mvc.model.App.SearchAutoListModel;
import com.daltaro.wenlvronghe.mvc.model.Calendar.EveryDayEventNumModel;
import com.daltaro.wenlvronghe.mvc.model.Calendar.HasJoinCalendarEventListModel;
import com.daltaro.wenlvronghe.mvc.model.Calendar.MyCalendarEventListModel;
import com.daltaro.wenlvronghe.mvc.model.Event.CollectCancelModel;
import com.daltaro.wenlvronghe.mvc.model.Event.CollectModel;
import com.daltaro.wenlvronghe.mvc.model.Event.CommentsModel;
import com.daltaro.wenlvronghe.mvc.model.Event.EventOtherActivityModel;
import com.daltaro.wenlvronghe.mvc.model.Event.KillListModel;
import com.daltaro.wenlvronghe.mvc.model.Event.LookNumModel;
import com.daltaro.wenlvronghe.mvc.model.Event.ZanCancelModel;
import com.daltaro.wenlvronghe.mvc.model.Event.ZanModel;
import com.daltaro.wenlvronghe.mvc.model.Event.ZanNumModel;
import com.daltaro.wenlvronghe.mvc.model.Home.HomeLikeEventListModel;
import com.daltaro.wenlvronghe.mvc.model.Home.NearEventModel;
import com.daltaro.wenlvronghe.mvc.model.Home.NearPlaceModel;
import com.daltaro.wenlvronghe.mvc.model.Home.NearSpaceModel;
import com.daltaro.wenlvronghe.mvc.model.Sample.LiveDetailModel;
import com.daltaro.wenlvronghe.mvc.model.Space.AntiqueDetailModel;
import com.daltaro.wenlvronghe.mvc.model.Space.AntiqueListByDynastyModel;
import com.daltaro.wenlvronghe.mvc.model.Space.AntiqueListByTypeModel;
import com.daltaro.wenlvronghe.mvc.model.Space.AntiqueListModel;
import com.daltaro.wenlvronghe.mvc.model.Space.CollectSpaceCancelModel;
import com.daltaro.wenlvronghe.mvc.model.Space.CollectSpaceModel;
import com.daltaro.wenlvronghe.mvc.model.Space.LookSpaceNumModel;
import com.daltaro.wenlvronghe.mvc.model.Space.SpaceCollectBodyListModel;
import com.daltaro.wenlvronghe.mvc.model.Space.SpaceEventListModel;
import com.daltaro.wenlvronghe.mvc.model.Space.ZanSpaceCancelModel;
import com.daltaro.wenlvronghe.mvc.model.Space.ZanSpaceModel;
import com.daltaro.wenlvronghe.mvc.model.Space.ZanSpaceNumModel;
import com.daltaro.wenlvronghe.mvc.model.User.AddScoreCheckDayModel;
import com.daltaro.wenlvronghe.mvc.model.User.AddScoreShareModel;
import com.daltaro.wenlvronghe.mvc.model.User.CancelEvnetOrderModel;
import com.daltaro.wenlvronghe.mvc.model.User.CancelRoomOrderModel;

import io.reactivex.Flowable;

import java.time.LocalDate;
import java.util.Collection;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;

/** The models no screen calls, each against the backend stand-in: its bean parses the answer, with the success status "0" (entities.done). */
public class UnusedModelsTest extends AppHost {

    @Test
    public void eachModelNoScreenCallsGetsASuccessAnswerItsBeanParses() throws Exception {
        // Shared arguments: the seed user u1001, its phone, today's ISO date, and a latitude and
        // longitude given as strings.
        String u = "u1001", phone = "13800000000", today = LocalDate.now().toString(), lat = "29.56", lon = "106.55";
        // Rows run in index order in the loop below. The login check is deferred so that
        // server.sentCode(phone) is read only when that row runs, after the send-code row before
        // it; if it were read while building the array, it would come before the send-code row
        // ran. The Sample CheckVersionModel is named in full because the App one is imported.
        // Today through today plus six spans seven days, e.g. the 1st to the 7th.
        Flowable<?>[] rows = {
                new SendCheckMsgLoginModel().post(phone),
                Flowable.defer(() -> new LoginCheckMsgModel().post(phone, server.sentCode(phone))),
                new LoginThirdModel().post("wx-1", "3", "1990-01-01", "微信用户", "", "1"),
                new CheckVersionModel().post("android", "1.0"),
                new com.daltaro.wenlvronghe.mvc.model.Sample.CheckVersionModel().post("android", "1.0"),
                new SearchAutoListModel().post("山城"),
                new EveryDayEventNumModel().post(u, today, LocalDate.now().plusDays(6).toString(), "1.0"),
                new HasJoinCalendarEventListModel().post(u, "0", "20"),
                new MyCalendarEventListModel().post(u, today, LocalDate.now().plusDays(30).toString(), "0", "20"),
                new CollectModel().post(u, "a1"),
                new CollectCancelModel().post(u, "a2"),
                new CommentsModel().post("2", "a2", "0", "20"),
                new EventOtherActivityModel().post("as1"),
                new KillListModel().post("a1"),
                new LookNumModel().post("a1"),
                new ZanModel().post(u, "a3"),
                new ZanCancelModel().post(u, "a1"),
                new ZanNumModel().post("a2", "0", "20"),
                new HomeLikeEventListModel().post(u, lat, lon),
                new NearEventModel().post("1", lat, lon, "0", "20"),
                new NearPlaceModel().post("500103"),
                new NearSpaceModel().post(lat, lon, "0", "20"),
                new LiveDetailModel().post("a1"),
                new AntiqueDetailModel().post("g1"),
                new AntiqueListModel().post("v1", "0", "20"),
                new AntiqueListByDynastyModel().post("v1", "汉", "0", "20"),
                new AntiqueListByTypeModel().post("v1", "石刻", "0", "20"),
                new SpaceCollectBodyListModel().post("v1", "0", "20"),
                new CollectSpaceModel().post(u, "v2"),
                new CollectSpaceCancelModel().post(u, "v1"),
                new LookSpaceNumModel().post("v1"),
                new SpaceEventListModel().post("v4", "0", "20"),
                new ZanSpaceModel().post(u, "v1"),
                new ZanSpaceCancelModel().post(u, "v3"),
                new ZanSpaceNumModel().post("v1", "0", "20"),
                new AddScoreCheckDayModel().post(u),
                new AddScoreShareModel().post(u, "http://h5.example/a1"),
                new CancelEvnetOrderModel().post(u, "o1"),
                new CancelRoomOrderModel().post(u, "ro1"),
        };
        for (int i = 0; i < rows.length; i++) {
            // blockingFirst subscribes and waits for the first answer, so the rows run one at a
            // time.
            Object bean = rows[i].blockingFirst();
            // The index goes into each message because several rows can share a bean class.
            String name = bean.getClass().getSimpleName() + " #" + i;
            Object status, data;
            if (bean instanceof ResponseBody) {
                // A raw body is read once as a string and parsed as JSON; it passes only when data
                // is an array of exactly seven entries, and any other length turns into null and
                // fails below.
                JSONObject json = new JSONObject(((ResponseBody) bean).string());
                status = json.getString("status");
                data = json.getJSONArray("data").length() == 7 ? "7 days" : null;
            } else {
                // Other beans are read by reflection, so each needs public getStatus and getData
                // methods, or the test fails with NoSuchMethodException.
                status = bean.getClass().getMethod("getStatus").invoke(bean);
                data = bean.getClass().getMethod("getData").invoke(bean);
            }
            // The status must equal the String "0"; a number would not match.
            assertEquals(name, "0", status);
            assertNotNull(name, data);
            // && binds tighter than ||, so this fails on an empty collection or on an empty
            // string.
            assertFalse(name, data instanceof Collection && ((Collection<?>) data).isEmpty() || "".equals(data));
        }
    }
}
