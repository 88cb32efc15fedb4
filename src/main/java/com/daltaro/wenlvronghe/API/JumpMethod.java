/*
 * Static helpers that open native screens from a BaseMvcActivity. Each helper builds an Intent
 * with an "id" extra, and sometimes a "title" or "tab" extra, and starts it with the slide-in
 * animation. Two dispatchers translate outside descriptions into these helpers:
 * homeSpaceBannerJumping reads a banner's link flag and type code, and AppUrlJumping reads a page
 * name and an id query parameter. Order and payment targets first go through
 * MyApplication.isloginAndToLogin, which opens the login screen instead when no user is stored.
 * The space list, user page and square reuse HomeActivity with a tab index.
 */
package com.daltaro.wenlvronghe.API;

import android.content.Intent;
import android.net.Uri;

import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.webView.NativeWebViewActivity;
import com.daltaro.wenlvronghe.entity.HomeBannerBean;
import com.daltaro.wenlvronghe.entity.ShareInfoBean;
import com.daltaro.wenlvronghe.mvc.view.Calendar.CalendarActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.EventDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.EventFilterActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyOrderListActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.RoomDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.SpaceDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.User.PayActivity;
import com.daltaro.wenlvronghe.util.MyUtil;

/**
 * 原生页面跳转（广告图、网页 js、区域链接共用）
 */
public class JumpMethod {

    /**
     * 活动详情
     */
    public static void jumpEventDetail(BaseMvcActivity activity, String activityId) {
        // The id goes under the "id" key, as in the other detail helpers; a null id is passed
        // through unchanged.
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("id", activityId);
        activity.startActivityHasAnim(intent);
    }

    /**
     * 场馆详情
     */
    public static void jumpSpaceDetail(BaseMvcActivity activity, String venueId) {
        Intent intent = new Intent(activity, SpaceDetailActivity.class);
        intent.putExtra("id", venueId);
        activity.startActivityHasAnim(intent);
    }

    /**
     * 活动室详情
     */
    public static void jumpRoomDetail(BaseMvcActivity activity, String roomId) {
        Intent intent = new Intent(activity, RoomDetailActivity.class);
        intent.putExtra("id", roomId);
        activity.startActivityHasAnim(intent);
    }

    /**
     * 某标签下的活动列表
     */
    public static void jumpEventList(BaseMvcActivity activity, String tagId) {
        // Delegates with a fixed title, so a tag list and a banner type "5" list differ only in
        // the title extra.
        jumpFilterEventList(activity, tagId, "活动列表");
    }

    /**
     * The id is passed through without any check; the title is the screen's display text, e.g.
     * "文化活动" from banners or "活动列表" from tag lists.
     */
    public static void jumpFilterEventList(BaseMvcActivity activity, String id, String title) {
        Intent intent = new Intent(activity, EventFilterActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivityHasAnim(intent);
    }

    /**
     * 首页的某个标签：0 首页（广场），1 文化活动，2 文化空间，3 我的
     */
    private static void jumpHomeTab(BaseMvcActivity activity, int tab) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("tab", tab);
        // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity in the task has the screens
        // above it closed and receives the intent through onNewIntent, so the tab value arrives
        // there rather than through a fresh onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityHasAnim(intent);
    }

    /**
     * The id argument is ignored; every call opens tab 2 of the home screen.
     */
    public static void jumpSpaceList(BaseMvcActivity activity, String id) {
        jumpHomeTab(activity, 2);
    }

    public static void jumpUserPage(BaseMvcActivity activity) {
        jumpHomeTab(activity, 3);
    }

    public static void jumpSquare(BaseMvcActivity activity) {
        jumpHomeTab(activity, 0);
    }

    /**
     * 我的订单，需登录
     */
    public static void jumpOrderList(BaseMvcActivity activity) {
        // When no user is stored, isloginAndToLogin opens the login screen and returns false, so
        // the order list is not opened and the jump must be triggered again after login.
        if (MyApplication.isloginAndToLogin(activity)) {
            activity.startActivityHasAnim(new Intent(activity, MyOrderListActivity.class));
        }
    }

    /**
     * 活动订单详情（支付页）
     */
    public static void jumpEventOrderDetail(BaseMvcActivity activity, String orderId) {
        if (MyApplication.isloginAndToLogin(activity)) {
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("id", orderId);
            activity.startActivityHasAnim(intent);
        }
    }

    /**
     * 活动室订单在订单列表中查看
     */
    public static void jumpRoomOrderDetail(BaseMvcActivity activity, String roomOrderId) {
        // roomOrderId is ignored; this opens the general order list, with the same login check.
        jumpOrderList(activity);
    }

    /**
     * 文化日历
     */
    public static void jumpCalendar(BaseMvcActivity activity) {
        activity.startActivityHasAnim(new Intent(activity, CalendarActivity.class));
    }

    /**
     * 系统分享：标题、内容和链接
     */
    public static void jumpShare(BaseMvcActivity activity, ShareInfoBean bean) {
        // Builds the shared text one line at a time: the title first, then the description and the
        // link, each only when MyUtil.hasContent accepts it. For example, title "A", no
        // description and link "L" give "A\nL".
        String text = bean.getTitle();
        if (MyUtil.hasContent(bean.getDesc())) {
            text = text + "\n" + bean.getDesc();
        }
        if (MyUtil.hasContent(bean.getLink())) {
            text = text + "\n" + bean.getLink();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser shows the system target list each time; it starts without the slide
        // animation used by the other helpers.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 首页、空间页广告图：advertLink 为 "1" 时打开网页 advertUrl，
     * 否则按 advertLinkType（同活动页广告的 linkType 0~5）打开原生页面，advertUrl 为其参数
     */
    public static void homeSpaceBannerJumping(HomeBannerBean.DataInfo bean, BaseMvcActivity activity) {
        // advertUrl serves as the web address when advertLink is "1", and otherwise as the id
        // parameter of the native screen.
        String url = bean.getAdvertUrl();
        String linkType = bean.getAdvertLinkType();
        // The link flag takes priority: "1" opens the web page whatever advertLinkType holds. Type
        // codes other than "0" to "5", or a null type, open nothing.
        if ("1".equals(bean.getAdvertLink())) {
            Intent intent = new Intent(activity, NativeWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", bean.getAdvertTitle());
            activity.startActivityHasAnim(intent);
        } else if ("0".equals(linkType)) {
            jumpEventList(activity, url);
        } else if ("1".equals(linkType)) {
            jumpEventDetail(activity, url);
        } else if ("2".equals(linkType)) {
            jumpSpaceList(activity, url);
        } else if ("3".equals(linkType)) {
            // For example, type "3" with advertUrl "12" opens SpaceDetailActivity with id "12".
            jumpSpaceDetail(activity, url);
        } else if ("4".equals(linkType)) {
            // Type "4" ignores advertUrl.
            jumpCalendar(activity);
        } else if ("5".equals(linkType)) {
            jumpFilterEventList(activity, url, "文化活动");
        }
    }

    /**
     * 打开地址所指的原生页面。地址格式：页面名，或 页面名?id=参数，如 "spaceDetail?id=12"；
     * 页面名：eventDetail, spaceDetail, roomDetail, eventList, spaceList, calendar, orderList, eventOrderDetail, userPage, square
     */
    public static void AppUrlJumping(String url, BaseMvcActivity activity) {
        // A relative string such as "spaceDetail?id=12" parses to path "spaceDetail" and query id
        // "12"; without "?id=" the id is null and is passed on as null.
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("id");
        // Names match exactly and case-sensitively, so a string with a leading slash or a scheme
        // produces a different path and matches no case. Unknown names fall to default and open
        // nothing.
        switch (uri.getPath()) {
            case "eventDetail":
                jumpEventDetail(activity, id);
                break;
            case "spaceDetail":
                jumpSpaceDetail(activity, id);
                break;
            case "roomDetail":
                jumpRoomDetail(activity, id);
                break;
            case "eventList":
                jumpEventList(activity, id);
                break;
            case "spaceList":
                jumpSpaceList(activity, id);
                break;
            case "calendar":
                jumpCalendar(activity);
                break;
            case "orderList":
                jumpOrderList(activity);
                break;
            case "eventOrderDetail":
                jumpEventOrderDetail(activity, id);
                break;
            case "userPage":
                jumpUserPage(activity);
                break;
            case "square":
                jumpSquare(activity);
                break;
            default:
                break;
        }
    }
}
