/*
 * Stand-in for the app's backend server (https://www.service.example/ta/), which can't be had here.
 * A small HTTP server on a loopback port: state in memory, seeded from stubs/backend/seed.json,
 * answering the app's form POSTs at /ta/api/<path> with the reply shapes the app parses:
 * {"status":{"succeed":1,"error_code":0,"error_desc":""},"data":...}. A missing or unknown token
 * answers error_code 404. What the app sends is stored, so a later call shows its effect.
 * It also serves plain placeholder images at /ta/img/<rrggbb>.png.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class Backend {
    /** The seed data file; the setting "standin.seed" points elsewhere. */
    public static final String SEED = System.getProperty("standin.seed", "stubs/backend/seed.json");

    /** A refused call: its code and text go into the reply's status. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One call: its form values and the token's user, if any. */
    public class Call {
        public final Map<String, String> params;
        private final String token;

        Call(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null) {
                throw new Fail(400, "缺少参数" + name);
            }
            return value;
        }

        /** The value as a number; one that is not is refused with code 1 and this message. */
        public double decimal(String name, String failure) {
            try {
                return Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                throw new Fail(1, failure);
            }
        }

        /** The value as a whole number; one that is not is refused with code 1 and this message. */
        public int whole(String name, String failure) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                throw new Fail(1, failure);
            }
        }

        /** The logged-in user; a missing or unknown token is refused with 404. */
        public JsonObject user() {
            JsonObject user = token == null ? null : tokens.get(token);
            if (user == null) {
                throw new Fail(404, "请重新登录");
            }
            return user;
        }
    }

    interface Endpoint {
        /** The reply's fields besides status, usually "data". */
        JsonObject handle(Call call);
    }

    private final HttpServer server;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** The seeded state; endpoints change it in place. */
    public final JsonObject db;

    private Backend() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/ta/", this::serve);
        Accounts.register(this);
        Content.register(this);
        Payments.register(this);
        Charging.register(this);
        Wallet.register(this);
        Stations.register(this);
        Statistics.register(this);
        UserCards.register(this);
        dateRecords();
    }

    /** Starts a fresh stand-in on a free loopback port. */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address the app's setting takes, ending in "/ta/". */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ta/";
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public static JsonObject reply(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** Rows [start, start + limit) of the form's paging; isEnd is 1 while more rows follow, else 0. */
    public static JsonObject page(Call call, JsonArray rows) {
        int start = Integer.parseInt(call.param("start"));
        int limit = Integer.parseInt(call.param("limit"));
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + limit); i++) {
            data.add(rows.get(i));
        }
        JsonObject reply = reply(data);
        reply.addProperty("isEnd", start + limit < rows.size() ? 1 : 0);
        return reply;
    }

    /** The rows of a table that belong to the user, newest first. */
    public JsonArray mine(String table, JsonObject user) {
        JsonArray rows = new JsonArray();
        JsonArray all = table(table);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (row.get("loginName").getAsString().equals(user.get("loginName").getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The logged-in user, who must be an operator. */
    public static JsonObject operator(Call call) {
        JsonObject user = call.user();
        if ("0".equals(user.get("operatorRole").getAsString())) {
            throw new Fail(1, "您不是运营商");
        }
        return user;
    }

    /** The operator's stations. */
    public java.util.List<JsonObject> stations(JsonObject operator) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : table("stations")) {
            if (e.getAsJsonObject().get("operator").getAsString().equals(operator.get("loginName").getAsString())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The operator a station belongs to. */
    public JsonObject owner(JsonObject station) {
        return find("users", "loginName", station.get("operator").getAsString());
    }

    /** The plugs at the operator's stations, or at the one station when stationId is not null. */
    public java.util.List<JsonObject> plugs(JsonObject operator, String stationId) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject station : stations(operator)) {
            String id = station.get("stationId").getAsString();
            if (stationId != null && !stationId.equals(id)) {
                continue;
            }
            for (JsonElement e : table("plugs")) {
                if (e.getAsJsonObject().get("stationId").getAsString().equals(id)) {
                    rows.add(e.getAsJsonObject());
                }
            }
        }
        return rows;
    }

    /** The charge records at the operator's plugs, oldest first. */
    public JsonArray records(JsonObject operator) {
        java.util.Set<String> mine = new java.util.HashSet<>();
        for (JsonObject plug : plugs(operator, null)) {
            mine.add(plug.get("plugId").getAsString());
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : table("records")) {
            if (mine.contains(e.getAsJsonObject().get("plugId").getAsString())) {
                rows.add(e);
            }
        }
        return rows;
    }

    /**
     * Seeded records say when they happened relative to today ("daysAgo", or "monthsAgo" with
     * "day"), so that yesterday and last month always have figures; this gives them their dates.
     */
    private void dateRecords() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : table("records")) {
            JsonObject record = e.getAsJsonObject();
            java.util.Calendar at = java.util.Calendar.getInstance();
            if (record.has("monthsAgo")) {
                at.add(java.util.Calendar.MONTH, -record.get("monthsAgo").getAsInt());
                at.set(java.util.Calendar.DAY_OF_MONTH, record.get("day").getAsInt());
            } else if (record.has("daysAgo")) {
                at.add(java.util.Calendar.DAY_OF_MONTH, -record.get("daysAgo").getAsInt());
            } else {
                continue;
            }
            String[] time = record.get("time").getAsString().split(":");
            at.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            at.set(java.util.Calendar.MINUTE, Integer.parseInt(time[1]));
            at.set(java.util.Calendar.SECOND, 0);
            String start = format.format(at.getTime());
            at.add(java.util.Calendar.MINUTE, (int) (record.get("hours").getAsDouble() * 60));
            record.addProperty("payTime", start);
            record.addProperty("chargeStartTime", start);
            record.addProperty("chargeEndTime", format.format(at.getTime()));
            record.addProperty("date", start.substring(0, 10));
        }
    }

    /** The first row of the table whose field has this value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** A new row of the user's in the table, with the next id. */
    public JsonObject insert(String table, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", table(table).size() + 1);
        if (user != null) {
            row.addProperty("loginName", user.get("loginName").getAsString());
        }
        table(table).add(row);
        return row;
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** Issues a new token for the user. */
    String login(JsonObject user) {
        String token = "t-" + UUID.randomUUID();
        tokens.put(token, user);
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/ta/".length());
        if (path.startsWith("img/")) {
            image(exchange, path.substring(4).replace(".png", ""));
            return;
        }
        if (path.equals("cmb/gateway")) {
            Payments.gateway(exchange);
            return;
        }
        JsonObject reply;
        Endpoint endpoint = path.startsWith("api/") ? routes.get(path.substring(4)) : null;
        if (endpoint == null) {
            reply = status(404, 0, "未知的接口" + path);
        } else {
            try {
                Call call = new Call(form(exchange), exchange.getRequestHeaders().getFirst("token"));
                synchronized (this) {
                    reply = endpoint.handle(call);
                }
                reply.add("status", status(0, 1, "").getAsJsonObject("status"));
            } catch (Fail fail) {
                reply = status(fail.code, 0, fail.getMessage());
            }
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject status(int code, int succeed, String desc) {
        JsonObject status = new JsonObject();
        status.addProperty("succeed", succeed);
        status.addProperty("error_code", code);
        status.addProperty("error_desc", desc);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return reply;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /** A 48 x 48 square of the colour the name gives. */
    private static void image(HttpExchange exchange, String rgb) throws IOException {
        int color;
        try {
            color = Integer.parseInt(rgb, 16);
        } catch (NumberFormatException e) {
            color = 0x9e9e9e;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
