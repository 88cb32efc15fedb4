/*
 * 后台接口替身 (backend stand-in), not part of the app: a small HTTP server that answers every endpoint the
 * app's models call, with the model's own paths and parameters, in the JSON shape of each model's bean.
 * State is kept in memory, loaded at start from the seed file stubs/server/data.json. Images are one
 * placeholder PNG made in code; uploaded avatars are kept and served back. The SMS codes it "sends" are
 * printed on its console, which plays the SMS device.
 * Run alone: mvn -q exec:java (port from the first argument, default 8090), or start(0) from tests.
 */
package com.daltaro.wenlvronghe.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    /** 一个接口的处理: 读请求, 返回回答的 data 部分(raw 接口返回整个回答) */
    interface Handler {
        JsonElement handle(Req r);
    }

    /** 参数缺失或不对: 回答失败状态, 信息放在 data 里(data 是文字的 bean)或 msg 里 */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** 接口: 成功状态码 ok ("0"/"1"/"200"; null = 处理器自己给出整个回答), data 是否文字 */
    static class Route {
        final String ok;
        final boolean text;
        final Handler h;

        Route(String ok, boolean text, Handler h) {
            this.ok = ok;
            this.text = text;
            this.h = h;
        }
    }

    /** 一次请求: 参数(查询串、表单、JSON 体、multipart 文本段合在一起), 上传的文件 */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        /** 参数值, 没给或为空串时为 null */
        String p(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }
    }

    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    static final byte[] PLACEHOLDER_PNG = png(64, 40, 0x7FA7C9);

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** 收到的每个请求的地址(路径和查询串), 按到达顺序 */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    final Random random = new Random();
    final Store db;
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        db = Store.load();
        EventApi.register(this);
        SpaceApi.register(this);
        UserApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start on port " + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** 最近一次"发给"该手机号的验证码 */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend stand-in: " + server.url() + " (种子用户 13800000000 / abc123)");
    }

    /** data 为列表或对象的接口 */
    void route(String path, String ok, Handler h) {
        routes.put(path, new Route(ok, false, h));
    }

    /** ResultBean 接口: 成功 "0", data 为文字 */
    void text(String path, Handler h) {
        routes.put(path, new Route("0", true, h));
    }

    /** 回答不套 status/data 的接口(裸数组, CityBean 的 state 等) */
    void raw(String path, Handler h) {
        routes.put(path, new Route(null, false, h));
    }

    private static JsonElement answer(Route rt, Req r) {
        try {
            JsonElement data = rt.h.handle(r);
            if (rt.ok == null)
                return data;
            JsonObject o = new JsonObject();
            o.addProperty("status", rt.ok);
            o.add("data", data);
            return o;
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "0".equals(rt.ok) ? "1" : "1".equals(rt.ok) ? "0" : "500");
            if (rt.text)
                o.addProperty("data", f.getMessage());
            o.addProperty("msg", f.getMessage());
            return o;
        }
    }

    /** 生成 6 位短信验证码, 打印在控制台(短信设备) */
    synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码: " + code);
        return code;
    }

    /** 核对并作废验证码 */
    synchronized boolean checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone)))
            return false;
        codes.remove(phone);
        return true;
    }

    /** 保存上传的图片, 返回它的相对地址 */
    synchronized String saveUpload(byte[] bytes) {
        String path = "/img/upload/" + (uploads.size() + 1) + "_" + System.currentTimeMillis() + ".png";
        uploads.put(path, bytes);
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestURI().toString());
            if (path.startsWith("/img/")) {
                byte[] img;
                synchronized (this) {
                    img = uploads.get(path);
                }
                send(ex, 200, "image/png", img != null ? img : PLACEHOLDER_PNG);
                return;
            }
            if (path.startsWith("/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route rt = routes.get(path);
            if (rt == null) {
                send(ex, 404, "application/json; charset=utf-8", "{\"status\":\"404\",\"data\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = read(ex);
            JsonElement answer;
            synchronized (this) {
                answer = answer(rt, r);
            }
            // 数据里的图片地址是相对的, 回答时指向本服务
            String json = gson.toJson(answer).replace("\"/img/", "\"" + url() + "/img/").replace("\"/h5/", "\"" + url() + "/h5/");
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** 网页地址(/h5/news/<id>.html 资讯正文, 其余为版本更新说明): 由数据生成的简单页面 */
    private synchronized String page(String path) {
        JsonObject news = db.find("news", "contentUrl", path);
        JsonObject v = db.root.getAsJsonObject("version");
        String title = news != null ? Store.s(news, "contentTitle") : "版本 " + Store.s(v, "versionNo");
        String body = news != null ? Store.s(news, "contentSecondTitle") : Store.s(v, "updateContent");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0)
            return r;
        if (type.startsWith("application/json")) {
            JsonObject o = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (o != null)
                for (Map.Entry<String, JsonElement> e : o.entrySet())
                    if (e.getValue().isJsonPrimitive())
                        r.params.put(e.getKey(), e.getValue().getAsString());
        } else if (type.startsWith("multipart/")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String s) throws IOException {
        if (s == null)
            return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                r.params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: 文本段进参数, 带文件名的段进 files */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, sep, 0);
        while (start >= 0) {
            int partStart = start + sep.length + 2;
            int next = indexOf(body, sep, partStart);
            if (next < 0)
                break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name");
                if (head.contains("filename="))
                    r.files.put(name, content);
                else if (name != null)
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0)
            i = head.indexOf(";" + key + "=\"");
        if (i < 0)
            return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** 单色 PNG 占位图 */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
