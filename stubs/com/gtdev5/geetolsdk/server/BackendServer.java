// Stand-in for the app-backend server (com.gtdev5 geetolsdk) on loopback; configuration in config.json.
package com.gtdev5.geetolsdk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BackendServer {
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2"
            + "AAAAFklEQVR42mP4P4OBJMQwqmFUw/DVAABeoJcQ6qV8zAAAAABJRU5ErkJggg==");
    private final HttpServer server;
    private final String base;
    private final JsonObject config;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private final Map<Integer, JsonObject> services = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int orders;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        config = JsonParser.parseString(new String(read(BackendServer.class.getResourceAsStream("config.json")), "UTF-8")
                .replace("{base}", base)).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() {
        try {
            BackendServer s = new BackendServer();
            System.setProperty("geetolsdk.url", s.base);
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Paths received so far, e.g. "app/update". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Form fields of the last request to that path. */
    public synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    /** The loaded configuration; tests may change it (e.g. newest.versioncode). */
    public JsonObject config() {
        return config;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(read(ex.getRequestBody()), "UTF-8").split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        requests.add(path);
        lastParams.put(path, p);
        if (path.startsWith("ad/")) {
            send(ex, 200, "image/png", PNG);
        } else if (images.containsKey(path)) {
            send(ex, 200, "image/jpeg", images.get(path));
        } else if (path.equals("help.html")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>使用帮助</h3><p>来电、短信和通知时闪光灯闪烁。</p></body></html>".getBytes("UTF-8"));
        } else {
            JsonObject answer = answer(path, p);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
            }
        }
    }

    private JsonObject answer(String path, Map<String, String> p) {
        JsonObject a = new JsonObject();
        a.addProperty("issucc", true);
        JsonObject entry = services.get(toInt(p.get("id")));
        if (path.matches("service/(details|reply|end)") && entry == null) {
            return fail("反馈不存在");
        }
        switch (path) {
            case "app/register":
                devices.add(p.get("device"));
                return a;
            case "app/update":
                for (String key : new String[]{"ads", "gds", "swt", "contract", "hpurl"}) {
                    a.add(key, config.get(key).deepCopy());
                }
                JsonObject vip = new JsonObject();
                vip.addProperty("isout", true);
                vip.addProperty("time", "");
                a.add("vip", vip);
                return a;
            case "app/news":
                JsonObject newest = config.getAsJsonObject("newest");
                a.addProperty("hasnew", newest.get("versioncode").getAsInt() > toInt(p.get("vercode")));
                a.add("vername", newest.get("vername"));
                a.add("downurl", newest.get("downurl"));
                return a;
            case "order/create":
                for (JsonElement g : config.getAsJsonArray("gds")) {
                    JsonObject gds = g.getAsJsonObject();
                    if (gds.get("gid").getAsInt() == toInt(p.get("pid"))) {
                        a.addProperty("package_str", "out_trade_no=" + (++orders) + "&gid=" + gds.get("gid")
                                + "&total_amount=" + gds.get("price").getAsString() + "&pway=" + p.get("pway"));
                        return a;
                    }
                }
                return fail("套餐不存在");
            case "service/add":
                int id = services.size() + 1;
                entry = new JsonObject();
                entry.addProperty("id", id);
                entry.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                entry.addProperty("status", 0);
                entry.addProperty("type", p.get("type"));
                entry.addProperty("title", p.get("type"));
                entry.addProperty("describe", p.get("content"));
                entry.addProperty("contact", p.get("contact"));
                entry.addProperty("device", p.get("device"));
                JsonArray img = new JsonArray();
                for (String s : p.getOrDefault("images", "").split(",")) {
                    if (!s.trim().isEmpty()) {
                        String name = "img/" + id + "_" + (img.size() + 1) + ".jpg";
                        images.put(name, Base64.getMimeDecoder().decode(s));
                        JsonObject image = new JsonObject();
                        image.addProperty("path", base + name);
                        img.add(image);
                    }
                }
                entry.add("img", img);
                entry.add("reply", new JsonArray());
                services.put(id, entry);
                a.addProperty("data", id);
                return a;
            case "service/list":
                JsonArray list = new JsonArray();
                for (int i = 1; i <= services.size(); i++) {
                    if (services.get(i).get("device").getAsString().equals(p.get("device"))) {
                        list.add(services.get(i));
                    }
                }
                a.add("data", list);
                return a;
            case "service/details":
                a.add("data", entry);
                return a;
            case "service/reply":
                JsonObject reply = new JsonObject();
                reply.addProperty("type", 1);
                reply.addProperty("describe", p.get("content"));
                reply.add("img", new JsonArray());
                entry.getAsJsonArray("reply").add(reply);
                entry.addProperty("status", 1);
                return a;
            case "service/end":
                entry.addProperty("status", 99);
                return a;
            default:
                return null;
        }
    }

    private static JsonObject fail(String msg) {
        JsonObject a = new JsonObject();
        a.addProperty("issucc", false);
        a.addProperty("msg", msg);
        return a;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
