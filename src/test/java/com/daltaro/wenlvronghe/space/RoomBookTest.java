/*
 * Drives the booking of a room period through the room screen and the booking info screen against
 * the test server. It follows a free period from the login gate, through submission, to the
 * booking info screen and my orders. It checks that a period booked meanwhile is refused. It
 * checks that the info screen picks its certification link from the userType stored in shared
 * preferences.
 */
package com.daltaro.wenlvronghe.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.RoomBookInfoBean;
import com.daltaro.wenlvronghe.mvc.model.Space.RoomBookInfoModel;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyOrderListActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.RoomBookInfoActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.RoomDetailActivity;

import org.junit.Test;

/** Booking a room's period: RoomDetailActivity, then RoomBookInfoActivity. */
public class RoomBookTest extends AppHost {

    /**
     * The room screen opened by openRoom; period and submit read it, so each test that uses them
     * calls openRoom first.
     */
    private RoomDetailActivity room;

    private void openRoom() {
        room = start(RoomDetailActivity.class, intent(RoomDetailActivity.class).putExtra("id", "r1"));
    }

    /** The 预订 / 已预订 button of the period shown with that time. */
    private View period(String time) {
        // The row is found through SpaceTabTest.row, so only rows the list has laid out are
        // searched, and a time that is not shown fails the test with the list's text.
        return SpaceTabTest.row((ListView) room.findViewById(R.id.book_lv), time).findViewById(R.id.book_tv);
    }

    /**
     * The submit button sits at the end of the form; scrolling the form's grandparent down by a
     * large offset brings it there before the tap.
     */
    private void submit() {
        ((View) room.findViewById(R.id.form_ll).getParent().getParent()).scrollTo(0, 99999);
        tap(room.findViewById(R.id.submit_btn));
    }

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void bookingAFreePeriodNeedsLoginThenOpensTheBookingInfo() throws Exception {
        openRoom();
        assertTrue(shown(room).startsWith("多功能报告厅\n重庆中国三峡博物馆\n"));
        tap(period("09:00-12:00"));
        // Before login, a period tap only starts the password login screen.
        assertEquals(LoginPswActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        login("13800000000", "abc123");
        tap(period("09:00-12:00"));
        assertTrue(shown(room).contains("09:00-12:00\n山城小李\n13800000000\n"));
        submit();
        Intent intent = shadowOf(room).peekNextStartedActivity();
        assertEquals(RoomBookInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("r1", intent.getStringExtra("roomId"));
        // The extras carry the room id, the period's booking id and the group user id that the
        // booking info screen needs.
        assertEquals("k11", intent.getStringExtra("bookId"));
        assertEquals("tm1", intent.getStringExtra("tuserId"));
        assertEquals("多功能报告厅", ((RoomBookInfoBean.DataInfo) intent.getSerializableExtra("bean")).getRoomName());
        assertEquals("已预订", ((android.widget.TextView) period("09:00-12:00")).getText().toString());

        // The booking info screen started from that intent shows the booker and the group, and no
        // certification button for this user.
        Activity info = next(room);
        assertTrue(shown(info).contains("山城小李  13800000000\n使用团体\n山城合唱团\n"));
        assertEquals(View.GONE, info.findViewById(R.id.btn).getVisibility());
        tap(info.findViewById(R.id.next_tv));
        String row = texts(SpaceTabTest.row((ListView) next(info).findViewById(R.id.order_lv), "多功能报告厅"));
        // In my orders the new room order counts as under review, not as ready to use.
        assertTrue(row, row.contains("待审核") && !row.contains("待使用"));
    }

    @Test
    public void aPeriodBookedMeanwhileIsRefused() {
        login("13900000000", "qwe123");
        openRoom();
        tap(period("09:00-12:00"));
        // Books k11 for u1001 directly through the model after the form has opened, so this user's
        // submit hits a period that is already booked.
        new RoomBookInfoModel().post("u1001", "k11", "山城小李", "13800000000", "", "tm1", "山城合唱团").blockingFirst();
        submit();
        assertEquals("预订失败", toast());
        tap(period("09:00-12:00"));
        // After the refused submit the period counts as booked, so tapping it again only toasts
        // and starts nothing.
        assertEquals("该时段不可预订", toast());
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void bookingInfoSendsUncertifiedUsersToCertifyAndOpensMyOrders() {
        login("13900000000", "qwe123");
        // A booking made directly for the second user, u1002, with an empty group user id, gives
        // the bean that the info screen is started with.
        RoomBookInfoBean.DataInfo bean = new RoomBookInfoModel().post("u1002", "k12", "江北阿梅", "13900000000", "", "", null).blockingFirst().getData();
        Intent intent = intent(RoomBookInfoActivity.class)
                .putExtra("roomId", "r1").putExtra("bookId", "k12").putExtra("tuserId", "").putExtra("bean", bean);
        RoomBookInfoActivity info = start(RoomBookInfoActivity.class, intent);
        assertTrue(shown(info).contains("本活动室预约需要进行实名认证"));
        tap(info.findViewById(R.id.btn));
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals("实名认证", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith("https://"));
        // The auth link carries this booking's room order id, so the certification is tied to this
        // order.
        assertTrue(web.getStringExtra("url").contains("/wechatUser/auth.do?type=app&userId=u1002&roomOrderId=" + bean.getCmsRoomOrderId()));
        Activity orders = start(MyOrderListActivity.class);
        // My orders offers the same real-name page from its button on this order.
        tap(orders.findViewById(R.id.commit_rv));
        String page = shadowOf(orders).getNextStartedActivity().getStringExtra("url");
        assertTrue(page, page.startsWith("https://") && page.contains("/wechatUser/auth.do?type=app&userId=u1002&roomOrderId="));

        String user = MyApplication.sharepref.getString("userinfo", "");
        // Rewriting the stored userinfo JSON from userType 1 to 2 switches the same button to the
        // team qualification page without restarting the screen, so the type is read at tap time.
        MyApplication.sharepref.edit().putString("userinfo", user.replace("\"userType\":\"1\"", "\"userType\":\"2\"")).commit();
        tap(info.findViewById(R.id.btn));
        web = shadowOf(info).getNextStartedActivity();
        assertEquals("资质认证", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("/wechatRoom/authTeamUser.do?type=app&userId=u1002&"));

        tap(info.findViewById(R.id.next_tv));
        assertEquals(MyOrderListActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Going to my orders also finishes the info screen.
        assertTrue(info.isFinishing());
    }
}
