/*
 * 后台接口替身: 账号(登录、验证码、注册、密码)、个人资料与头像、订单、积分、收藏、评论与反馈的接口
 * (part of the backend stand-in, not of the app). Passwords arrive as the app's MD5Utils.MD5 digest.
 */
package com.daltaro.wenlvronghe.server;

import com.daltaro.wenlvronghe.server.BackendServer.Fail;
import com.daltaro.wenlvronghe.server.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.daltaro.wenlvronghe.server.EventApi.str;
import static com.daltaro.wenlvronghe.server.Store.*;

/**
 * Registers account, profile, points, order, favourite and comment handlers on the BackendServer,
 * which read request parameters through Req.p and read or change collections in the shared Store
 * such as users, orders, roomOrders, scores and comments. Errors are reported by throwing Fail
 * with a message. Passwords are compared case-insensitively and stored upper-cased, phone numbers
 * must be 11 digits starting with 1, and a code sent by sendCode is later checked with checkCode.
 * The order list merges activity and room orders, keeps those in the requested tab and sorts them
 * by orderTime, newest first.
 */
class UserApi {
    static final String[] INFO = {"userId", "userName", "userMobileNo", "userHeadImgUrl", "userSex", "userIdentity", "userEducation",
            "userBirth", "userIntegral", "userType", "teamUserSize", "registerOrigin"};

    static void register(BackendServer s) {
        Store db = s.db;
        // 登录: 密码(MD5), 短信验证码, 第三方
        s.route("/login/doLogin.do", "0", r -> {
            JsonObject u = byPhone(db, r.p("userMobileNo"));
            if (r.p("userPwd") == null || !r.p("userPwd").equalsIgnoreCase(s(u, "userPwd")))
                throw new Fail("密码错误");
            return list(info(u));
        });
        s.text("/user/sendCode", r -> {
            s.sendCode(s(byPhone(db, r.p("mobileNo")), "userMobileNo"));
            return str("验证码已发送");
        });
        s.route("/user/login", "0", r -> {
            JsonObject u = byPhone(db, r.p("mobileNo"));
            if (!s.checkCode(r.p("mobileNo"), r.p("code")))
                throw new Fail("验证码错误");
            return info(u);
        });
        s.route("/login/appOpenUser.do", "0", r -> {
            if (r.p("operId") == null)
                throw new Fail("缺少第三方账号");
            JsonObject u = db.find("users", "operId", r.p("operId"));
            if (u == null) {
                u = obj("userId", "u" + db.nextId(), "operId", r.p("operId"), "userName", r.p("userNickName") == null ? "文化用户" : r.p("userNickName"),
                        "userHeadImgUrl", r.p("userHeadImgUrl"), "userSex", r.p("userSex"), "userBirth", birth(r.p("userBirthStr")), "userIntegral", "0",
                        "userType", "1", "teamUserSize", "0", "registerOrigin", r.p("registerOrigin") == null ? "2" : r.p("registerOrigin"));
                db.add("users", u);
            }
            return list(info(u));
        });
        // 注册: 先发验证码(手机号未注册), 再核对验证码注册
        s.text("/login/userCode.do", r -> {
            if (db.find("users", "userMobileNo", phone(r.p("userMobileNo"))) != null)
                throw new Fail("该手机号已注册");
            s.sendCode(r.p("userMobileNo"));
            return str("验证码已发送");
        });
        s.text("/login/doRegister.do", r -> {
            String phone = phone(r.p("userMobileNo"));
            if (db.find("users", "userMobileNo", phone) != null)
                throw new Fail("该手机号已注册");
            if (r.p("userName") == null || r.p("userPwd") == null)
                throw new Fail("请填写用户名和密码");
            if (!s.checkCode(phone, r.p("code")))
                throw new Fail("验证码错误");
            db.add("users", obj("userId", "u" + db.nextId(), "userMobileNo", phone, "userPwd", r.p("userPwd").toUpperCase(), "userName", r.p("userName"),
                    "userArea", r.p("userArea"), "userIntegral", "0", "userType", "1", "teamUserSize", "0", "registerOrigin", "1"));
            return str("注册成功");
        });
        // 找回密码: 发验证码(手机号须已注册), 核对验证码后重设
        s.text("/appUser/editTerminalUserByMobile.do", r -> {
            s.sendCode(s(byPhone(db, r.p("userMobileNo")), "userMobileNo"));
            return str("验证码已发送");
        });
        s.text("/appUser/editTerminalUserByPwd.do", r -> {
            JsonObject u = byPhone(db, r.p("userMobileNo"));
            if (r.p("newPassword") == null)
                throw new Fail("请输入新密码");
            if (!s.checkCode(r.p("userMobileNo"), r.p("code")))
                throw new Fail("验证码错误");
            u.addProperty("userPwd", r.p("newPassword").toUpperCase());
            return str("密码重置成功");
        });
        s.text("/appUser/appValidatePwd.do", r -> {
            JsonObject u = db.user(r);
            if (r.p("password") == null || !r.p("password").equalsIgnoreCase(s(u, "userPwd")))
                throw new Fail("原密码错误");
            if (r.p("newPassword") == null)
                throw new Fail("请输入新密码");
            u.addProperty("userPwd", r.p("newPassword").toUpperCase());
            return str("密码修改成功");
        });

        // 个人资料与头像
        s.route("/appUser/queryTerminalUserById.do", "0", r -> list(info(db.user(r))));
        s.text("/appUser/editTerminalUser.do", r -> {
            JsonObject u = db.user(r);
            if (r.p("userName") == null)
                throw new Fail("昵称不能为空");
            code(r, "userSex", 2);
            code(r, "userIdentity", 4);
            code(r, "userEducation", 3);
            u.addProperty("userName", r.p("userName"));
            for (String f : new String[]{"userSex", "userIdentity", "userEducation"})
                if (r.p(f) != null)
                    u.addProperty(f, r.p(f));
            if (r.p("userBirthStr") != null)
                u.addProperty("userBirth", birth(r.p("userBirthStr")));
            return str("修改成功");
        });
        s.text("/appUser/uploadUserHeadImg.do", r -> {
            JsonObject u = db.user(r);
            byte[] img = r.files.get("file");
            if (img == null || img.length == 0)
                throw new Fail("请选择图片");
            u.addProperty("userHeadImgUrl", s.saveUpload(img));
            return u.get("userHeadImgUrl");
        });
        s.text("/appUser/appFeedInformation.do", r -> {
            if (r.p("userId") != null)
                db.user(r);
            if (r.p("feedContent") == null)
                throw new Fail("请填写反馈内容");
            db.add("feedbacks", obj("userId", r.p("userId"), "feedContent", r.p("feedContent"), "feedImgUrl", r.p("feedImgUrl"), "feedTime", now()));
            return str("感谢您的反馈");
        });

        // 积分: 每日签到, 分享, 明细
        s.text("/integral/checkDayIntegral", r -> {
            JsonObject u = db.user(r);
            String today = today();
            if (today.equals(s(u, "lastCheckDay")))
                throw new Fail("今天已经签到过了");
            u.addProperty("lastCheckDay", today);
            score(db, u, "每日签到", "签到奖励", 5);
            return str("签到成功, 积分+5");
        });
        s.text("/appUser/forwardingIntegral.do", r -> {
            JsonObject u = db.user(r);
            if (r.p("shareLink") == null)
                throw new Fail("缺少分享链接");
            if (!toggle(u, "sharedLinks", r.p("shareLink"), true))
                throw new Fail("该内容已经分享过了");
            score(db, u, "分享奖励", "分享: " + r.p("shareLink"), 10);
            return str("分享成功, 积分+10");
        });
        s.route("/appUser/userIntegralList.do", "0", r -> {
            db.user(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : filter(db.list("scores"), eq(r, "userId", "userId")))
                rows.add(0, pick(o, "name", "description", "date", "integralChange", "changeType"));
            return obj("list", arr(page(rows, r)));
        });

        // 订单: 列表(按标签), 详情, 支付信息, 取消
        s.raw("/appUserOrder/userOrderList.do", r -> {
            String tab = r.p("orderType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : filter(db.list("orders"), eq(r, "userId", "userId")))
                rows.add(order(db, o));
            for (JsonObject o : filter(db.list("roomOrders"), eq(r, "userId", "userId")))
                rows.add(roomOrder(db, o));
            rows = filter(rows, o -> r.p("userId") != null && (tab == null || tab.equals(tab(o))));
            rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "orderTime"))).reversed());
            return arr(page(rows, r));
        });
        s.route("/appUserOrder/userActivityOrderDetail.do", "0", r -> order(db, myOrder(db, r)));
        s.text("/alipay/preapppay", r -> {
            JsonObject o = db.need("orders", "activityOrderId", r.p("orderId"), "订单");
            if (!"1".equals(s(o, "orderPayStatus")) || !"1".equals(s(o, "orderPaymentStatus")))
                throw new Fail("该订单无需支付");
            return str("out_trade_no=" + s(o, "orderNumber") + "&total_amount=" + s(o, "orderPrice")
                    + "&subject=" + s(db.find("events", "activityId", s(o, "activityId")), "activityName"));
        });
        s.text("/appUserActivity/removeAppActivity.do", r -> {
            JsonObject o = myOrder(db, r);
            if (!"1".equals(s(o, "orderPayStatus")) || n(o, "orderPaymentStatus") > 2)
                throw new Fail("该订单不能取消");
            // 已付款的转为退款中, 其余直接取消; 票退回场次
            if ("2".equals(s(o, "orderPaymentStatus")))
                o.addProperty("orderPaymentStatus", "3");
            o.addProperty("orderPayStatus", "2");
            JsonObject session = entry(db.need("events", "activityId", s(o, "activityId"), "活动"), "sessions", "eventId", s(o, "eventId"));
            if (session != null)
                inc(session, "leftCount", n(o, "orderVotes"));
            return str("订单已取消");
        });
        s.text("/appUserVenue/removeAppRoomOrder.do", r -> {
            db.user(r);
            JsonObject o = db.need("roomOrders", "roomOrderId", r.p("roomOrderId"), "订单");
            if (!s(o, "userId").equals(r.p("userId")))
                throw new Fail("订单不存在");
            if (!"1".equals(s(o, "orderStatus")) && !"3".equals(s(o, "orderStatus")))
                throw new Fail("该订单不能取消");
            o.addProperty("orderStatus", "2");
            JsonObject p = entry(db.need("rooms", "roomId", s(o, "roomId"), "活动室"), "periods", "bookId", s(o, "bookId"));
            if (p != null)
                p.addProperty("bookStatus", "0");
            return str("预订已取消");
        });

        // 我的收藏与评论
        s.route("/appUserCollect/userAppCollectAct.do", "0", r -> {
            List<String> ids = strings(db.user(r), "collectActivities");
            return arr(page(EventApi.sort(db, filter(db.list("events"), e -> ids.contains(s(e, "activityId"))), "3", null), r));
        });
        s.route("/appUserCollect/userAppCollectVen.do", "0", r -> {
            List<String> ids = strings(db.user(r), "collectVenues");
            return arr(page(SpaceApi.sort(db, filter(db.list("venues"), v -> ids.contains(s(v, "venueId"))), null, null), r));
        });
        s.route("/appActivity/appActivityCommentList.do", "0", r -> arr(page(comments(db, r, "2", "events", "activityId", "activityName", "activityIconUrl"), r)));
        s.route("/appVenue/appVenueCommentList.do", "0", r -> arr(page(comments(db, r, "1", "venues", "venueId", "venueName", "venueIconUrl"), r)));
    }

    /** 用户资料(公开字段) */
    static JsonObject info(JsonObject u) {
        return pick(u, INFO);
    }

    /** 名单里的用户(想去的人): 不含手机号 */
    static List<JsonObject> users(List<JsonObject> users) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            JsonObject o = info(u);
            o.remove("userMobileNo");
            out.add(o);
        }
        return out;
    }

    static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static String phone(String p) {
        if (p == null || !p.matches("1\\d{10}"))
            throw new Fail(p == null ? "请输入手机号" : "手机号格式不正确");
        return p;
    }

    static JsonObject byPhone(Store db, String p) {
        JsonObject u = db.find("users", "userMobileNo", phone(p));
        if (u == null)
            throw new Fail("该手机号未注册");
        return u;
    }

    /** 编号参数: 给了就须在 1..max 之间 */
    static void code(Req r, String param, int max) {
        if (r.p(param) != null && !r.p(param).matches("[1-" + max + "]"))
            throw new Fail("参数" + param + "错误");
    }

    /** "yyyy-MM-dd" 转为当地零点的秒数 */
    static String birth(String day) {
        if (day == null)
            return null;
        try {
            return String.valueOf(LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        } catch (RuntimeException e) {
            throw new Fail("生日格式错误");
        }
    }

    static void score(Store db, JsonObject u, String name, String description, int change) {
        inc(u, "userIntegral", change);
        db.add("scores", obj("userId", s(u, "userId"), "name", name, "description", description, "date", today(),
                "integralChange", change, "changeType", "2"));
    }

    static JsonObject myOrder(Store db, Req r) {
        db.user(r);
        JsonObject o = db.need("orders", "activityOrderId", r.p("activityOrderId"), "订单");
        if (!s(o, "userId").equals(r.p("userId")))
            throw new Fail("订单不存在");
        return o;
    }

    /** 活动订单的列表行 */
    static JsonObject order(Store db, JsonObject o) {
        JsonObject e = db.find("events", "activityId", s(o, "activityId"));
        JsonObject session = entry(e, "sessions", "eventId", s(o, "eventId"));
        String when = session == null ? "" : s(session, "eventDate") + " " + s(session, "eventTime");
        JsonObject row = pick(o, "orderTime", "activityOrderId", "activityId", "orderNumber", "activitySeats", "orderVotes", "orderPayStatus", "orderPaymentStatus");
        row.addProperty("orderPrice", "0".equals(s(o, "orderPrice")) ? "免费" : s(o, "orderPrice"));
        row.add("activityIconUrl", e.get("activityIconUrl"));
        row.add("activityName", e.get("activityName"));
        row.add("activityAddress", e.get("activityAddress"));
        row.addProperty("activityEventDateTime", when);
        return row;
    }

    /** 活动室订单的列表行 */
    static JsonObject roomOrder(Store db, JsonObject o) {
        JsonObject room = db.find("rooms", "roomId", s(o, "roomId"));
        JsonObject row = pick(o, "orderTime", "roomOrderId", "roomOrderNo", "orderStatus", "checkStatus", "tuserId", "tuserTeamName", "tuserIsDisplay");
        row.add("roomPicUrl", room.get("roomPicUrl"));
        row.add("roomName", room.get("roomName"));
        row.addProperty("venueName", s(db.find("venues", "venueId", s(room, "venueId")), "venueName"));
        JsonObject p = entry(room, "periods", "bookId", s(o, "bookId"));
        if (p != null)
            row.addProperty("roomTime", s(p, "date") + " " + s(p, "openPeriod"));
        return row;
    }

    /** 订单所在的标签: "0" 待审核, "1" 待支付, "2" 待参加, "3" 历史 */
    static String tab(JsonObject o) {
        String pay = s(o, "orderPayStatus"), payment = s(o, "orderPaymentStatus"), status = s(o, "orderStatus"), check = s(o, "checkStatus");
        if (pay == null) {
            // orderStatus "0": 新订单, 等待审核(未实名认证的用户先去认证)
            boolean open = "1".equals(status) || "3".equals(status);
            return open && "1".equals(check) || "0".equals(status) ? "0" : open && "3".equals(check) ? "2" : "3";
        }
        if ("1".equals(pay) && "1".equals(payment))
            return "1";
        return "1".equals(pay) && ("0".equals(payment) || "2".equals(payment)) || "3".equals(pay) ? "2" : "3";
    }

    /** 用户的评论(type "2" 活动, "1" 场馆), 带上评论对象的名称与图片, 新的在前 */
    static List<JsonObject> comments(Store db, Req r, String type, String kind, String idField, String nameField, String iconField) {
        db.user(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : EventApi.newestFirst(filter(db.list("comments"), eq(r, "userId", "userId")))) {
            JsonObject target = db.find(kind, idField, s(c, "moldId"));
            if (type.equals(s(c, "commentType")) && target != null)
                out.add(obj(idField, s(target, idField), nameField, s(target, nameField), iconField, s(target, iconField),
                        "commentRemark", s(c, "commentRemark"), "commentTime", s(c, "commentTime")));
        }
        return out;
    }
}
