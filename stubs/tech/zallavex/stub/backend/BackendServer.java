// Stand-in for the study player's backend (https://app.example:4443/api/): every endpoint of data/server/** plus the OSS object store, on 127.0.0.1 with in-memory state.
package tech.zallavex.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's backend as a small HTTP server. Answers use the envelope {code, success, message, data};
 * a refused business call is HTTP 200 with success false, a call without a usable token is HTTP 401.
 * Tokens are RS256 JWTs signed with this server's own key. Tests drive what only a payment or an
 * operator could change through the public methods (setMembership, payOrder, setTokenUsable, ...).
 */
public class BackendServer {
    public interface Handler { Object handle(Req q) throws Exception; }

    /** One request: the user id is set when the Authorization header carries a usable token. */
    public static final class Req {
        public final String method, path, token;
        public final com.sun.net.httpserver.Headers headers;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        public Long uid;
        private JsonObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            body = ex.getRequestBody().readAllBytes();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? null : auth.replace("Bearer ", "").trim();
        }

        public JsonObject json() {
            if (json == null) {
                JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** The first of the names present in the JSON body or the query, else null. */
        public String s(String... names) {
            for (String n : names) {
                String v = str(json(), n);
                if (v == null) v = query.get(n);
                if (v != null) return v;
            }
            return null;
        }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    }

    /** A raw answer (file download, object store), sent as is. */
    public static final class Raw {
        final int status; final String type; final byte[] body;
        /** Extra response headers (Location, Content-Range, ...). */
        public final Map<String, String> headers = new LinkedHashMap<>();
        public Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
    }

    private static final Gson GSON = new Gson();
    private static final long CODE_VALID_MS = 5 * 60_000L, TOKEN_VALID_MS = 7 * 86_400_000L;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    public static final String WX_APP_ID = "wxstandin00000001", BUCKET = "subtitle-bucket";

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final List<JsonObject> codes = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<Long, JsonObject> memberships = new HashMap<>(), benefits = new HashMap<>(), rewards = new HashMap<>(),
            points = new HashMap<>(), levels = new HashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>(), orders = new LinkedHashMap<>(), tasks = new LinkedHashMap<>();
    private final Map<Long, Map<String, Long>> words = new HashMap<>();
    private final Map<Long, JsonObject> groups = new LinkedHashMap<>(), resources = new LinkedHashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private JsonObject latestApp;
    private BiFunction<String, byte[], String[]> transcriber = BackendServer::simpleTranscript;

    public BackendServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        setLatestApp("1.0", "当前版本", "study player".getBytes(StandardCharsets.UTF_8));
        routes();
    }

    public void start() { http.start(); }
    public void stop() { http.stop(0); }
    /** scheme://host:port, the value for the studyplayer.host setting. */
    public String origin() { return "http://127.0.0.1:" + http.getAddress().getPort(); }
    public String baseUrl() { return origin() + "/api/"; }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.baseUrl());
    }

    /** Adds a route: "METHOD path" (relative paths are under /api/); a path ending in * matches a prefix. */
    public synchronized void route(String key, Handler h) {
        String[] p = key.split(" ", 2);
        routes.put(p[0] + " " + (p[1].startsWith("/") ? p[1] : "/api/" + p[1]), h);
    }

    // ---- what tests and other stand-ins may set or read ----

    /** Makes the user a member of plan ("PROMONTH", "BASEMONTH") for days, or FREE when days <= 0. */
    public synchronized void setMembership(long userId, String plan, int days) {
        JsonObject m = membership(userId);
        boolean active = days > 0 && !"FREE".equals(plan);
        m.addProperty("membershipType", active ? plan : "FREE");
        m.addProperty("membershipStatus", active ? "ACTIVITY" : "EXPIRE");
        m.addProperty("startTime", iso(now()));
        m.addProperty("expireTime", iso(now() + days * 86_400_000L));
        m.addProperty("expireAt", now() + days * 86_400_000L);
        m.addProperty("updatedAt", iso(now()));
        if (active) benefits.put(userId, benefit(userId, plan));
    }

    /** Marks a token (with or without "Bearer ") usable or not; token-status and every call then follow it. */
    public synchronized void setTokenUsable(String token, boolean usable) {
        JsonObject t = tokens.get(token.replace("Bearer ", "").trim());
        if (t != null) t.addProperty("usable", usable);
    }

    /** Marks an order paid, as the payment provider's notice would, and grants its membership. */
    public synchronized void payOrder(String outTradeNo) {
        JsonObject o = orders.get(outTradeNo);
        o.addProperty("paid", true);
        o.addProperty("paymentTime", iso(now()));
        setMembership(o.get("userId").getAsLong(), str(o, "payPlan"), 30 * Math.max(1, o.get("quantity").getAsInt()));
        o.addProperty("membershipExpiryTime", str(membership(o.get("userId").getAsLong()), "expireTime"));
    }

    /** Recorded calls: "telemetry", "feedback", "tokenUsage", "mail". */
    public synchronized List<JsonObject> records(String kind) { return new ArrayList<>(records.computeIfAbsent(kind, k -> new ArrayList<>())); }

    /** The stored bytes at a served path, e.g. "oss/subtitle-bucket/a.mp3" or "files/...". */
    public synchronized byte[] blob(String path) { return blobs.get(path); }

    /** The numbers of a user's orders, oldest first, paid or not. */
    public synchronized List<String> orders(long userId) {
        return orders.values().stream().filter(o -> o.get("userId").getAsLong() == userId).map(o -> str(o, "outTradeNo")).collect(Collectors.toList());
    }

    /** The words in a user's word book on the server. */
    public synchronized List<String> wordbook(long userId) { return new ArrayList<>(words.getOrDefault(userId, Map.of()).keySet()); }

    /** What a finished audio-to-text task yields: (file name, audio bytes) -> {transcription JSON, translation JSON or null for none}. */
    public synchronized void setTranscriber(BiFunction<String, byte[], String[]> f) { transcriber = f; }

    public synchronized void setLatestApp(String version, String description, byte[] apkContent) throws IOException {
        latestApp = obj("name", "study_player", "deviceType", "MOBILE_PHONE", "version", version, "description", description);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("content.txt"));
            zip.write(apkContent);
        }
        blobs.put("files/app/" + version + ".apk", bytes.toByteArray());
    }

    public synchronized long addResourceGroup(String title, String category) {
        long id = nextId++;
        groups.put(id, obj("id", id, "title", title, "icon", "", "resourceSource", "OSS", "resourceType", "AUDIO", "rank", (int) id,
                "enable", true, "isDeleted", false, "category", category, "tags", new JsonArray(), "resourceNum", 0,
                "resourceDownloadNum", 0, "createdAt", now(), "updatedAt", now(), "isRecommend", false));
        return id;
    }

    /** Deletes a group and its resources; the next sync reports them deleted. */
    public synchronized void removeResourceGroup(long id) {
        obj(groups.get(id), "isDeleted", true, "updatedAt", now());
        resources.values().stream().filter(r -> r.get("groupId").getAsLong() == id).forEach(r -> obj(r, "isDeleted", true, "updatedAt", now()));
    }

    /** Sets fields of a resource group or resource ("isRecommend", true, "resourceSource", "BILIBILI", ...); the next sync reports them. */
    public synchronized void update(long id, Object... fieldsAndValues) {
        obj(obj(groups.containsKey(id) ? groups.get(id) : resources.get(id), fieldsAndValues), "updatedAt", now());
    }

    public synchronized long addResource(long groupId, String title, String fileName, byte[] content) {
        long id = nextId++;
        String path = "files/resources/" + id + "/" + fileName;
        blobs.put(path, content);
        resources.put(id, obj("id", id, "title", title, "url", origin() + "/" + path, "groupId", groupId, "icon", null,
                "duration", "00:00", "enable", true, "isDeleted", false, "createdAt", now(), "updatedAt", now(),
                "isRecommend", false, "resourceSource", "OSS", "fileName", fileName));
        JsonObject g = groups.get(groupId);
        obj(g, "resourceNum", g.get("resourceNum").getAsInt() + 1, "updatedAt", now());
        return id;
    }

    // ---- the endpoints ----

    private void routes() {
        // auth
        route("POST v1/auth/send-code", q -> {
            String phone = need(q.s("phone", "phoneNumber", "account"), "手机号为空"), type = q.s("type", "codeType", "scene");
            if ("register".equals(type) && byField("phone", phone) != null) throw fail("该手机号已注册");
            if ("resetPassword".equals(type) && byField("phone", phone) == null) throw fail("该手机号未注册");
            long sent = codes.stream().filter(c -> phone.equals(str(c, "phone")) && c.get("time").getAsLong() > now() - 86_400_000L).count();
            if (sent >= 5) return obj("phone", phone, "code", "LIMIT");
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.add(obj("phone", phone, "type", type, "code", code, "time", now(), "used", false));
            return obj("phone", phone, "code", code);
        });
        route("POST v1/auth/register", q -> {
            String name = need(q.s("username", "userName"), "用户名为空"), phone = need(q.s("phone"), "手机号为空");
            String password = need(q.s("password"), "密码为空");
            if (byField("userName", name) != null) throw fail("用户名已存在");
            if (byField("phone", phone) != null) throw fail("该手机号已注册");
            takeCode(phone, "register");
            JsonObject u = newUser(name, "PHONE");
            obj(u, "phone", phone, "phoneVerified", true);
            passwords.put(id(u), hash(password));
            return auth(u);
        });
        route("POST v1/auth/login", q -> {
            String who = need(q.s("userIdentifier"), "账号为空");
            JsonObject u = users.values().stream().filter(x -> who.equals(str(x, "userName")) || who.equals(str(x, "phone")) || who.equals(str(x, "email")))
                    .findFirst().orElse(null);
            if (u == null || !hash(q.s("password")).equals(passwords.get(id(u)))) throw fail("用户名或密码错误");
            u.addProperty("loginType", who.equals(str(u, "phone")) ? "PHONE" : who.equals(str(u, "email")) ? "EMAIL" : "USERNAME");
            return auth(u);
        });
        route("POST v1/auth/getWxParams", q -> GSON.toJson(obj("appId", WX_APP_ID)));
        route("POST v1/auth/wechat", q -> {
            String code = need(q.s("code"), "微信授权码为空"), openId = q.s("wechatOpenId");
            String wx = openId != null && !openId.isEmpty() ? openId : "o" + hash(code).substring(0, 27);
            JsonObject u = byField("wechatOpenId", wx);
            if (u == null) obj(u = newUser("微信用户" + nextId, "WECHAT"), "wechatOpenId", wx);
            u.addProperty("loginType", "WECHAT");
            return auth(u);
        });
        route("POST v1/auth/change-password", q -> {
            JsonObject u = me(q);
            if (!hash(q.s("oldPassword")).equals(passwords.get(id(u)))) throw fail("原密码错误");
            passwords.put(id(u), hash(need(q.s("newPassword"), "新密码为空")));
            revokeTokens(id(u));
            return auth(u);
        });
        route("POST v1/auth/forget-password", q -> {
            JsonObject u = byField("phone", need(q.s("phone"), "手机号为空"));
            if (u == null) throw fail("该手机号未注册");
            takeCode(str(u, "phone"), "resetPassword");
            passwords.put(id(u), hash(need(q.s("newPassword"), "新密码为空")));
            revokeTokens(id(u));
            return auth(u);
        });
        route("POST v1/auth/refresh-token", q -> {
            JsonObject u = me(q);
            setTokenUsable(q.token, false);
            return auth(u);
        });
        route("GET v1/auth/token-status", q -> obj("canUse", q.uid != null));
        route("POST v1/auth/verification/email", q -> {
            JsonObject u = me(q);
            record("mail", obj("to", need(str(u, "email"), "未绑定邮箱"), "kind", "verifyEmail"));
            u.addProperty("emailVerified", true);
            return null;
        });
        route("POST v1/auth/send-reset-password-email", q -> {
            JsonObject u = byField("email", need(q.s("email"), "邮箱为空"));
            if (u == null) throw fail("该邮箱未注册");
            record("mail", obj("to", str(u, "email"), "kind", "resetPassword", "deviceId", q.s("deviceId")));
            return null;
        });
        // user
        route("GET v1/users/getAvatar", q -> obj("id", id(user(q)), "avatar", str(user(q), "avatar"), "emailVerified", user(q).get("emailVerified")));
        route("POST v1/users/upload", q -> { me(q).addProperty("avatar", need(q.s("avatar"), "头像为空")); return null; });
        route("DELETE v1/users", q -> {
            long id = id(me(q));
            for (Map<Long, ?> m : List.of(users, passwords, memberships, benefits, rewards, points, levels, words)) m.remove(id);
            revokeTokens(id);
            return null;
        });
        route("POST v1/users/update-phone", q -> {
            JsonObject u = me(q);
            String phone = need(q.s("phone"), "手机号为空");
            if (byField("phone", phone) != null) throw fail("该手机号已被绑定");
            takeCode(phone, null);
            obj(u, "phone", phone, "phoneVerified", true);
            return null;
        });
        route("POST v1/users/update-email", q -> {
            JsonObject u = me(q);
            String email = need(q.s("email"), "邮箱为空");
            if (byField("email", email) != null) throw fail("该邮箱已被绑定");
            obj(u, "email", email, "emailVerified", false);
            return null;
        });
        route("GET v1/users/my-inviter-code", q -> obj("inviteCode", str(me(q), "inviteCode")));
        route("GET v1/users/my-invitees", q -> {
            long id = id(me(q));
            return users.values().stream().filter(u -> u.has("inviterId") && u.get("inviterId").getAsLong() == id)
                    .map(u -> obj("userId", id(u), "userName", str(u, "userName"), "avater", str(u, "avatar"), "inviteTime", str(u, "inviteTime")))
                    .collect(Collectors.toList());
        });
        route("POST v1/users/update-invite-code", q -> {
            JsonObject u = me(q), inviter = byField("inviteCode", need(q.s("inviteCode"), "邀请码为空"));
            if (inviter == null || inviter == u) throw fail("邀请码无效");
            if (u.has("inviterId")) throw fail("已填写过邀请码");
            obj(u, "inviterId", id(inviter), "inviteTime", iso(now()));
            // The app's invite text: "每邀请1位好友双方均可获得 100 积分", to the invitee and the inviter.
            addPoints(point(id(u)), 100);
            addPoints(point(id(inviter)), 100);
            return null;
        });
        // membership, benefits, quotas
        route("POST v1/membership/get-membership", q -> {
            JsonObject m = membership(id(user(q)));
            if ("ACTIVITY".equals(str(m, "membershipStatus")) && m.get("expireAt").getAsLong() < now()) setMembership(id(user(q)), "FREE", 0);
            return m;
        });
        route("GET v1/benefit/benefit-get", q -> memberBenefit(id(user(q))));
        route("POST v1/benefit/benefit-update", q -> {
            JsonObject b = memberBenefit(id(user(q)));
            String field = Map.of("AUDIOTOTEXT", "toTextRemain", "TEXTTOAUDIO", "toAudioRemain", "IMAGETOTEXT", "imageToTextRemain",
                    "TRANSLATE", "translateRemain").get(need(q.s("usageType"), "使用类型为空"));
            b.addProperty(field, Math.max(0, Float.parseFloat(q.s(field))));
            return b;
        });
        route("POST v1/quota/quota-and-revenue-update", q -> obj("tempUser", rewarded(device(need(q.s("deviceId"), "设备为空")))));
        route("GET v1/quota/quota-and-revenue-get", q -> device(need(q.s("deviceId"), "设备为空")));
        route("POST v1/quota/quota-and-revenue-remain", q -> obj(device(need(q.s("deviceId"), "设备为空")),
                "quotaMinutes", Math.max(0, Float.parseFloat(q.s("quotaMinutes"))), "quotaUsed", Float.parseFloat(q.s("quotaUsed"))));
        route("POST v1/quota/quota-and-revenue-user-update", q -> obj("reward", rewarded(reward(id(user(q))))));
        route("GET v1/quota/quota-and-revenue-user-get", q -> reward(id(user(q))));
        route("POST v1/quota/quota-and-revenue-user-remain", q -> {
            JsonObject r = reward(id(user(q)));
            String type = q.s("usageType"), field = type == null || type.equals("AUDIOTOTEXT") ? null
                    : Map.of("TEXTTOAUDIO", "toAudioRemain", "IMAGETOTEXT", "imageToTextRemain", "TRANSLATE", "translateRemain").get(type);
            if (field != null) r.addProperty(field, Math.max(0, Integer.parseInt(q.s(field))));
            else obj(r, "quotaMinutes", Math.max(0, Float.parseFloat(q.s("quotaMinutes"))), "quotaUsed", Float.parseFloat(q.s("quotaUsed")));
            return r;
        });
        // points, check-in, level
        route("GET v1/checkin/checkin-get", q -> point(id(user(q))));
        route("GET v1/checkin/checkin-get-history", q -> list("exchange", id(user(q))));
        route("POST v1/checkin/checkin-record-date", q -> list("checkin", id(user(q))));
        route("POST v1/checkin/checkin-update", q -> {
            long id = id(user(q));
            JsonObject p = point(id);
            String type = need(q.s("recordType"), "签到类型为空"), today = LocalDate.now().toString();
            if (type.equals("DAILY_CHECKIN")) {
                if (today.equals(str(p, "lastCheckinDate"))) throw fail("今日已签到");
                int streak = LocalDate.now().minusDays(1).toString().equals(str(p, "lastCheckinDate")) ? p.get("currentStreakDays").getAsInt() + 1 : 1;
                obj(p, "currentStreakDays", streak, "maxStreak", Math.max(streak, p.get("maxStreak").getAsInt()),
                        "cumulativeCheckinDays", p.get("cumulativeCheckinDays").getAsInt() + 1, "lastCheckinDate", today);
                record("checkin", obj("userId", id, "checkinDate", today));
                addPoints(p, 10);
            } else {
                if (records("bonus").stream().anyMatch(r -> r.get("userId").getAsLong() == id && type.equals(str(r, "type")))) throw fail("已领取过该奖励");
                record("bonus", obj("userId", id, "type", type));
                addPoints(p, 50);
            }
            return p;
        });
        route("POST v1/checkin/checkin-exchange", q -> {
            long id = id(user(q));
            JsonObject p = point(id);
            int cost = Integer.parseInt(need(q.s("pointsCost"), "积分为空")), amount = Integer.parseInt(need(q.s("exchangedBenefit"), "兑换量为空"));
            if (cost < 0 || amount < 0 || p.get("currentPoints").getAsInt() < cost) throw fail("积分不足");
            String type = q.s("exchangeType"), unit = String.valueOf(q.s("benefitUnit"));
            JsonObject m = membership(id);
            if ("ACTIVITY".equals(str(m, "membershipStatus"))) {
                JsonObject b = memberBenefit(id);
                String f = Map.of("AUDIOTOTEXT", "toTextRemain", "TEXTTOAUDIO", "toAudioRemain", "IMAGETOTEXT", "imageToTextRemain", "TRANSLATE", "translateRemain").get(type);
                b.addProperty(f, b.get(f).getAsFloat() + amount / (unit.contains("分钟") ? 60f : unit.contains("字") ? 10000f : 1f));
            } else {
                JsonObject r = reward(id);
                String f = Map.of("AUDIOTOTEXT", "quotaMinutes", "TEXTTOAUDIO", "toAudioRemain", "IMAGETOTEXT", "imageToTextRemain", "TRANSLATE", "translateRemain").get(type);
                r.addProperty(f, r.get(f).getAsFloat() + amount);
            }
            p.addProperty("currentPoints", p.get("currentPoints").getAsInt() - cost);
            record("exchange", obj("userId", id, "exchangeType", type, "exchangedBenefit", amount, "pointsCost", cost, "benefitUnit", unit, "createdAt", iso(now())));
            return p;
        });
        route("GET v1/level/level-get", q -> level(id(user(q))));
        route("POST v1/level/level-record-update", q -> {
            JsonObject l = level(id(user(q)));
            String today = LocalDate.now().toString();
            if (String.valueOf(q.s("levelExpRuleType")).contains("LOGIN") && !today.equals(str(l, "lastLoginDate"))) {
                boolean yesterday = LocalDate.now().minusDays(1).toString().equals(str(l, "lastLoginDate"));
                obj(l, "streakLoginDays", yesterday ? l.get("streakLoginDays").getAsInt() + 1 : 1, "lastLoginDate", today);
            }
            int exp = l.get("currentExp").getAsInt() + 10, lv = l.get("currentLevel").getAsInt();
            if (exp >= lv * 100) { exp -= lv * 100; lv++; obj(l, "lastLevelUpDate", today); }
            return obj(l, "currentExp", exp, "currentLevel", lv, "currentGrade", (lv - 1) / 10 + 1, "totalExpEarned", l.get("totalExpEarned").getAsInt() + 10);
        });
        // orders and payments: an order stays unpaid unless a test calls payOrder
        route("GET v1/orders/my-orders", q -> {
            long id = id(me(q));
            return orders.values().stream().filter(o -> o.get("userId").getAsLong() == id && o.get("paid").getAsBoolean())
                    .map(o -> obj("totalAmount", o.get("totalAmount"), "paymentTime", str(o, "paymentTime"),
                            "membershipExpiryTime", str(o, "membershipExpiryTime"), "quantity", o.get("quantity"), "orderSubject", str(o, "subject")))
                    .collect(Collectors.toList());
        });
        for (String way : new String[]{"wxpay", "alipay"}) {
            route("POST v1/pay/" + way + "-pay", q -> {
                JsonObject o = newOrder(q, way);
                String no = str(o, "outTradeNo"), nonce = hash(no + random.nextLong()).substring(0, 32);
                return way.equals("wxpay")
                        ? GSON.toJson(obj("appid", WX_APP_ID, "partnerId", "1900000001", "prepayId", "wx" + no, "nonceStr", nonce,
                                "packageVal", "Sign=WXPay", "timestamp", String.valueOf(now() / 1000), "sign", sign(no + nonce)))
                        : "app_id=2021000000000001&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no
                                + "&total_amount=" + o.get("totalAmount") + "&sign=" + sign(no);
            });
            route("POST v1/pay/" + way + "-updatestatus", q -> {
                JsonObject o = order(q);
                obj(o, "orderStatus", q.s("orderStatus"), "paymentStatus", q.s("paymentStatus"));
                return true;
            });
            route("POST v1/pay/" + way + "-updatebenefit", q -> {
                if (!order(q).get("paid").getAsBoolean()) throw fail("订单未支付");
                return null;
            });
        }
        // word book
        route("POST v1/wordbook/sync", q -> {
            long since = date(q.json().get("lastSyncTime"));
            int limit = q.json().has("limit") ? q.json().get("limit").getAsInt() : Integer.MAX_VALUE;
            return words.computeIfAbsent(id(me(q)), k -> new LinkedHashMap<>()).entrySet().stream().filter(e -> e.getValue() > since)
                    .sorted(Map.Entry.comparingByValue()).limit(limit).map(e -> obj("word", e.getKey(), "createdAt", e.getValue())).collect(Collectors.toList());
        });
        route("POST v1/wordbook", q -> {
            Map<String, Long> book = words.computeIfAbsent(id(me(q)), k -> new LinkedHashMap<>());
            JsonObject b = q.json();
            if (b.has("newItems") && b.get("newItems").isJsonArray()) for (JsonElement e : b.getAsJsonArray("newItems"))
                book.putIfAbsent(str(e.getAsJsonObject(), "word"), e.getAsJsonObject().has("createdAt") ? date(e.getAsJsonObject().get("createdAt")) : now());
            if (b.has("deletedItems") && b.get("deletedItems").isJsonArray()) for (JsonElement e : b.getAsJsonArray("deletedItems")) book.remove(e.getAsString());
            return null;
        });
        // online resources
        route("POST v2/online-resource/resource-groups/sync", q -> sync(groups, q));
        route("POST v2/online-resource/resources/sync", q -> sync(resources, q));
        route("POST v2/online-resource/resources/download-url", q -> {
            JsonObject r = resources.get(Long.parseLong(need(q.s("resourceId"), "资源为空")));
            if (r == null || r.get("isDeleted").getAsBoolean()) throw fail("资源不存在");
            JsonObject g = groups.get(r.get("groupId").getAsLong());
            g.addProperty("resourceDownloadNum", g.get("resourceDownloadNum").getAsLong() + 1);
            return obj("url", str(r, "url"), "fileName", str(r, "fileName"));
        });
        // app versions, feedback, telemetry
        route("POST v1/app/latest", q -> latestApp);
        route("POST v1/app/download-url", q -> origin() + "/" + appPath(q));
        route("POST v1/app/download", q -> new Raw(200, "application/vnd.android.package-archive", blobs.get(appPath(q))));
        route("POST v1/feedbacks", q -> { need(q.s("content"), "反馈内容为空"); record("feedback", q.json()); return null; });
        route("POST v1/operation-logs", q -> { need(q.s("operation"), "操作为空"); record("telemetry", q.json()); return null; });
        // AI
        route("GET v2/ai/config", q -> obj("vendor", "QWEN", "apiKey", "sk-standin-" + hash("ai").substring(0, 16), "host", origin(),
                "textModel", "qwen-plus", "translationModel", "qwen-mt-turbo", "speakToTextModel", "paraformer-v2",
                "textToSpeakModel", "cosyvoice-v3-flash", "imageUnderstandingModel", "qwen-vl-plus"));
        route("POST v1/ai/token-usage", q -> { record("tokenUsage", q.json()); return null; });
        route("GET v1/oss/credentials", q -> obj("accessKeyId", "STS.standin", "accessKeySecret", hash("secret").substring(0, 30),
                "expiration", iso(now() + 3_600_000L), "securityToken", hash("sts" + now()), "ossEndPoint", origin() + "/oss",
                "subtitleBucket", BUCKET, "region", "local"));
        route("POST v2/ai/audio-to-text/task", q -> {
            String name = need(q.s("fileName"), "文件名为空"), md5 = q.s("fileBase64Md5");
            byte[] audio = blobs.get("oss/" + BUCKET + "/" + name);
            if (audio == null) throw fail("文件未上传");
            if (!Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(audio)).equals(md5)) throw fail("文件校验失败");
            String id = "task" + nextId++;
            tasks.put(id, obj("taskId", id, "fileName", name, "fileBase64Md5", md5, "taskStatus", "ONGOING"));
            blobs.put("tasks/" + id, audio);
            return obj("taskId", id);
        });
        route("GET v2/ai/audio-to-text/tasks/*", q -> {
            JsonObject t = tasks.get(q.path.substring(q.path.lastIndexOf('/') + 1));
            if (t == null) throw fail("任务不存在");
            if ("ONGOING".equals(str(t, "taskStatus"))) finishTask(t);
            return obj("transcriptionUrl", str(t, "transcriptionUrl"), "translationUrl", str(t, "translationUrl"),
                    "taskStatus", str(t, "taskStatus"), "message", str(t, "message"));
        });
        route("GET v1/audio-to-text-tasks", q -> tasks.values().stream()
                .filter(t -> str(t, "fileName").equals(q.s("fileName")) && str(t, "fileBase64Md5").equals(q.s("fileBase64Md5")))
                .map(t -> obj("taskId", str(t, "taskId"), "transactionUrl", str(t, "transcriptionUrl"), "translationUrl", str(t, "translationUrl")))
                .findFirst().orElse(new JsonObject()));
        // the object store (OSS stand-in) and served files
        route("PUT /oss/*", q -> { blobs.put(q.path.substring(1), q.body); return new Raw(200, "text/plain", new byte[0]); });
        route("DELETE /oss/*", q -> { blobs.remove(q.path.substring(1)); return new Raw(204, "text/plain", new byte[0]); });
        route("GET /oss/*", this::file);
        route("GET /files/*", this::file);
        // the agreement pages the settings and consent screens open, and the ICP record page
        route("GET v1/agreement/*", q -> page(q.path.substring(q.path.lastIndexOf('/') + 1).replace(".html", "")));
        route("GET /", q -> page("ICP"));
    }

    private static Raw page(String title) {
        return new Raw(200, "text/html; charset=utf-8", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ---- state helpers ----

    private Raw file(Req q) {
        byte[] b = blobs.get(q.path.substring(1));
        if (b == null) throw new Fail(404, "not found: " + q.path);
        return new Raw(200, q.path.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream", b);
    }

    /** A new user; the invite code is the one the app shows for the id (its last 10 digits, ActivityUtil.getInviteCode). */
    private JsonObject newUser(String name, String loginType) {
        long id = nextId++;
        JsonObject u = obj("id", id, "userName", name, "loginType", loginType, "emailVerified", false, "phoneVerified", false,
                "inviteCode", String.valueOf(id % 10_000_000_000L), "createdAt", iso(now()));
        users.put(id, u);
        return u;
    }

    /** Uses up the newest unused code sent to phone (of type, when given) in the last 5 minutes, or refuses. */
    private void takeCode(String phone, String type) {
        JsonObject c = codes.stream().filter(x -> phone.equals(str(x, "phone")) && (type == null || type.equals(str(x, "type")))
                        && !x.get("used").getAsBoolean() && x.get("time").getAsLong() > now() - CODE_VALID_MS)
                .reduce((a, b) -> b).orElseThrow(() -> fail("验证码无效或已过期"));
        c.addProperty("used", true);
    }

    private JsonObject auth(JsonObject u) throws Exception {
        String token = jwt(u);
        tokens.put(token, obj("userId", id(u), "usable", true, "exp", now() + TOKEN_VALID_MS));
        JsonObject a = u.deepCopy();
        for (String hidden : new String[]{"inviteCode", "inviterId", "inviteTime", "createdAt"}) a.remove(hidden);
        JsonObject m = membership(id(u));
        return obj(a, "token", token, "payPlan", str(m, "membershipType"), "isForeverFreeAd", m.get("isForeverFreeAd"));
    }

    private void revokeTokens(long userId) {
        tokens.values().stream().filter(t -> t.get("userId").getAsLong() == userId).forEach(t -> t.addProperty("usable", false));
    }

    private String jwt(JsonObject u) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        long s = now() / 1000;
        String body = b64.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(GSON.toJson(obj("sub", str(u, "userName"), "userId", id(u), "loginType", str(u, "loginType"),
                "jti", Long.toHexString(random.nextLong()), "iat", s, "exp", s + TOKEN_VALID_MS / 1000)).getBytes(StandardCharsets.UTF_8));
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(keys.getPrivate());
        sig.update(body.getBytes(StandardCharsets.US_ASCII));
        return body + "." + b64.encodeToString(sig.sign());
    }

    private String sign(String s) throws Exception {
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(keys.getPrivate());
        sig.update(s.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(sig.sign());
    }

    /** The caller, from a usable token, or HTTP 401. */
    private JsonObject me(Req q) {
        JsonObject u = q.uid == null ? null : users.get(q.uid);
        if (u == null) throw new Fail(401, "登录已失效，请重新登录");
        return u;
    }

    /** The user named by a userId parameter, else the caller. */
    private JsonObject user(Req q) {
        String id = q.s("userId");
        if (id == null) return me(q);
        JsonObject u = users.get(Long.parseLong(id));
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private JsonObject byField(String field, String value) {
        return value == null ? null : users.values().stream().filter(u -> value.equals(str(u, field))).findFirst().orElse(null);
    }

    private JsonObject membership(long id) {
        return memberships.computeIfAbsent(id, k -> obj("id", k, "userId", k, "membershipType", "FREE", "membershipStatus", "EXPIRE",
                "isForeverFreeAd", false, "startTime", null, "expireTime", null, "expireAt", 0, "createdAt", iso(now()), "updatedAt", iso(now())));
    }

    private JsonObject benefit(long id, String plan) {
        float f = "PROMONTH".equals(plan) ? 2 : 1;
        return obj("id", id, "membershipId", id, "toTextTotal", 10 * f, "toTextRemain", 10 * f, "toAudioTotal", 5 * f, "toAudioRemain", 5 * f,
                "imageToTextTotal", 100 * f, "imageToTextRemain", 100 * f, "translateTotal", 5 * f, "translateRemain", 5 * f,
                "resetDate", ISO.format(LocalDate.now().plusMonths(1).atStartOfDay()), "expireDate", str(membership(id), "expireTime"));
    }

    private JsonObject memberBenefit(long id) {
        JsonObject m = membership(id), b = benefits.get(id);
        if (b == null || !"ACTIVITY".equals(str(m, "membershipStatus")) || m.get("expireAt").getAsLong() < now()) throw fail("非会员用户，无会员权益");
        return b;
    }

    /** When the daily quotas refill next: the coming midnight, as the app's date-times are written. */
    private static String nextReset() { return ISO.format(LocalDate.now().plusDays(1).atStartOfDay()); }

    /** A free user's quotas, refilled once a day. */
    private JsonObject reward(long id) {
        JsonObject r = rewards.get(id);
        if (r == null || !nextReset().equals(str(r, "quotaResetDate")))
            rewards.put(id, r = obj("id", id, "userId", id, "imageToTextTotal", 3, "imageToTextRemain", 3, "translateTotal", 3, "translateRemain", 3,
                    "toAudioTotal", 3, "toAudioRemain", 3, "quotaMinutes", 10f, "quotaUsed", 0f, "quotaResetDate", nextReset()));
        return r;
    }

    /** A watched reward video adds the 10 minutes the player announces ("获取了10分钟配额时长"). */
    private static JsonObject rewarded(JsonObject quota) {
        return obj(quota, "quotaMinutes", quota.get("quotaMinutes").getAsFloat() + 10f);
    }

    /** A device's free minutes (for users not logged in), refilled once a day. */
    private JsonObject device(String deviceId) {
        JsonObject d = devices.get(deviceId);
        if (d == null || !nextReset().equals(str(d, "quotaResetDate")))
            devices.put(deviceId, d = obj("id", d == null ? nextId++ : d.get("id").getAsLong(), "deviceId", deviceId, "quotaMinutes", 10f,
                    "quotaUsed", 0f, "quotaResetDate", nextReset()));
        return d;
    }

    private JsonObject point(long id) {
        return points.computeIfAbsent(id, k -> obj("userId", k, "totalPoints", 0, "currentPoints", 0, "currentStreakDays", 0, "maxStreak", 0,
                "cumulativeCheckinDays", 0, "lastCheckinDate", null));
    }

    private static void addPoints(JsonObject p, int n) {
        obj(p, "totalPoints", p.get("totalPoints").getAsInt() + n, "currentPoints", p.get("currentPoints").getAsInt() + n);
    }

    private JsonObject level(long id) {
        return levels.computeIfAbsent(id, k -> obj("userId", k, "currentLevel", 1, "currentGrade", 1, "currentExp", 0, "totalExpEarned", 0,
                "streakLoginDays", 0, "lastLevelUpDate", "", "lastLoginDate", ""));
    }

    private List<JsonObject> list(String kind, long userId) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>()).stream().filter(r -> r.get("userId").getAsLong() == userId).collect(Collectors.toList());
    }

    private JsonObject newOrder(Req q, String way) {
        long userId = id(user(q));
        String no = q.s("outTradeNo");
        if (no == null || orders.containsKey(no)) throw fail("订单号无效");
        JsonObject o = obj("outTradeNo", no, "userId", userId, "payWay", way, "payPlan", need(q.s("payPlan"), "套餐为空"), "subject", q.s("subject"),
                "totalAmount", q.json().get("totalAmount"), "quantity", q.json().has("quantity") ? q.json().get("quantity").getAsInt() : 1,
                "orderStatus", "created", "paymentStatus", "unpaid", "paid", false);
        orders.put(no, o);
        return o;
    }

    private JsonObject order(Req q) {
        JsonObject o = orders.get(String.valueOf(q.s("outTradeNo")));
        if (o == null) throw fail("订单不存在");
        return o;
    }

    private String appPath(Req q) {
        String path = "files/app/" + q.s("version") + ".apk";
        if (!blobs.containsKey(path)) throw fail("版本不存在");
        return path;
    }

    private List<JsonObject> sync(Map<Long, JsonObject> items, Req q) {
        long since = date(q.json().get("lastSyncTime"));
        int limit = q.json().has("limit") ? q.json().get("limit").getAsInt() : Integer.MAX_VALUE;
        return items.values().stream().filter(i -> i.get("updatedAt").getAsLong() > since)
                .sorted(Comparator.comparingLong(i -> i.get("updatedAt").getAsLong())).limit(limit).collect(Collectors.toList());
    }

    private void finishTask(JsonObject t) {
        String id = str(t, "taskId");
        try {
            String[] out = transcriber.apply(str(t, "fileName"), blobs.get("tasks/" + id));
            blobs.put("files/tasks/" + id + "/transcription.json", out[0].getBytes(StandardCharsets.UTF_8));
            if (out[1] != null) blobs.put("files/tasks/" + id + "/translation.json", out[1].getBytes(StandardCharsets.UTF_8));
            obj(t, "taskStatus", "COMPLETED", "transcriptionUrl", origin() + "/files/tasks/" + id + "/transcription.json",
                    "translationUrl", out[1] == null ? null : origin() + "/files/tasks/" + id + "/translation.json");
        } catch (RuntimeException e) {
            obj(t, "taskStatus", "FAILED", "message", String.valueOf(e.getMessage()));
        }
    }

    /** The default result: the audio's size and digest, and no sentences (nothing here recognises speech). */
    private static String[] simpleTranscript(String fileName, byte[] audio) {
        JsonObject info = obj("FileName", fileName, "Size", audio.length);
        return new String[]{GSON.toJson(obj("Transcription", obj("AudioInfo", info, "Paragraphs", new JsonArray()))),
                GSON.toJson(obj("Translation", obj("AudioInfo", info, "Paragraphs", new JsonArray())))};
    }

    private void record(String kind, JsonObject r) { records.computeIfAbsent(kind, k -> new ArrayList<>()).add(r); }

    // ---- plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Req q = new Req(ex);
            Object r;
            synchronized (this) {
                JsonObject t = q.token == null ? null : tokens.get(q.token);
                if (t != null && t.get("usable").getAsBoolean() && t.get("exp").getAsLong() > now()) q.uid = t.get("userId").getAsLong();
                String key = q.method + " " + q.path;
                Handler h = routes.get(key);
                if (h == null) h = routes.entrySet().stream().filter(e -> e.getKey().endsWith("*") && key.startsWith(e.getKey().substring(0, e.getKey().length() - 1)))
                        .map(Map.Entry::getValue).findFirst().orElseThrow(() -> new Fail(404, "no such endpoint: " + key));
                r = h.handle(q);
            }
            out = r instanceof Raw ? (Raw) r : envelope(200, true, "success", r);
        } catch (Fail f) {
            out = envelope(f.status, false, f.getMessage(), null);
        } catch (Exception e) {
            out = envelope(500, false, String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        out.headers.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        if (out.body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out.body); }
        ex.close();
    }

    private static Raw envelope(int status, boolean success, String message, Object data) {
        JsonObject e = obj("code", success ? 200 : status == 200 ? 400 : status, "success", success, "message", message);
        e.add("data", GSON.toJsonTree(data));
        return new Raw(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Fail fail(String msg) { return new Fail(200, msg); }

    private static String need(String v, String msg) {
        if (v == null || v.isEmpty()) throw fail(msg);
        return v;
    }

    private static JsonObject obj(Object... kv) { return obj(new JsonObject(), kv); }

    /** Sets key/value pairs on o and returns it. */
    private static JsonObject obj(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long id(JsonObject u) { return u.get("id").getAsLong(); }

    private static long now() { return System.currentTimeMillis(); }

    private static String iso(long millis) {
        return ISO.format(LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault()));
    }

    /** A date as the app's DateAdapter writes it (epoch millis or "yyyy-MM-dd HH:mm:ss"); 0 when absent. */
    private static long date(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        String s = e.getAsString();
        try {
            return s.matches("\\d+") ? Long.parseLong(s) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (java.text.ParseException ex) {
            throw fail("时间格式错误: " + s);
        }
    }

    private static String hash(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }
}
