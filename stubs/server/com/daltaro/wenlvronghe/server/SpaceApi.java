/*
 * 后台接口替身: 文化空间(场馆、活动室预订、馆藏)、地区、城市、广告与版本的接口 (part of the backend stand-in,
 * not of the app).
 */
package com.daltaro.wenlvronghe.server;

import com.daltaro.wenlvronghe.server.BackendServer.Fail;
import com.daltaro.wenlvronghe.server.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.daltaro.wenlvronghe.server.EventApi.mark;
import static com.daltaro.wenlvronghe.server.EventApi.str;
import static com.daltaro.wenlvronghe.server.Store.*;

class SpaceApi {

    static void register(BackendServer s) {
        Store db = s.db;
        // 场馆列表: 类型、区域、商圈、区县筛选; sortType "1" 人气最高, "2" 离我最近; venueIsReserve "1" 可预订的排前面; 分页
        s.route("/appVenue/appVenueList.do", "1", r -> arr(page(sort(db, reserveFirst(venues(db, r), r.p("venueIsReserve")), r.p("sortType"), point(r)), r)));
        s.route("/venue/searchVenue", "0", r -> arr(sort(db, venues(db, EventApi.keyword(r)), "1", null)));
        s.route("/wechatVenue/wcNearVenueList.do", "0", r -> arr(page(near(db, r), r)));
        s.route("/appVenue/appVenueListIndex.do", "0", r -> arr(page(near(db, r), r)));
        s.route("/appVenue/appVenueCountInfo.do", "1", r -> {
            String id = s(db.need("venues", "venueId", r.p("venueId"), "场馆"), "venueId");
            return obj("roomCount", filter(db.list("rooms"), o -> id.equals(s(o, "venueId"))).size(),
                    "actCount", filter(db.list("events"), o -> id.equals(s(o, "venueId"))).stream().filter(EventApi.notEnded()).count());
        });
        s.route("/appVenue/cmsVenueAppDetail.do", "0", r -> {
            JsonObject v = db.need("venues", "venueId", r.p("venueId"), "场馆");
            JsonObject o = row(db, v);
            JsonObject u = db.find("users", "userId", r.p("userId"));
            o.addProperty("isWantGo", u != null && strings(u, "wantGoVenues").contains(s(v, "venueId")) ? "1" : "0");
            o.addProperty("isCollect", u != null && strings(u, "collectVenues").contains(s(v, "venueId")) ? "1" : "0");
            return o;
        });
        s.text("/appVenue/appCmsVenueBrowseCount.do", r -> {
            JsonObject v = db.need("venues", "venueId", r.p("venueId"), "场馆");
            inc(v, "browseCount", 1);
            return str(s(v, "browseCount"));
        });
        s.text("/appVenue/appAddVenueUserWantgo.do", r -> mark(db, r, "wantGoVenues", "venues", "venueId", true, "已标记想去", "您已经标记过想去"));
        s.text("/appVenue/appDeleteVenueUserWantgo.do", r -> mark(db, r, "wantGoVenues", "venues", "venueId", false, "已取消想去", "您还没有标记想去"));
        s.text("/appUserCollect/appCollectVenue.do", r -> mark(db, r, "collectVenues", "venues", "venueId", true, "收藏成功", "您已经收藏过了"));
        s.text("/appUserCollect/appDelCollectVenue.do", r -> mark(db, r, "collectVenues", "venues", "venueId", false, "已取消收藏", "您还没有收藏"));
        s.route("/appVenue/appVenueUserWantgoList.do", "0", r -> {
            String id = s(db.need("venues", "venueId", r.p("venueId"), "场馆"), "venueId");
            return arr(page(UserApi.users(db.markedBy("wantGoVenues", id)), r));
        });

        // 活动室: 列表、详情(可预订时段), 预订(先核对时段, 再确认下单)
        s.route("/appVenue/activityAppRoom.do", "0", r -> {
            db.need("venues", "venueId", r.p("venueId"), "场馆");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : filter(db.list("rooms"), eq(r, "venueId", "venueId"))) {
                JsonObject o = room.deepCopy();
                o.remove("periods");
                out.add(o);
            }
            return arr(page(out, r));
        });
        s.route("/appRoom/roomAppDetail.do", "0", r -> {
            JsonObject room = db.need("rooms", "roomId", r.p("roomId"), "活动室");
            JsonObject o = room.deepCopy();
            o.remove("periods");
            o.addProperty("venueName", s(db.find("venues", "venueId", s(room, "venueId")), "venueName"));
            String today = today();
            JsonArray books = new JsonArray();
            for (JsonElement p : room.getAsJsonArray("periods"))
                if (s(p.getAsJsonObject(), "date").compareTo(today) >= 0)
                    books.add(p);
            o.add("bookList", books);
            return o;
        });
        s.route("/appRoom/roomBook.do", "0", r -> {
            JsonObject u = db.user(r);
            JsonObject room = db.need("rooms", "roomId", r.p("roomId"), "活动室");
            JsonObject p = period(room, r.p("bookId"));
            JsonObject team = db.find("teams", "userId", s(u, "userId"));
            return obj("bookId", s(p, "bookId"), "roomName", s(room, "roomName"), "venueName", s(db.find("venues", "venueId", s(room, "venueId")), "venueName"),
                    "date", s(p, "date"), "openPeriod", s(p, "openPeriod"),
                    "tuserId", team == null ? "" : s(team, "tuserId"), "tuserName", team == null ? s(u, "userName") : s(team, "tuserName"));
        });
        s.route("/appRoom/roomOrderConfirm.do", "0", r -> {
            JsonObject u = db.user(r);
            JsonObject room = null;
            for (JsonObject x : db.list("rooms"))
                if (entry(x, "periods", "bookId", r.p("bookId")) != null)
                    room = x;
            if (room == null)
                throw new Fail(r.p("bookId") == null ? "缺少预订时段" : "预订时段不存在");
            JsonObject p = period(room, r.p("bookId"));
            if (r.p("orderName") == null || r.p("orderTel") == null)
                throw new Fail("请填写预订人姓名和电话");
            JsonObject team = db.find("teams", "tuserId", r.p("tuserId"));
            String tuserName = r.p("tuserName") != null ? r.p("tuserName") : team == null ? s(u, "userName") : s(team, "tuserName");
            String display = team == null ? "1" : s(team, "tuserIsDisplay");
            String id = "ro" + db.nextId();
            // 新订单都等待审核(orderStatus "0", checkStatus "1" 审核中); 未实名认证的用户先去认证
            db.add("roomOrders", obj("roomOrderId", id, "userId", s(u, "userId"), "roomId", s(room, "roomId"), "bookId", s(p, "bookId"),
                    "roomOrderNo", "CG" + nowSeconds() + db.nextId(), "orderTime", nowSeconds(), "orderStatus", "0",
                    "checkStatus", "1", "tuserIsDisplay", display, "tuserId", r.p("tuserId") == null ? "" : r.p("tuserId"), "tuserTeamName", tuserName,
                    "orderName", r.p("orderName"), "orderTel", r.p("orderTel"), "purpose", r.p("purpose")));
            p.addProperty("bookStatus", "1");
            return obj("cmsRoomOrderId", id, "roomName", s(room, "roomName"), "venueName", s(db.find("venues", "venueId", s(room, "venueId")), "venueName"),
                    "date", s(p, "date"), "openPeriod", s(p, "openPeriod"), "orderName", r.p("orderName"), "orderTel", r.p("orderTel"),
                    "tuserName", tuserName, "tuserIsDisplay", display, "userType", s(u, "userType"));
        });

        // 馆藏: 列表(两个模型共用同一路径), 按朝代、按类型, 详情
        s.route("/appAntique/antiqueAppIndex.do", "0", r -> arr(page(antiques(db, r), r)));
        s.route("/appAntique/screenAppAntiqueDynasty.do", "0", r -> arr(page(filter(antiques(db, r), eq(r, "antiqueDynasty", "antiqueDynasty")), r)));
        s.route("/appAntique/screenAppAntiqueTypeName.do", "0", r -> arr(page(filter(antiques(db, r), eq(r, "antiqueTypeName", "antiqueTypeName")), r)));
        s.route("/appAntique/antiqueAppDetail.do", "0", r -> db.need("antiques", "antiqueId", r.p("antiqueId"), "藏品").deepCopy());

        // 区域与商圈, 城市与区县, 注册可选地区, 地点层级
        s.route("/appActivity/getAllArea.do", "200", r -> arr(db.list("areas")));
        s.raw("/wechat/cityList.do", r -> {
            JsonArray data = new JsonArray(), data1 = new JsonArray();
            for (JsonObject c : db.list("cities")) {
                data.add(pick(c, "areaName", "dictList"));
                data1.add(pick(c, "areaId", "areaName", "deptRemark"));
            }
            return obj("state", "200", "data", data, "data1", data1);
        });
        s.route("/citySwitch/getAppCityList.do", "0", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.list("cities"))
                for (JsonElement d : c.getAsJsonArray("dictList"))
                    if (!"2".equals(s(d.getAsJsonObject(), "deptRemark")))
                        out.add(pick(d.getAsJsonObject(), "deptId", "deptName"));
            return arr(out);
        });
        s.raw("/appIndex/getPlaceInfo.do", r -> {
            JsonObject parent = null;
            List<JsonObject> places = db.list("places");
            if (r.p("placeName") != null) {
                places = filter(places, o -> s(o, "placeName").contains(r.p("placeName")));
            } else {
                if (r.p("placeId") != null && !"0".equals(r.p("placeId")))
                    parent = db.find("places", "placeId", r.p("placeId"));
                else if (r.p("placeCode") != null)
                    parent = db.find("places", "placeCode", r.p("placeCode"));
                if (parent == null && (r.p("placeCode") != null || r.p("placeId") != null && !"0".equals(r.p("placeId"))))
                    return obj("status", "500", "msg", "地区不存在");
                String pid = parent == null ? "0" : s(parent, "placeId");
                places = filter(places, o -> pid.equals(s(o, "placeParentId")));
            }
            return obj("status", "200", "data", parent, "data1", arr(places));
        });
        s.route("/wechat/getPlaceInfoByCode.do", "0", r -> {
            JsonObject place = db.need("places", "placeCode", r.p("placeCode"), "地区");
            List<JsonObject> sub = filter(db.list("places"), o -> s(place, "placeId").equals(s(o, "placeParentId")));
            return arr(sub.isEmpty() ? List.of(place) : sub);
        });

        // 广告位(位置 + 类型), 启动广告图, 版本
        s.route("/advertRecommend/pageAdvertRecommend", "1", r -> {
            if (r.p("advertPostion") == null || r.p("advertType") == null)
                throw new Fail("缺少广告位参数");
            return arr(filter(db.list("adverts"), eq(r, "advertPostion", "advertPostion").and(eq(r, "advertType", "advertType"))));
        });
        s.text("/appUser/getMobileImage.do", r -> db.root.get("adverImgUrl"));
        s.route("/appUser/checkAppVersionNo.do", "0", r -> {
            if (r.p("versionNo") == null)
                throw new Fail("缺少版本号");
            JsonObject v = db.root.getAsJsonObject("version");
            JsonObject o = v.deepCopy();
            o.addProperty("needUpdate", newer(s(v, "versionNo"), r.p("versionNo")) ? "1" : "0");
            return o;
        });
    }

    /** 按请求给的条件筛选场馆 */
    static List<JsonObject> venues(Store db, Req r) {
        String kw = r.p("keyword");
        return filter(db.list("venues"), eq(r, "venueType", "venueType").and(eq(r, "venueArea", "venueArea")).and(eq(r, "venueMood", "venueMood"))
                .and(db.area(r, "venueCity", "venueCity")).and(db.area(r, "venueTown", "venueTown"))
                .and(o -> kw == null || matches(o, kw, "venueName", "venueAddress", "venueTypeName", "venueMemo")));
    }

    /** 预约排序: "1" 时可预订(venueIsReserve "1")的场馆排在前面, 其余保持原顺序 */
    static List<JsonObject> reserveFirst(List<JsonObject> venues, String isReserve) {
        if ("1".equals(isReserve))
            venues.sort(Comparator.comparing(o -> !"1".equals(s(o, "venueIsReserve"))));
        return venues;
    }

    /** 排序: 没给时按种子里的推荐顺序, "1" 人气最高(浏览数), "2" 离我最近(要坐标); 有坐标时每行都带距离 */
    static List<JsonObject> sort(Store db, List<JsonObject> venues, String sortType, double[] p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : venues)
            rows.add(row(db, v));
        if (p != null)
            withDistance(rows, p, "venueLat", "venueLon");
        if ("1".equals(sortType))
            rows.sort(Comparator.comparingInt(o -> -n(o, "browseCount")));
        else if ("2".equals(sortType) && p == null)
            throw new Fail("缺少定位参数");
        else if ("2".equals(sortType))
            rows.sort(NEAREST);
        else if (sortType != null)
            throw new Fail("排序类型错误");
        return rows;
    }

    /** 坐标附近(NEAR_KM 内)的场馆, 由近到远(没有坐标时失败) */
    static List<JsonObject> near(Store db, Req r) {
        return nearby(sort(db, db.list("venues"), "2", point(r)));
    }

    /** 场馆的列表行: 记录的副本, 加上想去数与收藏数 */
    static JsonObject row(Store db, JsonObject v) {
        JsonObject o = v.deepCopy();
        String id = s(v, "venueId");
        o.addProperty("wantGoCount", String.valueOf(db.markedBy("wantGoVenues", id).size()));
        o.addProperty("collectCount", String.valueOf(db.markedBy("collectVenues", id).size()));
        return o;
    }

    /** 活动室的一个时段, 必须存在、未过期、未被预订 */
    static JsonObject period(JsonObject room, String bookId) {
        JsonObject p = entry(room, "periods", "bookId", bookId);
        if (p == null)
            throw new Fail(bookId == null ? "缺少预订时段" : "预订时段不存在");
        if ("1".equals(s(p, "bookStatus")))
            throw new Fail("该时段已被预订");
        if (s(p, "date").compareTo(today()) < 0)
            throw new Fail("该时段已过期");
        return p;
    }

    static List<JsonObject> antiques(Store db, Req r) {
        db.need("venues", "venueId", r.p("venueId"), "场馆");
        return filter(db.list("antiques"), eq(r, "venueId", "venueId"));
    }

    /** 版本号 a 是否比 b 新(按点分的数字比较) */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i]) : 0, n = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "")) : 0;
            if (m != n)
                return m > n;
        }
        return false;
    }
}
