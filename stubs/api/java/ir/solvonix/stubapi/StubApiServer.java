package ir.solvonix.stubapi;

// Stand-in for the app's backend, which is not part of this project. A small HTTP server on a
// loopback port that answers, under /api/, the routes the TV screens call, from
// stubapi/data.json. Test side only: tests and the start run it in-process.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class StubApiServer {

    private static final int PAGE_SIZE = 12;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject data;
    private final Map<Integer, JsonObject> genres = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Set<Integer> subscribed = Collections.synchronizedSet(new HashSet<>());
    private HttpServer server;
    private String sentPhone, sentCode, verifiedPhone;

    private StubApiServer() {
        InputStream in = StubApiServer.class.getResourceAsStream("/stubapi/data.json");
        data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement g : data.getAsJsonArray("genres")) {
            genres.put(g.getAsJsonObject().get("id").getAsInt(), g.getAsJsonObject());
        }
        for (JsonElement u : data.getAsJsonArray("users")) users.add(u.getAsJsonObject());
    }

    public static StubApiServer start() {
        StubApiServer stub = new StubApiServer();
        try {
            stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        stub.server.createContext("/api/", stub::handle);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public void setSubscribed(int userId, boolean value) {
        if (value) subscribed.add(userId); else subscribed.remove(userId);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object body;
        try {
            String[] raw = ex.getRequestURI().getRawPath().substring("/api/".length()).split("/");
            String[] s = new String[raw.length];
            for (int i = 0; i < raw.length; i++) {
                s[i] = URLDecoder.decode(raw[i].replace("+", "%2B"), "UTF-8");
            }
            body = route(s, form(ex));
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] out = body == null ? "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8)
                : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The answer for path segments s (the last one is the unchecked key), or null for 404. */
    private Object route(String[] s, Map<String, String> f) {
        if (is(s, "genre/all/*")) return data.get("genres");
        if (is(s, "country/all/*")) return data.get("countries");
        if (is(s, "movie/by/filtres/*/*/*/*")) return page(filter("movie", num(s[3]), 0), s[4], num(s[5]));
        if (is(s, "serie/by/filtres/*/*/*/*")) return page(filter("serie", num(s[3]), 0), s[4], num(s[5]));
        if (is(s, "poster/by/filtres/*/*/*/*/*")) return page(filter(null, num(s[3]), num(s[4])), s[5], num(s[6]));
        if (is(s, "movie/by/*/*")) {
            for (JsonObject p : posters()) if (p.get("id").getAsInt() == num(s[2])) return out(p);
            return null;
        }
        if (is(s, "season/by/serie/*/*")) {
            JsonElement seasons = data.getAsJsonObject("seasons").get(s[3]);
            return seasons == null ? new JsonArray() : seasons;
        }
        if (is(s, "search/*/*")) {
            String q = s[1].trim().toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonObject p : posters()) {
                if (p.get("title").getAsString().toLowerCase().contains(q)) found.add(out(p));
            }
            JsonObject d = new JsonObject();
            d.add("posters", found);
            return d;
        }
        if (is(s, "first/*")) {
            JsonArray rows = new JsonArray();
            for (JsonElement g : data.getAsJsonArray("genres")) {
                int id = g.getAsJsonObject().get("id").getAsInt();
                JsonObject row = genre(id);
                row.add("posters", page(filter(null, id, 0), "created", 0));
                rows.add(row);
            }
            JsonObject d = new JsonObject();
            d.add("genres", rows);
            return d;
        }
        if (is(s, "user/login/*")) {
            JsonObject u = user(f.get("mobile"));
            if (u == null || !u.get("password").getAsString().equals(f.get("password"))) {
                return answer(500, "شماره موبایل یا رمز عبور اشتباه است");
            }
            return userAnswer(u, "ورود با موفقیت انجام شد");
        }
        if (is(s, "user/sendcode/*")) {
            String phone = f.get("phone_number");
            if (phone == null || phone.isEmpty()) return answer(500, "شماره موبایل را وارد کنید");
            if (user(phone) != null) return answer(500, "این شماره قبلا ثبت نام شده است");
            sentPhone = phone;
            sentCode = String.valueOf(1000 + random.nextInt(9000));
            System.out.println("[stub-api] SMS to " + phone + ": code " + sentCode);
            return answer(200, "کد تایید ارسال شد");
        }
        if (is(s, "user/checkcode/*")) {
            if (sentCode == null || !sentCode.equals(f.get("check_code"))) return answer(500, "کد تایید اشتباه است");
            verifiedPhone = sentPhone;
            return answer(200, "شماره موبایل تایید شد");
        }
        if (is(s, "user/register/*")) {
            String name = f.get("username"), password = f.get("password");
            if (verifiedPhone == null || user(verifiedPhone) != null) return answer(500, "ابتدا شماره موبایل را تایید کنید");
            if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
                return answer(500, "نام و رمز عبور را وارد کنید");
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", users.size() + 1);
            u.addProperty("name", name);
            u.addProperty("mobile", verifiedPhone);
            u.addProperty("password", password);
            users.add(u);
            verifiedPhone = null;
            return userAnswer(u, "ثبت نام با موفقیت انجام شد");
        }
        if (is(s, "user/resetpassword/*")) {
            JsonObject u = user(f.get("mobile"));
            if (u == null) return answer(500, "کاربری با این شماره پیدا نشد");
            String password = String.valueOf(100000 + random.nextInt(900000));
            u.addProperty("password", password);
            System.out.println("[stub-api] SMS to " + u.get("mobile").getAsString() + ": new password " + password);
            return answer(200, "رمز عبور جدید پیامک شد");
        }
        if (is(s, "version/check/*/*/*")) {
            JsonObject a = answer(200, "");
            a.addProperty("subscribed", subscribed.contains(num(s[3])));
            return a;
        }
        return null;
    }

    private static boolean is(String[] s, String pattern) {
        String[] p = pattern.split("/");
        if (p.length != s.length) return false;
        for (int i = 0; i < p.length; i++) {
            if (!p[i].equals("*") && !p[i].equals(s[i])) return false;
        }
        return true;
    }

    private static int num(String value) {
        return Integer.parseInt(value);
    }

    private List<JsonObject> posters() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("posters")) list.add(p.getAsJsonObject());
        return list;
    }

    /** Posters of the type (null = any) with the genre and country (0 = any). */
    private List<JsonObject> filter(String type, int genre, int country) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posters()) {
            if (type != null && !type.equals(p.get("type").getAsString())) continue;
            if (genre != 0 && !ids(p, "genres").contains(genre)) continue;
            if (country != 0 && !ids(p, "countries").contains(country)) continue;
            list.add(p);
        }
        return list;
    }

    private static List<Integer> ids(JsonObject p, String key) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray(key)) ids.add(e.getAsInt());
        return ids;
    }

    /** Sorts by the order key and returns page number page (from 0) of PAGE_SIZE posters. */
    private JsonArray page(List<JsonObject> list, String order, int page) {
        Comparator<JsonObject> byId = Comparator.comparingDouble(p -> -number(p, "id"));
        Comparator<JsonObject> c;
        switch (order) {
            case "rating": case "imdb": case "year": case "views":
                c = Comparator.comparingDouble((JsonObject p) -> -number(p, order)).thenComparing(byId);
                break;
            case "title":
                c = Comparator.comparing((JsonObject p) -> p.get("title").getAsString()).thenComparing(byId);
                break;
            default:
                c = byId;
        }
        list.sort(c);
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < list.size() && i < (page + 1) * PAGE_SIZE; i++) {
            out.add(out(list.get(i)));
        }
        return out;
    }

    private static double number(JsonObject p, String key) {
        return p.has(key) ? p.get(key).getAsDouble() : 0;
    }

    /** A poster as the app reads it: entity fields only, genres as {id,title}. */
    private JsonObject out(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "title", "type", "description", "year", "duration", "imdb", "image", "cover"}) {
            if (p.has(key)) o.add(key, p.get(key));
        }
        JsonArray g = new JsonArray();
        for (int id : ids(p, "genres")) g.add(genre(id));
        o.add("genres", g);
        o.add("sources", p.has("sources") ? p.get("sources") : new JsonArray());
        return o;
    }

    private JsonObject genre(int id) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.add("title", genres.get(id).get("title"));
        return g;
    }

    private JsonObject user(String mobile) {
        for (JsonObject u : users) if (u.get("mobile").getAsString().equals(mobile)) return u;
        return null;
    }

    private static JsonObject answer(int code, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("message", message);
        return a;
    }

    private static JsonObject userAnswer(JsonObject u, String message) {
        JsonObject a = answer(200, message);
        a.add("id", u.get("id"));
        a.add("name", u.get("name"));
        return a;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
