/*
 * Stand-in for the SDK's game server: a small HTTP server on 127.0.0.1 that answers every endpoint
 * of com.common.lib.sdk.Constant from its own in-memory state (accounts, tokens, orders, tickets,
 * uploads, gift codes). Seed data (activation config, products, pay categories and channels, FAQ
 * entries, servers and roles) is plain data below. Start: GameServer.start(port) or main [port].
 */
package local.gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class GameServer {

    // ---- seed data ----
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String GAME_NAME = "Quavalin";
    static final String FUN_COIN = "9999";
    /** games: pid, gid, then their activation config: version_update, ball_switch, show_login_channel, is_show_notice */
    static final String[][] GAMES = {{"1", "1001", "0", "1", "1", "1"}};
    /** product id -> {title, price in USD} */
    static final String[][] PRODUCTS = {
            {"p1", "60 gems", "0.99"}, {"p2", "300 gems", "4.99"}, {"p3", "680 gems", "9.99"},
            {"p4", "1280 gems", "19.99"}, {"p5", "3280 gems", "49.99"}, {"p6", "6480 gems", "99.99"}};
    /** pay categories: cate_id, cate_name */
    static final String[][] CATEGORIES = {
            {FUN_COIN, "Fun coin"}, {"1", "PayPal"}, {"2", "Credit card"}, {"3", "MyCard"}};
    /** pay channels: cate_id, channel_id, channel_name */
    static final String[][] CHANNELS = {
            {"1", "12", "PayPal"}, {"2", "21", "Visa"}, {"2", "22", "MasterCard"},
            {"3", "31", "MyCard wallet"}, {"3", "32", "MyCard points"}};
    static final String CH_MYCARD = "31", CH_WEIXIN = "41", CH_ALIPAY = "51", CH_GOOGLE = "1", CH_ONESTORE = "61";
    /** FAQ: id, title, answer */
    static final String[][] FAQ = {
            {"1", "How do I bind my account to an email?", "Open the float menu, choose Account and enter your email; a code is mailed to confirm it."},
            {"2", "I paid but received no gems", "Gems arrive within five minutes. If not, send a work order with the order number and a screenshot."},
            {"3", "How do I reset my password?", "Tap Forgot password on the account login screen, enter your account and email, then the code from the mail."},
            {"4", "How do I switch accounts?", "Open the float menu and tap Switch account, then log in with the other account."},
            {"5", "Where can I see my recharge records?", "Open the pay screen and choose Records; they are listed newest first."},
            {"6", "The game does not start after an update", "Clear the cache of the game, check your storage space and start the game again."},
            {"7", "How do I redeem the gift code?", "Tap the gift icon, copy the code and redeem it in the game's settings."},
            {"8", "Can I transfer a guest account?", "Yes: bind the guest account to an email from the float menu before changing devices."}};
    /** problem types: id, name */
    static final String[][] QUESTION_TYPES = {{"1", "Payment"}, {"2", "Account"}, {"3", "Bug report"}, {"4", "Suggestion"}, {"5", "Other"}};
    /** game servers: sid, name */
    static final String[][] SERVERS = {{"1", "S1 Dawn"}, {"2", "S2 Tide"}, {"3", "S3 Ember"}};

    // ---- state ----
    static class Account {
        String id, channel, key, name, password, email = "", deviceId, giftCode;
        boolean giftActivated;
        String emailCode, emailCodeTo;
        BigDecimal funCoin = BigDecimal.ZERO;
        final Map<String, String[]> roles = new LinkedHashMap<>(); // sid|role_id -> {sid, role_id, role_name, level}
    }

    static class Order {
        String sn, userId, productId, title, price, unit = "USD", channelId, cateId, cpSid, roleId, roleName, payToken, created;
        boolean paid;
    }

    static class Ticket {
        int id;
        String userId, title, descript, type, created, serverId, roleId, roleName;
        int isReply;
        final List<Map<String, Object>> replies = new ArrayList<>();
    }

    static final Map<Integer, GameServer> RUNNING = new HashMap<>();
    static final Map<String, String> MAILBOX = new ConcurrentHashMap<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final long WEEK = 7 * 24 * 3600;

    final HttpServer http;
    final String base;
    final Map<String, Account> accounts = new LinkedHashMap<>();     // id -> account
    final Map<String, Account> byKey = new HashMap<>();              // channel:key -> account
    final Map<String, String[]> tokens = new HashMap<>();            // token -> {userId, expire}
    final Map<String, Order> orders = new LinkedHashMap<>();         // sn -> order
    final List<Ticket> tickets = new ArrayList<>();
    final Map<String, String[]> files = new HashMap<>();             // path -> {content type}
    final Map<String, byte[]> fileBytes = new HashMap<>();
    int seq = 1000;

    GameServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gameserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static synchronized GameServer start(int port) {
        GameServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new GameServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Game server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** The last code mailed to this email (find password, email verify), or null. */
    public static String mailedCode(String email) {
        return MAILBOX.get(email);
    }

    // ---- HTTP plumbing ----
    static class Refuse extends RuntimeException {
        Refuse(String msg) {
            super(msg);
        }
    }

    static class Out {
        final int status;
        final String type;
        final byte[] body;

        Out(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        Out out;
        try {
            Map<String, String> p = new HashMap<>();
            Map<String, Object[]> parts = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, ct, p, parts);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                try {
                    out = route(path, p, parts);
                } catch (Refuse r) {
                    out = json(m("code", 0, "msg", r.getMessage()));
                }
            }
        } catch (RuntimeException e) {
            out = json(m("code", 0, "msg", "server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    static void parseQuery(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static final Pattern NAME = Pattern.compile("(?<![a-zA-Z])name=\"([^\"]*)\"");
    static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    static final Pattern PART_TYPE = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)");

    /** Splits a multipart/form-data body: text parts go to p, file parts to parts {filename, type, bytes}. */
    static void parseMultipart(byte[] body, String ct, Map<String, String> p, Map<String, Object[]> parts) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, to = Math.max(from, next - 2);
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head), t = PART_TYPE.matcher(head);
            if (n.find()) {
                byte[] data = java.util.Arrays.copyOfRange(body, from, to);
                if (f.find()) {
                    parts.put(n.group(1), new Object[]{f.group(1), t.find() ? t.group(1) : null, data});
                } else {
                    p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Out json(Object o) {
        return new Out(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Out ok(String msg, Object data) {
        Map<String, Object> r = m("code", 1, "msg", msg);
        if (data != null) r.put("data", data);
        return json(r);
    }

    static Out html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
        return new Out(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** The value of a required field; an empty one refuses the request. */
    static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Refuse(key + " is required");
        return v.trim();
    }

    static String opt(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String[] find(String[][] table, int col, String value) {
        for (String[] row : table) if (row[col].equals(value)) return row;
        return null;
    }

    // ---- accounts and tokens ----
    Account newAccount(String channel, String key, String name) {
        Account a = new Account();
        a.id = String.valueOf(++seq + 100000);
        a.channel = channel;
        a.key = key;
        a.name = name;
        a.giftCode = "GIFT" + a.id + hex(2).toUpperCase(Locale.ROOT);
        accounts.put(a.id, a);
        byKey.put(channel + ":" + key, a);
        return a;
    }

    /** Login data: a new token a week ahead for the account. */
    Map<String, Object> session(Account a, boolean isNew) {
        String token = hex(16);
        long expire = now() + WEEK;
        tokens.put(token, new String[]{a.id, String.valueOf(expire)});
        return m("id", a.id, "name", a.name, "token", token, "token_expire", expire, "is_new", isNew ? 1 : 0,
                "email", a.email, "kefu_url", base + "web/kefu?uid=" + a.id);
    }

    /** The account of the request's token; an unknown or expired token refuses the request. */
    Account auth(Map<String, String> p) {
        String[] t = tokens.get(opt(p, "token"));
        if (t == null || Long.parseLong(t[1]) < now()) throw new Refuse("token is invalid or expired, please log in again");
        return accounts.get(t[0]);
    }

    String mail(String email) {
        String code = digits(6);
        MAILBOX.put(email, code);
        System.out.println("[gameserver] mail to " + email + ": your code is " + code);
        return code;
    }

    // ---- orders ----
    String[] product(String id) {
        String[] row = find(PRODUCTS, 0, id);
        if (row == null) throw new Refuse("unknown product: " + id);
        return row;
    }

    Order newOrder(Account a, Map<String, String> p, String productId, String title, String price, String channelId) {
        Order o = new Order();
        o.sn = "SN" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (++seq);
        o.userId = a.id;
        o.productId = productId;
        o.title = title;
        o.price = price;
        o.channelId = channelId;
        String[] ch = find(CHANNELS, 1, channelId);
        o.cateId = FUN_COIN.equals(channelId) ? FUN_COIN : ch != null ? ch[0] : channelId;
        o.cpSid = opt(p, "cp_sid");
        o.roleId = opt(p, "role_id");
        o.roleName = opt(p, "role_name");
        o.payToken = hex(12);
        o.created = time();
        orders.put(o.sn, o);
        return o;
    }

    Order ownOrder(Account a, String sn) {
        Order o = orders.get(sn);
        if (o == null || !o.userId.equals(a.id)) throw new Refuse("order not found: " + sn);
        return o;
    }

    Order orderByPayToken(String payToken) {
        for (Order o : orders.values()) if (o.payToken.equals(payToken)) return o;
        return null;
    }

    boolean hasPaid(Account a) {
        for (Order o : orders.values()) if (o.userId.equals(a.id) && o.paid) return true;
        return false;
    }

    String serverName(String sid) {
        String[] s = find(SERVERS, 0, sid);
        return s != null ? s[1] : sid.isEmpty() ? "" : "S" + sid;
    }

    Out verifyPurchase(String payToken, String what) {
        Order o = orderByPayToken(payToken);
        if (o == null) throw new Refuse("no order for this " + what + " purchase");
        boolean again = o.paid;
        o.paid = true;
        return ok(again ? "already verified" : "success", m("order_sn", o.sn, "product_id", o.productId, "price", o.price));
    }

    static String payloadOf(String purchaseJson) {
        try {
            JsonObject j = JsonParser.parseString(purchaseJson).getAsJsonObject();
            return j.has("developerPayload") ? j.get("developerPayload").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    // ---- the endpoints ----
    Out route(String path, Map<String, String> p, Map<String, Object[]> parts) {
        if (path.startsWith("/files/")) {
            byte[] b = fileBytes.get(path);
            return b == null ? new Out(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : new Out(200, files.get(path)[0], b);
        }
        if (path.startsWith("/static/")) return new Out(200, "image/png", icon(path));
        if (path.startsWith("/web/")) return page(path.substring(5), p);
        if (!path.startsWith("/api/")) return new Out(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        String api = path.substring(5);
        switch (api) {
            case "active": {
                String[] g = find(GAMES, 1, opt(p, "gid"));
                if (g == null || !g[0].equals(opt(p, "pid"))) throw new Refuse("unknown game: pid " + opt(p, "pid") + ", gid " + opt(p, "gid"));
                return json(m("code", 1, "msg", "success", "data", m(
                        "version_update", Integer.parseInt(g[2]), "ball_switch", Integer.parseInt(g[3]), "show_login_channel", g[4],
                        "sdk_notice", "Welcome to " + GAME_NAME + "! Server S3 Ember opens this week.",
                        "is_show_notice", Integer.parseInt(g[5]), "service", base + "web/service", "pay", base + "web/pay")));
            }

            // ---- login ----
            case "app/login": {
                String channel = opt(p, "channel_id");
                if (channel.isEmpty()) throw new Refuse("channel_id is required");
                if (!channel.matches("[1235]")) throw new Refuse("unknown login channel: " + channel);
                String key = "";
                if ("2".equals(channel) && !opt(p, "user_info").isEmpty()) {
                    try {
                        key = JsonParser.parseString(p.get("user_info")).getAsJsonObject().get("id").getAsString();
                    } catch (RuntimeException e) {
                        throw new Refuse("user_info is not valid");
                    }
                }
                if (key.isEmpty() && channel.matches("[13]")) key = opt(p, "email");
                if (key.isEmpty()) key = req(p, "id_token");
                Account a = byKey.get(channel + ":" + key);
                boolean isNew = a == null;
                if (isNew) {
                    String name = opt(p, "name");
                    a = newAccount(channel, key, name.isEmpty() ? "user" + (seq + 100001) : name);
                    a.email = opt(p, "email");
                }
                return ok("login success", session(a, isNew));
            }
            case "sdk/user/login": {
                String name = req(p, "name"), pwd = req(p, "password");
                Account a = byKey.get("pwd:" + name);
                if (a == null) throw new Refuse("account does not exist");
                if (!a.password.equals(pwd)) throw new Refuse("wrong password");
                return ok("login success", session(a, false));
            }
            case "sdk/user/register": {
                String name = req(p, "name"), pwd = req(p, "password");
                if (!name.matches("[A-Za-z0-9_@.]{4,32}")) throw new Refuse("account name must be 4-32 letters or digits");
                if (pwd.length() < 6) throw new Refuse("password must have at least 6 characters");
                if (byKey.containsKey("pwd:" + name)) throw new Refuse("account already exists");
                Account a = newAccount("pwd", name, name);
                a.password = pwd;
                a.email = opt(p, "email");
                return ok("register success", session(a, true));
            }
            case "sdk/fast/login": {
                String device = req(p, "device_id");
                Account a = byKey.get("device:" + device);
                boolean isNew = a == null;
                if (isNew) {
                    String name;
                    do {
                        name = "guest" + digits(6);
                    } while (byKey.containsKey("pwd:" + name));
                    a = newAccount("device", device, name);
                    a.deviceId = device;
                    a.password = hex(4);
                    byKey.put("pwd:" + name, a);
                }
                Map<String, Object> data = session(a, isNew);
                data.put("password", a.password);
                return ok("login success", data);
            }
            case "sdk/refresh/token": {
                Account a = auth(p);
                if (!a.id.equals(req(p, "user_id"))) throw new Refuse("token does not belong to this user");
                return ok("success", session(a, false));
            }
            case "logout": {
                boolean known = tokens.remove(opt(p, "token")) != null;
                return ok(known ? "logout success" : "not logged in", null);
            }
            case "sdk/check/login/status": {
                String uid = req(p, "user_id");
                int online = 0;
                for (String[] t : tokens.values()) if (t[0].equals(uid) && Long.parseLong(t[1]) >= now()) online = 1;
                if (!accounts.containsKey(uid)) throw new Refuse("user does not exist");
                return ok("success", m("user_id", uid, "is_login", online));
            }
            case "sdk/findpswsendemail": {
                String email = req(p, "email"), name = req(p, "name");
                Account a = byKey.get("pwd:" + name);
                if (a == null) throw new Refuse("account does not exist");
                if (!a.email.isEmpty() && !a.email.equalsIgnoreCase(email)) throw new Refuse("the email does not match this account");
                a.emailCodeTo = email;
                a.emailCode = mail(email);
                return ok("the code was sent to " + email, null);
            }
            case "sdk/user/resetpwd": {
                String name = req(p, "name"), pwd = req(p, "pwd_new"), pwd2 = req(p, "pwd_new2"), code = req(p, "verify_value");
                Account a = byKey.get("pwd:" + name);
                if (a == null) throw new Refuse("account does not exist");
                if (!"2".equals(opt(p, "verify_type"))) throw new Refuse("unknown verify_type");
                if (a.emailCode == null || !a.emailCode.equals(code)) throw new Refuse("wrong verification code");
                if (!pwd.equals(pwd2)) throw new Refuse("the two passwords differ");
                if (pwd.length() < 6) throw new Refuse("password must have at least 6 characters");
                a.password = pwd;
                a.email = a.emailCodeTo;
                a.emailCode = null;
                return ok("password changed", null);
            }
            case "send/email/vcode": {
                Account a = auth(p);
                String email = req(p, "email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refuse("email is not valid");
                a.emailCodeTo = email;
                a.emailCode = mail(email);
                return ok("the code was sent to " + email, null);
            }
            case "sdk/check/email/vcode": {
                Account a = auth(p);
                String email = req(p, "email"), code = req(p, "code");
                if (a.emailCode == null || !a.emailCode.equals(code) || !email.equalsIgnoreCase(a.emailCodeTo)) {
                    throw new Refuse("wrong verification code");
                }
                a.email = email;
                a.emailCode = null;
                return ok("email verified", m("email", email));
            }

            // ---- roles ----
            case "sdk/service/loing": {
                Account a = auth(p);
                String sid = req(p, "sid"), roleId = req(p, "role_id"), roleName = req(p, "role_name");
                String expect = md5("sid=" + sid + "&role_id=" + roleId + "&role_name=" + roleName + "||" + SIGN_KEY);
                if (!expect.equalsIgnoreCase(opt(p, "sign"))) throw new Refuse("sign error");
                a.roles.put(sid + "|" + roleId, new String[]{sid, roleId, roleName, opt(p, "role_level")});
                return ok("success", null);
            }
            case "sdk/updategameuserinfo": {
                Account a = auth(p);
                String sid = req(p, "sid"), roleId = req(p, "role_id");
                a.roles.put(sid + "|" + roleId, new String[]{sid, roleId, opt(p, "role_name"), opt(p, "role_level")});
                return ok("success", null);
            }
            case "sdk/user/getuserolesandserver": {
                Account a = auth(p);
                List<Object> sl = new ArrayList<>(), sn = new ArrayList<>(), rn = new ArrayList<>(), ri = new ArrayList<>();
                List<String[]> roles = new ArrayList<>(a.roles.values());
                if (roles.isEmpty()) { // a player with no reported role yet gets a starter role on each server
                    for (String[] s : SERVERS) roles.add(new String[]{s[0], a.id + s[0], a.name + "@" + s[0], "1"});
                }
                for (String[] r : roles) {
                    sl.add(m("serversid", r[0]));
                    sn.add(m("servername", serverName(r[0])));
                    rn.add(m("rolesname", r[2]));
                    ri.add(m("roleid", r[1]));
                }
                return ok("success", m("server_list", sl, "server_names", sn, "rolename_list", rn, "roleid_list", ri));
            }

            // ---- gift bag ----
            case "sdk/getcommentgift": {
                Account a = auth(p);
                return ok("success", m("switch_status", a.giftActivated ? 0 : 1, "comment_code", a.giftCode,
                        "comment_icon", base + "static/gift.png", "comment_url", base + "web/comment?code=" + a.giftCode,
                        "comment_remark", "Rate the game, then redeem this code in the game for 100 gems."));
            }
            case "sdk/getcommentgiftact": {
                Account a = auth(p);
                if (!a.giftCode.equals(req(p, "code"))) throw new Refuse("wrong gift code");
                a.giftActivated = true;
                return ok("gift activated", null);
            }

            // ---- Google / ONE store pay ----
            case "purchase/ordercheckpay": {
                Account a = auth(p);
                if (!a.id.equals(req(p, "user_id"))) throw new Refuse("token does not belong to this user");
                String pid = req(p, "product_id");
                String[] row = find(PRODUCTS, 0, pid);
                String price; // the store's price (micros) when sent, else the catalogue's
                try {
                    price = opt(p, "price_amount").isEmpty() ? product(pid)[2]
                            : new BigDecimal(opt(p, "price_amount")).movePointLeft(6).setScale(2, RoundingMode.HALF_UP).toPlainString();
                } catch (NumberFormatException e) {
                    throw new Refuse("price_amount is not a number");
                }
                int first = hasPaid(a) ? 0 : 1;
                Order o = newOrder(a, p, pid, row != null ? row[1] : opt(p, "product_name"), price, CH_GOOGLE);
                o.unit = opt(p, "currency_code").isEmpty() ? "USD" : opt(p, "currency_code");
                return ok("success", m("pay_token", o.payToken, "first_pay", first, "product_price", price, "order_sn", o.sn));
            }
            case "purchase/googlepayverify":
                req(p, "inapp_purchase_data");
                return verifyPurchase(opt(p, "developer_payload").isEmpty() ? payloadOf(p.get("inapp_purchase_data"))
                        : opt(p, "developer_payload"), "Google");
            case "purchase/verify":
                return verifyPurchase(payloadOf(req(p, "inapp_purchase_data")), "Google");
            case "pay/one/store/token": {
                Account a = auth(p);
                if (!a.id.equals(req(p, "user_id"))) throw new Refuse("token does not belong to this user");
                String pid = req(p, "product_id");
                String[] row = find(PRODUCTS, 0, pid);
                String price = opt(p, "product_price").replaceAll("[^0-9.]", ""); // the store's price, else the catalogue's
                if (price.isEmpty()) price = product(pid)[2];
                Order o = newOrder(a, p, pid, row != null ? row[1] : opt(p, "product_name"), price, CH_ONESTORE);
                o.unit = opt(p, "currency_code");
                return ok("success", o.payToken);
            }
            case "one/store/purchase/verify":
                return verifyPurchase(payloadOf(req(p, "purchaseData")), "ONE store");

            // ---- voucher center and web pay ----
            case "sdk/purchase": {
                auth(p);
                String[] row = product(req(p, "product_id"));
                return ok("success", m("product_id", row[0], "title", row[1], "price", row[2]));
            }
            case "sdk/getuserinfo": {
                Account a = auth(p);
                return ok("success", m("user_id", a.id, "name", a.name, "fun_price", a.funCoin.setScale(2, RoundingMode.HALF_UP)));
            }
            case "sdk/getpaycategory": {
                auth(p);
                List<Object> list = new ArrayList<>();
                for (String[] c : CATEGORIES) list.add(m("cate_id", c[0], "cate_name", c[1], "icon", base + "static/cate_" + c[0] + ".png"));
                return ok("success", m("category", list));
            }
            case "sdk/getpaychannel": {
                auth(p);
                String cate = req(p, "cate_id");
                List<Object> list = new ArrayList<>();
                for (String[] c : CHANNELS) {
                    if (c[0].equals(cate)) list.add(m("channel_id", c[1], "channel_name", c[2], "channel_icon", base + "static/channel_" + c[1] + ".png"));
                }
                if (list.isEmpty()) throw new Refuse("no pay channel for category " + cate);
                return ok("success", list);
            }
            case "sdk/purchase/careateorder": {
                Account a = auth(p);
                String[] row = product(req(p, "product_id"));
                String channel = req(p, "channel_id");
                String[] ch = find(CHANNELS, 1, channel);
                if (ch == null && !FUN_COIN.equals(channel)) throw new Refuse("unknown pay channel: " + channel);
                Order o = newOrder(a, p, row[0], row[1], row[2], channel);
                return ok("success", m("order_sn", o.sn, "uname", a.name, "pay_type", ch != null ? ch[2] : "Fun coin",
                        "game_name", GAME_NAME, "server_name", serverName(o.cpSid), "price", o.price, "unit", o.unit,
                        "pay_channel_id", o.channelId, "pay_config_channel_id", o.cateId));
            }
            case "sdk/buildpayquery": {
                Account a = auth(p);
                Order o = ownOrder(a, req(p, "order_sn"));
                String channel = req(p, "pay_channel_id");
                if (!channel.equals(o.channelId)) throw new Refuse("the order was made for another pay channel");
                if (o.paid) throw new Refuse("the order is already paid");
                if (FUN_COIN.equals(channel)) {
                    BigDecimal price = new BigDecimal(o.price);
                    if (a.funCoin.compareTo(price) < 0) throw new Refuse("not enough Fun coin");
                    a.funCoin = a.funCoin.subtract(price);
                    o.paid = true;
                }
                return ok("success", m("payRedirectUrl", base + "web/pay?order_sn=" + o.sn));
            }
            case "sdk/mycard":
            case "sdk/weixin":
            case "sdk/alipay": {
                Account a = auth(p);
                if (p.containsKey("user_id") && !a.id.equals(opt(p, "user_id"))) throw new Refuse("token does not belong to this user");
                String[] row = product(req(p, "product_id"));
                req(p, "role_id");
                String channel = api.equals("sdk/mycard") ? CH_MYCARD : api.equals("sdk/weixin") ? CH_WEIXIN : CH_ALIPAY;
                Order o = newOrder(a, p, row[0], row[1], row[2], channel);
                if (channel.equals(CH_ALIPAY)) {
                    String info = "out_trade_no=" + o.sn + "&subject=" + enc(o.title) + "&total_amount=" + o.price
                            + "&notify_url=" + enc(base + "web/pay/notify") + "&timestamp=" + enc(o.created);
                    return ok("success", m("pay_token", info, "order_sn", o.sn));
                }
                return ok("success", m("order_sn", o.sn, "payurl", base + "web/pay?order_sn=" + o.sn, "price", o.price));
            }
            case "sdk/purchasemanage": {
                Account a = auth(p);
                List<Order> mine = new ArrayList<>();
                for (Order o : orders.values()) if (o.userId.equals(a.id)) mine.add(0, o);
                int[] pl = paging(p, 5);
                List<Object> list = new ArrayList<>();
                for (int i = (pl[0] - 1) * pl[1]; i < mine.size() && list.size() < pl[1]; i++) {
                    Order o = mine.get(i);
                    list.add(m("order_sn", o.sn, "created_at", o.created, "game_name", GAME_NAME, "server_name", serverName(o.cpSid),
                            "change_num", o.price, "status", o.paid ? 1 : 0));
                }
                return ok("success", m("page", pl[0], "limit", pl[1], "total", mine.size(), "list", list));
            }
            case "sdk/jump2wap": {
                Account a = auth(p);
                return html("Fun coin top-up", "<p>Account: " + esc(a.name) + "<br>Role: " + esc(opt(p, "role_name"))
                        + " (" + esc(serverName(opt(p, "sid"))) + ")<br>Balance: " + a.funCoin.setScale(2, RoundingMode.HALF_UP)
                        + "</p><p>Top-up is not available on this server.</p><p><a href=\"" + esc(opt(p, "redirect_uri"))
                        + "\">Back</a></p>");
            }

            // ---- customer service ----
            case "sdk/question/commonquestion": {
                String title = opt(p, "title").toLowerCase(Locale.ROOT);
                List<Object> hits = new ArrayList<>();
                for (String[] f : FAQ) {
                    if (f[1].toLowerCase(Locale.ROOT).contains(title)) hits.add(m("id", Integer.parseInt(f[0]), "title", f[1]));
                }
                int[] pl = paging(p, title.isEmpty() ? 4 : 100);
                int from = Math.min(hits.size(), (pl[0] - 1) * pl[1]);
                return ok("success", m("page", pl[0], "limit", pl[1], "total", hits.size(),
                        "data", hits.subList(from, Math.min(hits.size(), from + pl[1]))));
            }
            case "sdk/question/connent": {
                String[] f = find(FAQ, 0, req(p, "id"));
                if (f == null) throw new Refuse("question not found");
                return ok("success", m("id", Integer.parseInt(f[0]), "title", f[1], "desc", f[2]));
            }
            case "sdk/question/type": {
                List<Object> list = new ArrayList<>();
                for (String[] t : QUESTION_TYPES) list.add(m("id", Integer.parseInt(t[0]), "name", t[1]));
                return ok("success", list);
            }
            case "sdk/question/ask": {
                Account a = auth(p);
                Ticket t = new Ticket();
                t.serverId = req(p, "server_id");
                t.roleName = req(p, "game_role");
                t.title = req(p, "title");
                t.descript = req(p, "descript");
                t.roleId = opt(p, "game_role_id");
                String[] type = find(QUESTION_TYPES, 0, opt(p, "question_type_id"));
                t.type = type != null ? type[1] : "Other";
                t.id = tickets.size() + 1;
                t.userId = a.id;
                t.created = time();
                for (String key : new String[]{"upload_file_path", "upload_video_path"}) {
                    for (String url : opt(p, key).split(",")) {
                        if (!url.trim().isEmpty() && !"null".equals(url.trim())) t.replies.add(reply("", url.trim()));
                    }
                }
                t.isReply = 1;
                tickets.add(t);
                return ok("submitted", m("id", t.id));
            }
            case "sdk/question/reply": {
                Account a = auth(p);
                List<Ticket> mine = new ArrayList<>();
                for (Ticket t : tickets) if (t.userId.equals(a.id)) mine.add(0, t);
                int[] pl = paging(p, 10);
                List<Object> list = new ArrayList<>();
                for (int i = (pl[0] - 1) * pl[1]; i < mine.size() && list.size() < pl[1]; i++) {
                    Ticket t = mine.get(i);
                    list.add(m("id", t.id, "title", t.title, "descript", t.descript, "create_at", t.created,
                            "question_type", t.type, "is_reply", t.isReply));
                }
                return ok("success", m("page", pl[0], "limit", pl[1], "total", mine.size(), "data", list));
            }
            case "sdk/question/replycontent": {
                Ticket t = ownTicket(auth(p), req(p, "id"));
                return ok("success", m("question", m("id", t.id, "title", t.title, "create_at", t.created, "content", t.descript,
                        "is_reply", t.isReply, "question_type", t.type), "reply", t.replies));
            }
            case "sdk/question/append": {
                Ticket t = ownTicket(auth(p), req(p, "ask_question_id"));
                String content = opt(p, "content"), file = opt(p, "upload_file_path");
                if (content.isEmpty() && file.isEmpty()) throw new Refuse("content is required");
                t.replies.add(reply(content, file));
                t.isReply = 0;
                return ok("success", null);
            }
            case "sdk/common/imgupload": {
                auth(p);
                Object[] f = parts.get("FILE_DATA");
                if (f == null || ((byte[]) f[2]).length == 0) throw new Refuse("FILE_DATA is required");
                String name = ((String) f[0]).replaceAll("[^A-Za-z0-9._-]", "_");
                String type = f[1] != null && !"application/octet-stream".equals(f[1]) ? (String) f[1] : guessType(name);
                String fp = "/files/" + (++seq) + "/" + (name.isEmpty() ? "file" : name);
                files.put(fp, new String[]{type});
                fileBytes.put(fp, (byte[]) f[2]);
                return ok("success", m("url", base + fp.substring(1)));
            }
            default:
                return new Out(404, "application/json", GSON.toJson(m("code", 0, "msg", "no such endpoint: " + api)).getBytes(StandardCharsets.UTF_8));
        }
    }

    static int[] paging(Map<String, String> p, int defLimit) {
        try {
            int page = opt(p, "page").isEmpty() ? 1 : Integer.parseInt(opt(p, "page"));
            int limit = opt(p, "limit").isEmpty() ? defLimit : Integer.parseInt(opt(p, "limit"));
            if (page < 1 || limit < 1) throw new Refuse("page and limit must be positive");
            return new int[]{page, limit};
        } catch (NumberFormatException e) {
            throw new Refuse("page and limit must be numbers");
        }
    }

    Ticket ownTicket(Account a, String id) {
        for (Ticket t : tickets) if (String.valueOf(t.id).equals(id) && t.userId.equals(a.id)) return t;
        throw new Refuse("question not found");
    }

    /** A player's message in a ticket's chat. */
    static Map<String, Object> reply(String content, String file) {
        return m("is_waiter", 0, "content", content, "upload_file_path", file, "create_at", time());
    }

    static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** Icons (gift, pay categories and channels): one solid square each, its colour taken from the name. */
    static byte[] icon(String path) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }

    /** Browser pages: service terms, human agent, gift comment page, the pay page and its result. */
    Out page(String name, Map<String, String> p) {
        switch (name) {
            case "service":
                return html("Terms of service", "<p>Language: " + esc(opt(p, "language")) + "</p><p>By playing " + GAME_NAME
                        + " you agree to keep your account safe and to pay only through the game's own pay screens.</p>");
            case "kefu": {
                Account a = accounts.get(opt(p, "uid"));
                return html("Customer service", "<p>Hello " + esc(a != null ? a.name : "player")
                        + ", no agent is online on this server. Please send a work order.</p>");
            }
            case "comment":
                return html("Rate " + GAME_NAME, "<p>Thank you for rating the game. Your gift code: <b>" + esc(opt(p, "code")) + "</b></p>");
            case "pay": {
                Order o = orders.get(opt(p, "order_sn"));
                if (o == null) {
                    return html("Top-up", "<p>Role: " + esc(opt(p, "role_name")) + " " + esc(opt(p, "role_id"))
                            + "</p><p>Web top-up is not available on this server.</p><p><a href=\"" + base
                            + "web/pay/result?code=0&title=" + enc("Not paid") + "\">Back to the game</a></p>");
                }
                String title = o.paid ? "Payment successful" : "Not paid";
                return html("Order " + o.sn, "<p>" + esc(o.title) + ": " + o.unit + " " + o.price + "</p><p>Status: " + title
                        + (o.paid ? "" : "<br>This server takes no payment.") + "</p><p><a href=\"" + base + "web/pay/result?order_sn="
                        + o.sn + "&code=" + (o.paid ? 1 : 0) + "&title=" + enc(title) + "\">Back to the game</a></p>");
            }
            case "pay/result":
                return html(opt(p, "title").isEmpty() ? "Payment result" : opt(p, "title"), "<p>Code " + esc(opt(p, "code")) + "</p>");
            default:
                return new Out(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
