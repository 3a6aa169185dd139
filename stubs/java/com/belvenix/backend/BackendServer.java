package com.belvenix.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's server, which cannot be had here: a small HTTP server on a free loopback
 * port that answers plugin.php?id=cutv_shake:api_&lt;name&gt; as the app's tasks call it. Its
 * state is held in memory, seeded from stubs/backend.json, and each endpoint works on its input
 * and on that state. A reply has status "1" on success, "0" with a message otherwise.
 */
public class BackendServer {

    /** Rows in one page of a list. */
    public static final int PAGE_SIZE = 10;

    public interface Endpoint {
        JsonObject handle(Request request);
    }

    /** An api for the signed-in user (the user of the request's userkey). */
    public interface UserEndpoint {
        JsonObject handle(Request request, JsonObject user);
    }

    /** An api that answers with a web page, or with a PNG picture's bytes. */
    public interface Page {
        Object html(Request request);
    }

    /** A file sent in a multipart form: its field name, file name and bytes. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The parameters of one call, from its query and its form, and the files of a multipart form. */
    public static class Request {
        final Map<String, String> params = new HashMap<String, String>();
        public final List<Part> files = new ArrayList<Part>();

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    /** The stored state, one array of rows per table, as read from the data file. */
    public final JsonObject db;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, Page> pages = new HashMap<String, Page>();
    private final HttpServer server;

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The seed's paths on the stand-in ("/plugin.php?...", such as its pictures, and "/news/..." pages) are made absolute on its host.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend.json")), StandardCharsets.UTF_8);
        db = JsonParser.parseString(seed.replace("\"/", "\"" + host() + "/")).getAsJsonObject();
        UserApi.register(this);
        // 4 Video and audio
        VideoApi.register(this);
        // 5 Uploads and reports
        UploadApi.register(this);
        // 6 Group buys
        GrouponApi.register(this);
        // 7 Coupons and maps
        CouponApi.register(this);
        // 8 Shows and UGC
        ShowsApi.register(this);
        // 9 Registration and friends
        SocialApi.register(this);
        // 10 Prizes and games
        PrizeApi.register(this);
        // 11 The start and the main tabs
        StartApi.register(this);
        // 12 Home page, push, programs, messages
        HomeApi.register(this);
        server.createContext("/", exchange -> serve(exchange));
        server.start();
    }

    /** The base address that the app's UrlUtil.host takes. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String api, Endpoint endpoint) {
        endpoints.put(api, endpoint);
    }

    /** An api that answers "请先登录" to a request without a signed-in user. */
    public void onUser(String api, UserEndpoint endpoint) {
        on(api, request -> user(request) == null ? fail("请先登录") : endpoint.handle(request, user(request)));
    }

    public void onPage(String api, Page page) {
        pages.put(api, page);
    }

    public JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of the table that are kept, in stored order or newest first. */
    public JsonArray rows(String table, boolean newestFirst, Predicate<JsonObject> keep) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table(table)) {
            if (keep.test(row.getAsJsonObject())) {
                rows.asList().add(newestFirst ? 0 : rows.size(), row);
            }
        }
        return rows;
    }

    /** The user's rows of the table (by uid), newest first. */
    public JsonArray mine(String table, JsonObject user) {
        return rows(table, true, row -> user.get("uid").equals(row.get("uid")));
    }

    /** The field's text, "" when it is missing. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The time now, as the app shows times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Changes the user's credits, with a record of the change in "credit_records" (My credit records). */
    public void credit(JsonObject user, int change, String content) {
        if (change == 0) {
            return;
        }
        user.addProperty("credits", String.valueOf(user.get("credits").getAsInt() + change));
        JsonObject record = new JsonObject();
        record.add("uid", user.get("uid"));
        record.addProperty("content", content);
        record.addProperty("credit", (change > 0 ? "+" : "") + change);
        record.addProperty("dateline", now());
        table("credit_records").add(record);
    }

    /** The signed-in user whose key the request carries, or null. */
    public JsonObject user(Request request) {
        String key = request.param("userkey");
        return key == null || key.isEmpty() ? null : find("users", "userkey", key);
    }

    public static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.addProperty("message", message);
        return reply;
    }

    /** Page "page" (from 1) of the rows, with info.num the count of pages. */
    public static JsonObject page(JsonArray rows, Request request) {
        int page = Math.max(1, request.intParam("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.add(rows.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("num", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        info.addProperty("page", page);
        JsonObject reply = ok("", data);
        reply.add("info", info);
        return reply;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        // The first "id" of the query names the api, so that a parameter may be called id too.
        String query = exchange.getRequestURI().getRawQuery();
        String id = query == null ? null : URLDecoder.decode(query.split("&")[0], "UTF-8");
        id = id != null && id.startsWith("id=") ? id.substring(3) : null;
        parseForm(query == null || query.indexOf('&') < 0 ? null : query.substring(query.indexOf('&') + 1), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        }
        Endpoint endpoint = id != null && id.startsWith("cutv_shake:api_") ? endpoints.get(id.substring(15)) : null;
        Page page = id != null && id.startsWith("cutv_shake:api_") ? pages.get(id.substring(15)) : null;
        Object reply;
        try {
            reply = page != null ? page.html(request) : endpoint == null ? fail("unknown api: " + id) : endpoint.handle(request);
        } catch (RuntimeException e) {
            reply = fail("bad request: " + e);
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png"
                : (reply instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(endpoint == null && page == null ? 404 : 200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body at its boundary into text fields and files. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        // ISO-8859-1 keeps one char per byte, so positions in the text are positions in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0 && !text.startsWith("--", start + delimiter.length())) {
            int headersStart = start + delimiter.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(text.substring(headersStart, headersEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            byte[] bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            if (fileName == null) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                request.files.add(new Part(name, fileName, bytes));
            }
            start = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        return i < 0 ? null : headers.substring(i + key.length() + 4, headers.indexOf('"', i + key.length() + 4));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
