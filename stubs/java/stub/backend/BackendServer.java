/*
 * Stand-in for the app's backend server (the "admin-api" service the app talks to), which can't be
 * had here. A small working HTTP server on the JDK's com.sun.net.httpserver plus Gson, listening on
 * 127.0.0.1 only, with all state in memory: it stores what it is sent and answers from what it
 * holds. Tenants, departments, posts and the latest app version come from /stub/backend/seed.json
 * on the class path; users and meetings start empty (register first).
 *
 * Start it on its own:  java -cp <classes>:gson-2.10.1.jar stub.backend.BackendServer [port]  (default 8080)
 * or in-process:        BackendServer s = BackendServer.start(0); s.baseUrl(); ... s.stop();
 *
 * Replies: {"code":0,"msg":"...","data":...}; failures code 400/500 with a Chinese msg, 401 without
 * a valid "Authorization: Bearer <token>"; lists {"list":[...],"total":N} paged by pageNo (from 1)
 * and pageSize. SMS codes are printed on stdout and kept for lastCode(mobile); a code stays valid
 * for 5 minutes or until a new one is sent for the same mobile and scene. workTimeStr on the work
 * card is the yyyy-MM-dd date the user joined the tenant ("" before joining).
 */
package stub.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request goes through handle: parse collects the query, then the JSON, form or multipart
 * body, into one Req, and the routing and all in-memory state run under the server's lock, which
 * lastCode and signature also take. route picks a method by the "METHOD path" after /admin-api,
 * and most methods resolve the caller's user from the Bearer token through me. A Fail thrown
 * anywhere becomes a reply carrying its code and message, sent with HTTP 200 except for 404. Any
 * other exception becomes code 500, also with HTTP 200.
 */
public class BackendServer {

    private static final String API = "/admin-api";
    private static final long CODE_TTL = 5 * 60_000L;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final JsonArray tenants, depts, posts;
    private final JsonObject appVersion;
    private final List<User> users = new ArrayList<>();
    private final List<JsonObject> meetings = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // "mobile#scene" -> {code, expiry}
    private final Map<String, String> lastCodes = new HashMap<>();
    private long nextMeetingId = 1;

    private static final class User {
        long id, createTime, joinTime;
        String username, nickname, password, mobile, email;
        int sex;
        JsonObject tenant;
        byte[] signature;
    }

    /** A failure reply: its code and the message the app shows. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One parsed request: query, JSON, form or multipart values in p, file parts in files. */
    private static final class Req {
        String method, path, host;
        String auth;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private BackendServer(int port) throws Exception {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/stub/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("/stub/backend/seed.json not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        tenants = seed.getAsJsonArray("tenants");
        depts = seed.getAsJsonArray("depts");
        posts = seed.getAsJsonArray("posts");
        appVersion = seed.getAsJsonObject("appVersion");
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024, random);
        keys = gen.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at that port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start: " + e, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + API;
    }

    /** The latest SMS code sent to that mobile (any scene), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The latest app version record; tests may change it. */
    public JsonObject appVersion() {
        return appVersion;
    }

    /** The bytes of the last signature file that user uploaded, or null. */
    public synchronized byte[] signature(String username) {
        User u = find(username);
        return u == null ? null : u.signature;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + s.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            Req r = parse(ex);
            synchronized (this) {
                reply = route(r);
            }
        } catch (Fail f) {
            reply = reply(f.code, f.getMessage(), null);
            if (f.code == 404) status = 404;
        } catch (Exception e) {
            reply = reply(500, "服务器错误：" + e.getMessage(), null);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.path = ex.getRequestURI().getPath();
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (body.length == 0) return r;
        if (type.contains("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (!m.find()) throw new Fail(400, "请求格式错误");
            multipart(body, m.group(1), r);
        } else if (type.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        } else {
            try {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (!json.isJsonObject()) throw new Fail(400, "请求格式错误");
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (JsonParseException e) {
                throw new Fail(400, "请求格式错误");
            }
        }
        return r;
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body at its boundary; parts with a filename go to files. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\""), file = Pattern.compile(";\\s*filename=\"");
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher m = name.matcher(head);
            if (m.find()) {
                if (file.matcher(head).find()) r.files.put(m.group(1), content);
                else r.p.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static JsonObject reply(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(String msg, Object data) {
        return reply(0, msg, data);
    }

    // ---- routes ----

    private JsonObject route(Req r) {
        if (r.method.equals("GET") && r.path.equals("/saas-web/iot/api/ten/getBaseUrl")) return baseUrlFor(r);
        if (!r.path.startsWith(API + "/")) throw new Fail(404, "接口不存在");
        return switch (r.method + " " + r.path.substring(API.length())) {
            case "POST /system/auth/uniApp/send-sms-code" -> sendSms(r);
            case "POST /system/auth/uniApp/sms-register" -> register(r);
            case "POST /system/auth/uniApp/sms-resetPassword" -> resetPassword(r);
            case "GET /system/auth/uniApp/getPublicKey" -> ok("", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            case "POST /system/auth/uniApp/login" -> login(r);
            case "POST /system/auth/uniApp/sms-login" -> smsLogin(r);
            case "GET /system/app-version/latest" -> ok("", appVersion);
            case "GET /system/user/profile/getCurUserProfile" -> ok("", profile(me(r)));
            case "GET /system/user/profile/getWorkCard" -> workCard(me(r));
            case "PUT /system/user/profile/update" -> updateProfile(r);
            case "PUT /system/user/profile/update-password" -> updatePassword(r);
            case "POST /system/user/profile/update-signature" -> updateSignature(r);
            case "GET /system/tenant/uniApp/getTenantPageInfo" -> page(r, me(r), filter(tenants, "name", r.s("name")));
            case "PUT /system/user/uniApp/join-in-tenant" -> joinTenant(r);
            case "GET /system/user/uniApp/getUsersPage" -> usersPage(r);
            case "GET /system/user/uniApp/getDeptPage" -> page(r, me(r), filter(depts, "name", r.s("name")));
            case "GET /system/user/uniApp/getPostPage" -> page(r, me(r), filter(posts, "name", r.s("name")));
            case "POST /adm/meetingInfo" -> addMeeting(r);
            case "GET /adm/meetingInfo/list" -> meetingList(r);
            default -> throw new Fail(404, "接口不存在");
        };
    }

    private JsonObject baseUrlFor(Req r) {
        if (tenant(r.s("tenId")) == null) throw new Fail(400, "服务ID不存在");
        JsonObject o = new JsonObject();
        o.addProperty("baseURL", "http://" + (r.host == null ? "127.0.0.1:" + getPort() : r.host) + API);
        return ok("配置成功", o);
    }

    private JsonObject sendSms(Req r) {
        String mobile = r.s("mobile"), scene = r.s("scene");
        if (mobile.isEmpty()) throw new Fail(400, "请输入手机号");
        User u = byMobile(mobile);
        if (scene.equals("6") && u != null) throw new Fail(400, "手机号已注册");
        if ((scene.equals("1") || scene.equals("3")) && u == null) throw new Fail(400, "手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile + "#" + scene, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        lastCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + " (scene " + scene + "): " + code);
        return ok("验证码已发送", true);
    }

    private void checkCode(String mobile, String scene, String code) {
        String[] c = codes.get(mobile + "#" + scene);
        if (c == null || !c[0].equals(code)) throw new Fail(400, "验证码错误");
        if (System.currentTimeMillis() > Long.parseLong(c[1])) throw new Fail(400, "验证码已过期");
    }

    private JsonObject register(Req r) {
        String username = r.s("username"), mobile = r.s("mobile"), password = r.p.getOrDefault("password", "");
        if (username.isEmpty()) throw new Fail(400, "请输入用户名");
        if (mobile.isEmpty()) throw new Fail(400, "请输入手机号");
        if (password.isEmpty()) throw new Fail(400, "请输入密码");
        checkCode(mobile, r.p.getOrDefault("scene", "6"), r.s("code"));
        if (find(username) != null) throw new Fail(400, "用户名已存在");
        if (byMobile(mobile) != null) throw new Fail(400, "手机号已注册");
        User u = new User();
        u.id = users.size() + 1;
        u.username = username;
        u.nickname = r.s("nickname").isEmpty() ? username : r.s("nickname");
        u.password = password;
        u.mobile = mobile;
        u.createTime = System.currentTimeMillis();
        users.add(u);
        return ok("注册成功", u.id);
    }

    private JsonObject resetPassword(Req r) {
        String mobile = r.s("mobile"), password = r.p.getOrDefault("password", "");
        User u = byMobile(mobile);
        if (u == null) throw new Fail(400, "手机号未注册");
        checkCode(mobile, r.p.getOrDefault("scene", "3"), r.s("code"));
        if (password.isEmpty()) throw new Fail(400, "请输入新密码");
        u.password = password;
        return ok("密码已重置", true);
    }

    private JsonObject login(Req r) {
        String name = plain(r.s("mobile")), password = plain(r.p.getOrDefault("password", ""));
        User u = find(name);
        if (u == null) u = byMobile(name);
        if (u == null) throw new Fail(400, "账号不存在");
        if (!u.password.equals(password)) throw new Fail(400, "密码错误");
        return token(u);
    }

    private JsonObject smsLogin(Req r) {
        String mobile = r.s("mobile");
        User u = byMobile(mobile);
        if (u == null) throw new Fail(400, "手机号未注册");
        checkCode(mobile, r.p.getOrDefault("scene", "1"), r.s("code"));
        return token(u);
    }

    private JsonObject token(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", token);
        o.addProperty("userId", u.id);
        return ok("登录成功", o);
    }

    /** RSA-decrypts a base64 value with the server's private key; a value that doesn't decrypt is plain. */
    private String plain(String v) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(c.doFinal(Base64.getDecoder().decode(v)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    private User me(Req r) {
        String t = r.auth == null ? "" : r.auth.replaceFirst("(?i)^Bearer\\s+", "").trim();
        User u = tokens.get(t);
        if (u == null) throw new Fail(401, "账号未登录");
        return u;
    }

    private static JsonObject profile(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("nickname", u.nickname);
        o.addProperty("email", u.email);
        o.addProperty("mobile", u.mobile);
        o.addProperty("sex", u.sex);
        o.addProperty("createTime", u.createTime);
        o.add("tenant", u.tenant == null ? JsonNull.INSTANCE : u.tenant.deepCopy());
        return o;
    }

    private JsonObject workCard(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("mobile", u.mobile);
        o.addProperty("workTimeStr", u.tenant == null ? "" : Instant.ofEpochMilli(u.joinTime).atZone(ZoneId.systemDefault()).toLocalDate().toString());
        o.addProperty("companyFullName", u.tenant == null ? "" : u.tenant.get("name").getAsString());
        return ok("", o);
    }

    private JsonObject updateProfile(Req r) {
        User u = me(r);
        String mobile = r.s("mobile"), sex = r.s("sex");
        if (!mobile.isEmpty() && !mobile.equals(u.mobile) && byMobile(mobile) != null) throw new Fail(400, "手机号已注册");
        if (!sex.isEmpty() && !sex.matches("[012]")) throw new Fail(400, "性别不正确");
        if (!r.s("nickname").isEmpty()) u.nickname = r.s("nickname");
        if (!r.s("email").isEmpty()) u.email = r.s("email");
        if (!mobile.isEmpty()) u.mobile = mobile;
        if (!sex.isEmpty()) u.sex = Integer.parseInt(sex);
        return ok("修改成功", true);
    }

    private JsonObject updatePassword(Req r) {
        User u = me(r);
        if (!u.password.equals(r.p.getOrDefault("oldPassword", ""))) throw new Fail(400, "旧密码错误");
        String pw = r.p.getOrDefault("newPassword", "");
        if (pw.isEmpty()) throw new Fail(400, "请输入新密码");
        u.password = pw;
        return ok("修改成功", true);
    }

    private JsonObject updateSignature(Req r) {
        User u = me(r);
        byte[] file = r.files.get("signatureFile");
        if (file == null || file.length == 0) throw new Fail(400, "请上传签名文件");
        u.signature = file;
        return ok("签名已上传", true);
    }

    private JsonObject joinTenant(Req r) {
        User u = me(r);
        JsonObject t = tenant(r.s("tenantId"));
        if (t == null) throw new Fail(400, "组织不存在");
        u.tenant = new JsonObject();
        u.tenant.add("id", t.get("id"));
        u.tenant.add("name", t.get("name"));
        u.joinTime = System.currentTimeMillis();
        return ok("加入成功", true);
    }

    private JsonObject usersPage(Req r) {
        User me = me(r);
        JsonArray rows = new JsonArray();
        for (User u : users) {
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("nickname", u.nickname);
            o.addProperty("username", u.username);
            rows.add(o);
        }
        return page(r, me, filter(rows, "nickname", r.s("nickname")));
    }

    private JsonObject addMeeting(Req r) {
        User u = me(r);
        if (r.s("meetingName").isEmpty()) throw new Fail(400, "请输入会议名称");
        String date = millis(r.s("meetingDate"));
        if (date == null) throw new Fail(400, "会议日期不正确");
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextMeetingId++));
        for (String k : new String[]{"meetingName", "meetingType", "startTime", "endTime", "minutes", "joinerId",
                "meetingFileIds", "noteTakerId", "noteTakerName", "questionMasterId", "questionMasterName"})
            m.addProperty(k, r.p.get(k));
        m.addProperty("meetingDate", date);
        m.addProperty("meetingPersonNum", r.i("meetingPersonNum", 0));
        m.addProperty("creator", u.nickname);
        m.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        m.addProperty("tenantId", u.tenant == null ? null : u.tenant.get("id").getAsString());
        m.addProperty("deleted", false);
        meetings.add(m);
        return ok("会议已保存", m.get("id"));
    }

    private JsonObject meetingList(Req r) {
        User u = me(r);
        String name = r.s("meetingName"), date = r.s("meetingDate"), day = date.isEmpty() ? null : millis(date);
        if (!date.isEmpty() && day == null) throw new Fail(400, "会议日期不正确");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = meetings.size() - 1; i >= 0; i--) {
            JsonObject m = meetings.get(i);
            if (name.isEmpty() || m.get("meetingName").getAsString().contains(name))
                if (day == null || day.equals(m.get("meetingDate").getAsString())) rows.add(m);
        }
        return page(r, u, rows);
    }

    /** A yyyy-MM-dd date as epoch millis of its local midnight, as text; digits pass as they are; else null. */
    private static String millis(String date) {
        if (date.matches("\\d{9,}")) return date;
        try {
            return String.valueOf(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        } catch (DateTimeException e) {
            return null;
        }
    }

    // ---- lookups and paging ----

    private User find(String username) {
        return users.stream().filter(u -> u.username.equals(username)).findFirst().orElse(null);
    }

    private User byMobile(String mobile) {
        return users.stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    private JsonObject tenant(String id) {
        for (JsonElement t : tenants) if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject();
        return null;
    }

    private static List<JsonObject> filter(JsonArray rows, String field, String q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (q.isEmpty() || v != null && !v.isJsonNull() && v.getAsString().contains(q)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** One page of rows (pageNo from 1, default 1; pageSize default 10) as {list, total}; u is the caller, checked by me(r). */
    private static JsonObject page(Req r, User u, List<JsonObject> rows) {
        int no = Math.max(1, r.i("pageNo", 1)), size = r.i("pageSize", 10);
        if (size < 1) size = 10;
        JsonArray list = new JsonArray();
        rows.stream().skip((long) (no - 1) * size).limit(size).map(JsonObject::deepCopy).forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", rows.size());
        return ok("", o);
    }
}
