/*
 * 后台接口替身的内存数据 (part of the backend stand-in, not of the app): the seed file stubs/server/data.json
 * loaded at start, and the shared helpers the endpoints use for lookup, filtering, sorting, paging and distance.
 * Dates in the seed file are written relative to the day the server starts: {d+3} is the date three days
 * ahead (yyyy-MM-dd) and {t-2} the epoch seconds two days back, so the seed stays current.
 */
package com.daltaro.wenlvronghe.server;

import com.daltaro.wenlvronghe.server.BackendServer.Fail;
import com.daltaro.wenlvronghe.server.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final JsonObject root;
    /** 新记录的编号, 从种子数据用不到的 5000 起 */
    private int serial = 5000;

    private Store(JsonObject root) {
        this.root = root;
    }

    /** 种子数据: 系统属性 server.data, 否则 stubs/server/data.json, 否则类路径上的 data.json */
    static Store load() throws IOException {
        String text;
        Path file = Paths.get(System.getProperty("server.data", "stubs/server/data.json"));
        if (Files.exists(file)) {
            text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/data.json")) {
                if (in == null)
                    throw new IOException("seed data not found: " + file.toAbsolutePath());
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        Matcher m = Pattern.compile("\\{([dt])([+-]\\d+)}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            LocalDate day = LocalDate.now().plusDays(Integer.parseInt(m.group(2)));
            String v = "d".equals(m.group(1)) ? day.format(DAY)
                    : String.valueOf(day.atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
            m.appendReplacement(sb, v);
        }
        m.appendTail(sb);
        return new Store(BackendServer.gson.fromJson(sb.toString(), JsonObject.class));
    }

    /** 一类记录(活的对象, 改动即改状态) */
    List<JsonObject> list(String kind) {
        List<JsonObject> out = new ArrayList<>();
        if (!root.has(kind))
            root.add(kind, new JsonArray());
        for (JsonElement e : root.getAsJsonArray(kind))
            out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String kind, String field, String value) {
        for (JsonObject o : list(kind))
            if (value != null && value.equals(s(o, field)))
                return o;
        return null;
    }

    /** 必须存在的记录, 否则失败回答 */
    JsonObject need(String kind, String field, String value, String what) {
        JsonObject o = find(kind, field, value);
        if (o == null)
            throw new Fail(value == null ? "缺少" + what : what + "不存在");
        return o;
    }

    void add(String kind, JsonObject o) {
        list(kind);
        root.getAsJsonArray(kind).add(o);
    }

    String nextId() {
        return String.valueOf(++serial);
    }

    /** 区县筛选: 参数为城市自己的 id 或"全市"部门(deptRemark "2")时不筛 */
    Predicate<JsonObject> area(Req r, String param, String field) {
        for (JsonObject city : list("cities")) {
            if (s(city, "areaId").equals(r.p(param)))
                return o -> true;
            for (JsonElement d : city.getAsJsonArray("dictList"))
                if ("2".equals(s(d.getAsJsonObject(), "deptRemark")) && s(d.getAsJsonObject(), "deptId").equals(r.p(param)))
                    return o -> true;
        }
        return eq(r, param, field);
    }

    JsonObject user(Req r) {
        return need("users", "userId", r.p("userId"), "用户");
    }

    /** 在字符串数组字段 field 里有 id 的用户(想去、收藏了某条记录的人) */
    List<JsonObject> markedBy(String field, String id) {
        return filter(list("users"), u -> strings(u, field).contains(id));
    }

    // ---- 通用小工具 ----

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String field) {
        String v = s(o, field);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    static void inc(JsonObject o, String field, int by) {
        o.addProperty(field, String.valueOf(n(o, field) + by));
    }

    /** 键值对造对象: obj("a", "1", "b", x) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement)
                o.add((String) kv[i], (JsonElement) v);
            else if (v != null)
                o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    /** 复制记录, 只留给定字段(字段名相同时) */
    static JsonObject pick(JsonObject src, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields)
            if (src != null && src.has(f))
                o.add(f, src.get(f).deepCopy());
        return o;
    }

    static JsonArray arr(Collection<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items)
            a.add(o);
        return a;
    }

    static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        if (o.has(field))
            for (JsonElement e : o.getAsJsonArray(field))
                out.add(e.getAsString());
        return out;
    }

    /** 在字符串数组字段里加入或去掉一个值, 返回是否有变化 */
    static boolean toggle(JsonObject o, String field, String value, boolean add) {
        List<String> values = strings(o, field);
        if (add == values.contains(value))
            return false;
        if (add)
            values.add(value);
        else
            values.remove(value);
        JsonArray a = new JsonArray();
        for (String v : values)
            a.add(v);
        o.add(field, a);
        return true;
    }

    static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items)
            if (keep.test(t))
                out.add(t);
        return out;
    }

    /** 参数给了(非空)时记录的字段必须等于它 */
    static Predicate<JsonObject> eq(Req r, String param, String field) {
        String v = r.p(param);
        return o -> v == null || v.equals(s(o, field));
    }

    /** 关键词出现在任一字段里 */
    static boolean matches(JsonObject o, String keyword, String... fields) {
        for (String f : fields)
            if (s(o, f) != null && s(o, f).contains(keyword))
                return true;
        return false;
    }

    /** 分页: pageIndex 是首行的偏移, pageNum 是页大小 */
    static List<JsonObject> page(List<JsonObject> all, Req r) {
        int from = num(r, "pageIndex", 0);
        int size = num(r, "pageNum", 20);
        if (from < 0 || size <= 0)
            throw new Fail("分页参数错误");
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static int num(Req r, String param, int dflt) {
        try {
            return r.p(param) == null ? dflt : Integer.parseInt(r.p(param));
        } catch (NumberFormatException e) {
            throw new Fail("参数" + param + "不是数字");
        }
    }

    /** 请求里的坐标(Lat/Lon 或 lat/lon), 没有时为 null */
    static double[] point(Req r) {
        String lat = r.p("Lat") != null ? r.p("Lat") : r.p("lat");
        String lon = r.p("Lon") != null ? r.p("Lon") : r.p("lon");
        if (lat == null || lon == null)
            return null;
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
        } catch (NumberFormatException e) {
            throw new Fail("坐标参数错误");
        }
    }

    /** 数组字段 field 里 idField 等于 id 的一项(活动的场次、活动室的时段), 没有时为 null */
    static JsonObject entry(JsonObject o, String field, String idField, String id) {
        for (JsonElement e : o.getAsJsonArray(field))
            if (s(e.getAsJsonObject(), idField).equals(id))
                return e.getAsJsonObject();
        return null;
    }

    /** 两点间的球面距离(公里) */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** 给各行写上离 p 的距离(公里, 两位小数, 如 "1.25") */
    static List<JsonObject> withDistance(List<JsonObject> rows, double[] p, String latField, String lonField) {
        for (JsonObject o : rows)
            o.addProperty("distance", String.format(Locale.ROOT, "%.2f", km(p[0], p[1], Double.parseDouble(s(o, latField)), Double.parseDouble(s(o, lonField)))));
        return rows;
    }

    /** 由近到远(行上要有 distance) */
    static final Comparator<JsonObject> NEAREST = Comparator.comparingDouble(o -> Double.parseDouble(s(o, "distance")));

    /** "附近"的半径(公里) */
    static final double NEAR_KM = 30;

    /** 附近(NEAR_KM 内)的行(行上要有 distance) */
    static List<JsonObject> nearby(List<JsonObject> rows) {
        return filter(rows, o -> Double.parseDouble(s(o, "distance")) <= NEAR_KM);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static String now() {
        return LocalDateTime.now().format(MINUTE);
    }

    static String nowSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
