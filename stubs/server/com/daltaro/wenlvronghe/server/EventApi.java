/*
 * 后台接口替身: 活动、标签、日历、搜索与首页的接口 (part of the backend stand-in, not of the app).
 */
package com.daltaro.wenlvronghe.server;

import com.daltaro.wenlvronghe.server.BackendServer.Fail;
import com.daltaro.wenlvronghe.server.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.daltaro.wenlvronghe.server.Store.*;

class EventApi {
    static void register(BackendServer s) {
        Store db = s.db;
        // 标签, 登录用户选中的标为 status "1"
        s.route("/appActivity/appActivityTagList.do", "0", r -> {
            JsonObject u = db.find("users", "userId", r.p("userId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.list("tags"))
                out.add(obj("tagId", s(t, "tagId"), "tagName", s(t, "tagName"),
                        "status", u != null && strings(u, "selectTags").contains(s(t, "tagId")) ? "1" : "0"));
            return arr(out);
        });
        s.route("/appActivity/appActivityListTagSub.do", "200", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : filter(db.list("subTags"), eq(r, "tagId", "tagId")))
                out.add(obj("tagId", s(t, "tagSubId"), "tagName", s(t, "tagSubName"), "parentTagId", s(t, "tagId")));
            return arr(out);
        });
        s.text("/appTag/addUserTags.do", r -> {
            JsonObject u = db.user(r);
            JsonArray tags = new JsonArray();
            for (String id : r.p("userSelectTag") == null ? new String[0] : r.p("userSelectTag").split(","))
                tags.add(db.need("tags", "tagId", id.trim(), "标签").get("tagId"));
            u.add("selectTags", tags);
            return str("标签保存成功");
        });
        s.route("/appActivity/appAdvertRecommendList.do", "1", r -> arr(page(filter(db.list("eventBanners"), eq(r, "tagId", "tagId")), r)));

        // 活动列表: 按标签、区域筛选, 按 sortType 排序, 分页; 免费=1 与预约=2 是活动页的两种排序(见 top)
        s.route("/appActivity/appTopActivityList.do", "0", r -> arr(page(top(db, r), r)));
        s.route("/wechatActivity/wcNearActivityList.do", "0", r -> {
            if (point(r) == null)
                throw new Fail("缺少定位参数");
            List<JsonObject> rows = sort(db, events(db, r), r.p("sortType") == null ? "5" : r.p("sortType"), point(r));
            return arr(page(nearby(rows), r));
        });
        // 离我最近(sortType "5" 没有坐标时失败)
        s.route("/appActivity/appNearActivityList.do", "1", r -> arr(page(nearby(sort(db, filter(events(db, r), notEnded()), "5", point(r))), r)));
        s.route("/appVenue/venueAppCmsActivity.do", "0", r -> {
            db.need("venues", "venueId", r.p("venueId"), "场馆");
            return arr(page(sort(db, events(db, r), "2", null), r));
        });
        s.route("/activity/searchActivity", "0", r -> arr(sort(db, events(db, keyword(r)), "1", null)));
        s.route("/activity/automatedName", "0", r -> {
            String kw = keyword(r).p("keyword");
            JsonArray names = new JsonArray();
            for (JsonObject e : db.list("events"))
                if (s(e, "activityName").contains(kw))
                    names.add(s(e, "activityName"));
            for (JsonObject v : db.list("venues"))
                if (s(v, "venueName").contains(kw))
                    names.add(s(v, "venueName"));
            return names;
        });
        // 个性推荐: 用户选的标签内、未结束的活动, 有坐标时由近到远
        s.route("/activity/recommendActivity", "0", r -> {
            List<JsonObject> rows = filter(liked(db, r), notEnded());
            return arr(point(r) == null ? sort(db, rows, "1", null) : sort(db, rows, "5", point(r)));
        });

        // 活动详情及其场次、想去、收藏、浏览、评论
        s.route("/appActivity/cmsActivityAppDetail.do", "0", r -> detail(db, db.need("events", "activityId", r.p("activityId"), "活动"), r));
        s.route("/association/associationActivity", "0", r -> {
            List<JsonObject> rows = filter(db.list("events"), eq(r, "associationId", "associationId"));
            if (r.p("associationId") == null || rows.isEmpty())
                throw new Fail("该社团暂无活动");
            return detail(db, db.find("events", "activityId", s(sort(db, rows, "1", null).get(0), "activityId")), r);
        });
        s.route("/appActivity/appActivityEventList.do", "0", r -> {
            JsonObject e = db.need("events", "activityId", r.p("activityId"), "活动");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray("sessions")) {
                JsonObject ses = x.getAsJsonObject();
                out.add(obj("activityEventId", s(ses, "eventId"), "activityEventDateTime", s(ses, "eventDate") + " " + s(ses, "eventTime"),
                        "ticketCount", s(ses, "ticketCount"), "leftCount", s(ses, "leftCount")));
            }
            return arr(out);
        });
        s.text("/appActivity/appCmsActivityBrowseCount.do", r -> {
            JsonObject e = db.need("events", "activityId", r.p("activityId"), "活动");
            inc(e, "browseCount", 1);
            return str(s(e, "browseCount"));
        });
        s.text("/appActivity/appAddActivityUserWantgo.do", r -> mark(db, r, "wantGoActivities", "events", "activityId", true, "已标记想去", "您已经标记过想去"));
        s.text("/appActivity/deleteActivityUserWantgo.do", r -> mark(db, r, "wantGoActivities", "events", "activityId", false, "已取消想去", "您还没有标记想去"));
        s.text("/appUserCollect/appCollectActivity.do", r -> mark(db, r, "collectActivities", "events", "activityId", true, "收藏成功", "您已经收藏过了"));
        s.text("/appUserCollect/appDelCollectActivity.do", r -> mark(db, r, "collectActivities", "events", "activityId", false, "已取消收藏", "您还没有收藏"));
        s.route("/appActivity/appCmsActivityUserWantgoList.do", "0", r -> {
            String id = db.need("events", "activityId", r.p("activityId"), "活动").get("activityId").getAsString();
            return arr(page(UserApi.users(db.markedBy("wantGoActivities", id)), r));
        });
        // 评论: type "2" 活动, "1" 场馆; moldId 为活动或场馆的 id
        s.route("/appActivity/activityAppComment.do", "0", r -> {
            if (r.p("moldId") == null)
                throw new Fail("缺少moldId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(filter(db.list("comments"), eq(r, "moldId", "moldId").and(eq(r, "type", "commentType"))))) {
                JsonObject u = db.find("users", "userId", s(c, "userId"));
                out.add(obj("userName", s(u, "userName"), "userHeadImgUrl", s(u, "userHeadImgUrl"), "commentRemark", s(c, "commentRemark"),
                        "commentTime", s(c, "commentTime"), "commentImgUrl", s(c, "commentImgUrl")));
            }
            return arr(page(out, r));
        });

        // 直播活动: data 为活动详情的 JSON 文本(ResultBean 的 data 是字符串)
        s.text("/liveActivity/toDetail", r -> str(BackendServer.gson.toJson(detail(db, db.need("events", "activityId", r.p("liveActivityId"), "直播活动"), r))));

        // 文化日历
        s.route("/wechatActivity/wcCultureCalendarList.do", "0", r -> {
            String day = date(r, "selectDate");
            List<JsonObject> rows = filter(events(db, r), e -> s(e, "activityStartTime").compareTo(day) <= 0 && s(e, "activityEndTime").compareTo(day) >= 0);
            return arr(page(point(r) == null ? byStart(sort(db, rows, "1", null)) : sort(db, rows, "5", point(r)), r));
        });
        // 每日活动数(模型收原始 ResponseBody): {status, data:[{date, count}]}
        s.route("/appActivity/appEveryDateActivityCount.do", "0", r -> {
            LocalDate from = LocalDate.parse(date(r, "startDate")), to = LocalDate.parse(date(r, "endDate"));
            if (to.isBefore(from) || to.isAfter(from.plusDays(62)))
                throw new Fail("日期范围错误");
            JsonArray days = new JsonArray();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                String day = d.format(DAY);
                int count = filter(db.list("events"), e -> s(e, "activityStartTime").compareTo(day) <= 0 && s(e, "activityEndTime").compareTo(day) >= 0).size();
                days.add(obj("date", day, "count", count));
            }
            return days;
        });
        s.route("/wechatActivity/wcHistoryActivityList.do", "0", r -> {
            List<JsonObject> rows = sort(db, joined(db, r), "1", null);
            rows.sort(Comparator.comparing((JsonObject e) -> s(e, "activityStartTime")).reversed());
            return arr(page(rows, r));
        });
        s.route("/wechatActivity/wcMyCultureCalendarList.do", "0", r -> {
            String from = date(r, "startDate"), to = date(r, "endDate");
            JsonObject u = db.user(r);
            List<JsonObject> rows = joined(db, r);
            for (JsonObject e : db.list("events"))
                if (strings(u, "wantGoActivities").contains(s(e, "activityId")) && !rows.contains(e))
                    rows.add(e);
            rows = filter(rows, e -> s(e, "activityStartTime").compareTo(to) <= 0 && s(e, "activityEndTime").compareTo(from) >= 0);
            return arr(page(byStart(sort(db, rows, "1", null)), r));
        });

        // 首页: 个性内容(裸数组), 广场(裸数组)
        s.raw("/wechat/getPersonalizeContent.do", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : filter(liked(db, r), notEnded()))
                out.add(obj("entityType", "1", "entityId", s(e, "activityId"), "contentTitle", s(e, "activityName"),
                        "contentSecondTitle", s(e, "activityStartTime") + " " + s(e, "activityLocationName"), "contentCoverImg", s(e, "activityIconUrl")));
            for (JsonObject n : filter(db.list("news"), tagsOf(db, r)))
                out.add(pick(n, "entityType", "contentTitle", "contentSecondTitle", "contentCoverImg", "contentUrl"));
            return out;
        });
        s.raw("/wechat/getPersonalizeSquare.do", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(db.list("comments"))) {
                boolean venue = "1".equals(s(c, "commentType"));
                JsonObject t = venue ? db.find("venues", "venueId", s(c, "moldId")) : db.find("events", "activityId", s(c, "moldId"));
                String img = s(c, "commentImgUrl") == null || s(c, "commentImgUrl").isEmpty() ? s(t, venue ? "venueIconUrl" : "activityIconUrl") : s(c, "commentImgUrl");
                out.add(obj("squareTitle", s(db.find("users", "userId", s(c, "userId")), "userName") + " 评论了「" + s(t, venue ? "venueName" : "activityName")
                        + "」: " + s(c, "commentRemark"), "squareImgUrl", img));
            }
            return arr(page(out, r));
        });
    }

    static JsonElement str(String text) {
        return new JsonPrimitive(text);
    }

    /** 关键词必填 */
    static Req keyword(Req r) {
        if (r.p("keyword") == null)
            throw new Fail("请输入关键词");
        return r;
    }

    static String date(Req r, String param) {
        try {
            return LocalDate.parse(r.p(param)).format(DAY);
        } catch (RuntimeException e) {
            throw new Fail("日期参数" + param + "错误");
        }
    }

    /** 按请求给的条件筛选活动 */
    static List<JsonObject> events(Store db, Req r) {
        String kw = r.p("keyword");
        Predicate<JsonObject> keep = tag(r, "tagId").and(tag(r, "activityType")).and(eq(r, "tagSubId", "tagSubId"))
                .and(eq(r, "activityIsFree", "activityIsFree")).and(eq(r, "activityIsReservation", "activityIsReservation"))
                .and(eq(r, "activityArea", "activityArea")).and(eq(r, "activityLocation", "activityLocation"))
                .and(db.area(r, "activityCity", "activityCity")).and(db.area(r, "activityTown", "activityTown"))
                .and(eq(r, "venueId", "venueId"))
                .and(o -> kw == null || matches(o, kw, "activityName", "activityAddress", "activityLocationName", "activityMemo"));
        return filter(db.list("events"), keep);
    }

    /**
     * 活动页的列表: activityIsFree "1" 是"最多参与"(参与人数倒序), activityIsReservation "2" 是"最高浏览"
     * (浏览数倒序); 这两个值在这里不筛选
     */
    static List<JsonObject> top(Store db, Req r) {
        boolean joinOrder = "1".equals(r.p("activityIsFree")), browseOrder = "2".equals(r.p("activityIsReservation"));
        if (joinOrder || browseOrder) {
            r.params.remove("activityIsFree");
            r.params.remove("activityIsReservation");
        }
        List<JsonObject> rows = sort(db, events(db, r), r.p("sortType"), point(r));
        if (joinOrder)
            rows.sort(Comparator.comparingInt(o -> -participants(db.find("events", "activityId", s(o, "activityId")))));
        else if (browseOrder)
            rows.sort(Comparator.comparingInt(o -> -n(o, "browseCount")));
        return rows;
    }

    /** 参与人数: 各场次已订出的票 */
    static int participants(JsonObject event) {
        int sum = 0;
        for (JsonElement e : event.getAsJsonArray("sessions"))
            sum += n(e.getAsJsonObject(), "ticketCount") - n(e.getAsJsonObject(), "leftCount");
        return sum;
    }

    /** 标签筛选: 给的可以是标签或子标签的 id */
    static Predicate<JsonObject> tag(Req r, String param) {
        String v = r.p(param);
        return o -> v == null || v.equals(s(o, "tagId")) || v.equals(s(o, "tagSubId"));
    }

    static Predicate<JsonObject> notEnded() {
        String today = today();
        return e -> s(e, "activityEndTime").compareTo(today) >= 0;
    }

    /** 用户选过的标签(没有时为全部)里的活动 */
    static List<JsonObject> liked(Store db, Req r) {
        return filter(db.list("events"), tagsOf(db, r));
    }

    static Predicate<JsonObject> tagsOf(Store db, Req r) {
        JsonObject u = db.find("users", "userId", r.p("userId"));
        List<String> tags = u == null ? new ArrayList<>() : strings(u, "selectTags");
        return o -> tags.isEmpty() || tags.contains(s(o, "tagId"));
    }

    /** 用户报名过(未取消)的活动 */
    static List<JsonObject> joined(Store db, Req r) {
        db.user(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : filter(db.list("orders"), eq(r, "userId", "userId"))) {
            JsonObject e = db.find("events", "activityId", s(o, "activityId"));
            if (!"2".equals(s(o, "orderPayStatus")) && !"6".equals(s(o, "orderPayStatus")) && !rows.contains(e))
                rows.add(e);
        }
        return rows;
    }

    /**
     * 排序并转成列表行: "1" 智能推荐(未结束的在前, 按热度), "2" 即将开始(未结束, 按开始日), "3" 最新发布,
     * "4" 最多想去, "5" 离我最近(要坐标); 有坐标时每行都带距离
     */
    static List<JsonObject> sort(Store db, List<JsonObject> events, String sortType, double[] p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : events)
            rows.add(row(db, e));
        if (p != null)
            withDistance(rows, p, "activityLat", "activityLon");
        String today = today();
        Comparator<JsonObject> hot = Comparator.comparingInt(o -> -(n(o, "browseCount") + 10 * n(o, "wantGoCount")));
        Comparator<JsonObject> ended = Comparator.comparing(o -> s(o, "activityEndTime").compareTo(today) < 0);
        switch (sortType == null ? "1" : sortType) {
            case "1":
                rows.sort(ended.thenComparing(hot));
                break;
            case "2":
                rows = byStart(filter(rows, notEnded()));
                break;
            case "3":
                rows.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed());
                break;
            case "4":
                rows.sort(Comparator.comparingInt(o -> -n(o, "wantGoCount")));
                break;
            case "5":
                if (p == null)
                    throw new Fail("缺少定位参数");
                rows.sort(NEAREST);
                break;
            default:
                throw new Fail("排序类型错误");
        }
        return rows;
    }

    /** 活动的列表行: 记录的副本, 加上标签名、场馆名、想去数与收藏数 */
    static JsonObject row(Store db, JsonObject e) {
        JsonObject o = e.deepCopy();
        o.remove("sessions");
        String id = s(e, "activityId");
        o.addProperty("tagName", s(db.find("tags", "tagId", s(e, "tagId")), "tagName"));
        o.addProperty("venueName", s(db.find("venues", "venueId", s(e, "venueId")), "venueName"));
        o.addProperty("wantGoCount", String.valueOf(db.markedBy("wantGoActivities", id).size()));
        o.addProperty("collectCount", String.valueOf(db.markedBy("collectActivities", id).size()));
        return o;
    }

    /** 详情: 列表行加上当前用户是否想去、收藏 */
    static JsonObject detail(Store db, JsonObject e, Req r) {
        JsonObject o = row(db, e);
        JsonObject u = db.find("users", "userId", r.p("userId"));
        o.addProperty("isWantGo", u != null && strings(u, "wantGoActivities").contains(s(e, "activityId")) ? "1" : "0");
        o.addProperty("isCollect", u != null && strings(u, "collectActivities").contains(s(e, "activityId")) ? "1" : "0");
        return o;
    }

    /** 用户在记录上做标记(想去、收藏): add 为加, 否则为去掉; 重复操作为失败 */
    static JsonElement mark(Store db, Req r, String field, String kind, String idParam, boolean add, String done, String already) {
        JsonObject u = db.user(r);
        String id = s(db.need(kind, idParam, r.p(idParam), kind.equals("events") ? "活动" : "场馆"), idParam);
        if (!toggle(u, field, id, add))
            throw new Fail(already);
        return str(done);
    }

    static List<JsonObject> byStart(List<JsonObject> rows) {
        rows.sort(Comparator.comparing(o -> s(o, "activityStartTime")));
        return rows;
    }

    static List<JsonObject> newestFirst(List<JsonObject> comments) {
        List<JsonObject> out = new ArrayList<>(comments);
        out.sort(Comparator.comparing((JsonObject c) -> s(c, "commentTime")).reversed());
        return out;
    }
}
