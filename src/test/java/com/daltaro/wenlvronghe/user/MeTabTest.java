/*
 * Walks the me tab's screens for the seed user against the test server, entering most of them
 * through the tab's rows with fromMeTab. The order tests check what each order tab lists by id.
 * They check that a cancel shows only once the static reload flag is set and the screen resumes.
 * They also check how the pay screen answers unpaid, free, unknown and cancelled orders. Other
 * tests check the collection, comment and score lists, the stored feedback, and the failure toasts
 * for a user id the server does not know.
 */
package com.daltaro.wenlvronghe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.entity.BaseOrderListBean;
import com.daltaro.wenlvronghe.mvc.model.User.CancelEvnetOrderModel;
import com.daltaro.wenlvronghe.mvc.model.User.EventOrderDetailModel;
import com.daltaro.wenlvronghe.mvc.view.Event.EventDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyCollectListActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyCommentListActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyOrderListActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyScoreActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.SpaceDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.User.FeedbackActivity;
import com.daltaro.wenlvronghe.mvc.view.User.PayActivity;
import com.daltaro.wenlvronghe.server.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The me tab's screens for the seed user u1001: orders, pay, collections, comments, score, feedback. */
public class MeTabTest extends AppHost {

    /** Logs the seed user in, opens the me tab, taps the row and returns what it started. */
    private Intent fromMeTab(int rowId, Class<?> expected) {
        // Each caller gets a logged-in seed user, so screens started from the returned intent load
        // u1001's data.
        login("13800000000", "abc123");
        HomeActivity home = startTab(3);
        View row = home.findViewById(rowId);
        // The me tab's lower rows may be off screen; asking for the row's rectangle scrolls it in
        // before the tap.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        settle();
        tap(row);
        // The screen is not started here; callers pass the returned intent to start or
        // buildActivity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String orderIds(ListView list) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            BaseOrderListBean order = (BaseOrderListBean) list.getAdapter().getItem(i);
            // Activity orders and room orders share the bean; the activity order id is used when
            // it is set, otherwise the room order id.
            ids.append(order.getActivityOrderId() != null ? order.getActivityOrderId() : order.getRoomOrderId()).append(' ');
        }
        // An empty list gives "", which the reload check below relies on.
        return ids.toString().trim();
    }

    private void tapTab(Activity activity, int index) {
        // The tab's custom view is tapped, as a user would tap it, rather than selecting the tab
        // in code.
        tap(((TabLayout) activity.findViewById(R.id.order_tabs)).getTabAt(index).getCustomView());
    }

    @Test
    public void myOrdersTabsSwitchTheListAndACancelledOrderMovesOnReload() {
        Intent intent = fromMeTab(R.id.me_myorder_rl, MyOrderListActivity.class);
        // Built through a controller so that the test can pause and resume the screen later.
        ActivityController<MyOrderListActivity> controller = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup();
        settle();
        MyOrderListActivity orders = controller.get();
        ListView list = orders.findViewById(R.id.order_lv);
        // Tab 0 holds ro2, which is under review; tab 1 holds o1, which is unpaid.
        assertEquals("ro2", orderIds(list));
        String underReview = texts(list);
        assertTrue(underReview, underReview.contains("场馆") && underReview.contains("待审核") && !underReview.contains("待使用"));
        tapTab(orders, 1);
        assertEquals("o1", orderIds(list));
        assertTrue(texts(list).contains("去付款"));
        // ro2's 待审核 button in the row view that showed o1's 去付款 does not pay o1
        tapTab(orders, 0);
        tap(list.getChildAt(0).findViewById(R.id.commit_rv));
        // Going to pay finishes the list screen, so a screen that stays open shows that no payment
        // was started.
        assertFalse(orders.isFinishing());
        tapTab(orders, 2);
        assertEquals("ro1 o2", orderIds(list));
        tapTab(orders, 3);
        assertEquals("o3 ro3 o4", orderIds(list));

        tapTab(orders, 1);
        // Cancels o1 on the server behind the screen's back; status "0" means the call succeeded.
        assertEquals("0", new CancelEvnetOrderModel().post("u1001", "o1").blockingFirst().getStatus());
        controller.pause().resume();
        settle();
        assertEquals("without the flag the list stays", "o1", orderIds(list));
        // StaticBean.isneedUpdataOrderList is a static flag; a resume reloads the list only while
        // it is set, and then clears it.
        StaticBean.isneedUpdataOrderList = true;
        controller.pause().resume();
        settle();
        // The still-selected unpaid tab is now empty, and the empty view shows.
        assertEquals("", orderIds(list));
        assertEquals(View.VISIBLE, orders.emptyView.getVisibility());
        assertFalse(StaticBean.isneedUpdataOrderList);
        tapTab(orders, 3);
        // The cancelled o1 moves to the head of tab 3 and reads 已取消.
        assertTrue(orderIds(list).startsWith("o1 "));
        assertTrue(texts(list.getChildAt(0)).contains("已取消"));
    }

    @Test
    public void payAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        // The flag is static and may be left set by an earlier test, so it starts false to prove
        // that the pay tap sets it.
        StaticBean.isneedUpdataOrderList = false;
        Activity orders = start(MyOrderListActivity.class, fromMeTab(R.id.me_myorder_rl, MyOrderListActivity.class));
        tapTab(orders, 1);
        // In the unpaid tab the first commit button is o1's 去付款.
        tap(orders.findViewById(R.id.commit_rv));
        // Going to pay finishes the list and sets the reload flag, so my orders comes back fresh.
        assertTrue(orders.isFinishing());
        assertTrue(StaticBean.isneedUpdataOrderList);
        PayActivity pay = (PayActivity) next(orders);
        assertEquals("o1", pay.getIntent().getStringExtra("id"));
        TextView status = pay.findViewById(R.id.status_tv);
        assertEquals("待支付", status.getText().toString());
        assertEquals("160元", ((TextView) pay.findViewById(R.id.price_tv)).getText().toString());

        tap(pay.findViewById(R.id.pay_btn));
        // The pay answer says unpaid, so the screen and a toast say 支付未完成, and the server still
        // has payment status "1" for o1.
        assertEquals("支付未完成", status.getText().toString());
        assertEquals("支付未完成", toast());
        assertEquals("1", new EventOrderDetailModel().post("u1001", "o1").blockingFirst().getData().getOrderPaymentStatus());

        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        // Back from pay finishes it and opens my orders again.
        assertEquals(MyOrderListActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payScreenBranches() {
        login("13800000000", "abc123");
        // o2 needs no payment: its status reads 无需支付 and the pay button is hidden.
        PayActivity free = start(PayActivity.class, intent(PayActivity.class).putExtra("id", "o2"));
        assertEquals("无需支付", ((TextView) free.findViewById(R.id.status_tv)).getText().toString());
        assertEquals(View.GONE, free.findViewById(R.id.pay_btn).getVisibility());

        start(PayActivity.class, intent(PayActivity.class).putExtra("id", "o404"));
        // An unknown order id only toasts.
        assertEquals("订单不存在", toast());

        PayActivity pay = start(PayActivity.class, intent(PayActivity.class).putExtra("id", "o1"));
        // The order is cancelled after the screen has loaded, so the screen still shows 待支付, but
        // the pay request is refused with 该订单无需支付.
        new CancelEvnetOrderModel().post("u1001", "o1").blockingFirst();
        tap(pay.findViewById(R.id.pay_btn));
        assertEquals("该订单无需支付", toast());
        assertEquals("待支付", ((TextView) pay.findViewById(R.id.status_tv)).getText().toString());
    }

    @Test
    public void myCollectionsListEventsAndVenuesAndOpenThem() {
        Activity collects = start(MyCollectListActivity.class, fromMeTab(R.id.me_myfav_rl, MyCollectListActivity.class));
        ListView list = collects.findViewById(R.id.list_lv);
        assertTrue(texts(list).contains("巴渝书画名家作品展"));
        tap(list.getChildAt(0));
        Intent detail = shadowOf(collects).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Event rows open the event detail by activity id.
        assertEquals("a2", detail.getStringExtra("id"));

        tap(collects.findViewById(R.id.tab2_tv));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list).contains("重庆中国三峡博物馆"));
        // Venue rows open only from their item_ll part, and they pass the venue id.
        tap(list.getChildAt(0).findViewById(R.id.item_ll));
        detail = shadowOf(collects).getNextStartedActivity();
        assertEquals(SpaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1", detail.getStringExtra("id"));
    }

    @Test
    public void myCommentsListEventsAndVenuesAndOpenThem() {
        Activity comments = start(MyCommentListActivity.class, fromMeTab(R.id.me_mycomment_rl, MyCommentListActivity.class));
        ListView list = comments.findViewById(R.id.list_lv);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(list).contains("作品很精彩, 值得一看。"));
        assertTrue(texts(list).contains("南滨路夜景拍得太美了。"));

        tap(comments.findViewById(R.id.tab2_tv));
        assertEquals(1, list.getAdapter().getCount());
        // The venue tab shows the venue name above the comment text.
        assertTrue(texts(list).contains("重庆中国三峡博物馆\n馆藏丰富, 讲解员很专业。"));
        tap(list.getChildAt(0));
        Intent detail = shadowOf(comments).getNextStartedActivity();
        assertEquals(SpaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1", detail.getStringExtra("id"));
    }

    @Test
    public void myScoreShowsTheTotalAndSignedChanges() {
        Activity score = start(MyScoreActivity.class, fromMeTab(R.id.me_mysore_rl, MyScoreActivity.class));
        assertEquals("120 积分", ((TextView) score.findViewById(R.id.score_tv)).getText().toString());
        ListView list = score.findViewById(R.id.score_lv);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("每日签到", ((TextView) list.getChildAt(0).findViewById(R.id.myscoredetail_title)).getText().toString());
        // Gains show with + in google_red, and losses show with - in google_green.
        String[] signs = {"+15", "-5", "+10", "+100"};
        int[] colours = {R.color.google_red, R.color.google_green, R.color.google_red, R.color.google_red};
        for (int i = 0; i < signs.length; i++) {
            TextView change = list.getChildAt(i).findViewById(R.id.myscoredetail_score);
            assertEquals(signs[i], change.getText().toString());
            assertEquals(score.getResources().getColor(colours[i]), change.getCurrentTextColor());
        }
        // The divider line is hidden on the first row and shown from the second row on.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.line_rl).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.line_rl).getVisibility());
    }

    @Test
    public void feedbackNeedsTextThenIsStoredAndTheScreenCloses() throws Exception {
        FeedbackActivity feedback = start(FeedbackActivity.class, fromMeTab(R.id.me_help_rl, FeedbackActivity.class));
        tap(feedback.findViewById(R.id.commit_btn));
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.feedback_et, "希望增加夜场活动");
        tap(feedback.findViewById(R.id.commit_btn));
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        // The backend keeps submissions in a private db field; reflection calls its list method
        // for feedbacks and checks the stored JSON as a string.
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Method list = db.getType().getDeclaredMethod("list", String.class);
        list.setAccessible(true);
        String stored = list.invoke(db.get(server), "feedbacks").toString();
        assertTrue(stored, stored.contains("\"userId\":\"u1001\"") && stored.contains("希望增加夜场活动"));
    }

    /** For a user the server does not know, each screen checks the answer's status and says so. */
    @Test
    public void failureStatusesAreShown() {
        MyApplication.sharepref.edit().putString("userid", "u404").commit();
        for (Class<? extends Activity> screen : Arrays.asList(MyCollectListActivity.class, MyCommentListActivity.class, MyScoreActivity.class)) {
            // Toasts are reset on each pass so that toast() reads this screen's message, not the
            // previous screen's.
            ShadowToast.reset();
            start(screen);
            assertEquals(screen.getSimpleName(), "加载失败", toast());
        }
        FeedbackActivity feedback = start(FeedbackActivity.class);
        type(feedback, R.id.feedback_et, "内容");
        tap(feedback.findViewById(R.id.commit_btn));
        // A failed feedback keeps the screen open and shows the server's message.
        assertFalse(feedback.isFinishing());
        assertEquals("用户不存在", toast());
    }
}
