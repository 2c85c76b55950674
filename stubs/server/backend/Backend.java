// Stand-in for the app's backend server, which cannot be had here (see the class comment).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend server (the zfj/app/api hosts and the captcha getImgCode.json).
 * A small HTTP server that keeps everything in memory: accounts (md5 passwords as sent, tokens),
 * image captchas, SMS codes, profiles, categories (typeList.json / sideline.json beside this
 * file), agreement pages (agreement.json), follows, blacklists, products, posts with likes,
 * uploaded pictures and trades.
 * It routes on the last two path segments (oper/login.json, ...), so hosts and prefixes don't matter.
 * Bodies: {"req_hd":{"access_token":…},"req_bd":{…}}; replies {"res_hd":{"res_code","msg"},"res_bd":{…}}.
 */
public class Backend {
    private static final Gson GSON = new Gson();
    private HttpServer server;
    private int port;
    private final Random random = new Random();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();    // mobile → 资料（含 pwd）
    private final Map<String, String> tokens = new HashMap<>();            // access_token → mobile
    private final Map<String, Set<String>> follows = new HashMap<>(), blacks = new HashMap<>(), likes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>(), smsCodes = new HashMap<>(), lastSms = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>(), msgs = new LinkedHashMap<>();
    private final List<JsonObject> trades = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();             // 路径 → 图片
    private final JsonArray types = load("typeList.json"), sideline = load("sideline.json"), articles = load("agreement.json");
    private String lastVerifyId;
    private JsonObject hd;                                                  // 本次回复的 res_hd（拒绝等），null 为成功
    private int nextId = 1000;

    /** Starts on a free port of 127.0.0.1 and answers the port. */
    public int start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, "text/html", "<html><head><title>500</title></head></html>".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return port = server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /** The last SMS code sent to this mobile (any purpose), as the phone would receive it. */
    public synchronized String smsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The code of the captcha handed out last. */
    public synchronized String captcha() {
        return captchas.get(lastVerifyId);
    }

    /** Registers an account directly (no name yet, as after the register screen). */
    public synchronized void register(String mobile, String md5pwd) {
        newUser(mobile, md5pwd);
    }

    /** Logs in directly and answers the access_token, or null. */
    public synchronized String login(String mobile, String md5pwd) {
        JsonObject u = users.get(mobile);
        return u == null || !s(u, "pwd").equals(md5pwd) ? null : newToken(mobile);
    }

    /** The stored profile of this mobile (live object, null if none). */
    public synchronized JsonObject user(String mobile) {
        return users.get(mobile);
    }

    /** The trades of this mobile, oldest first (live objects; trade_state "0" is unpaid). */
    public synchronized List<JsonObject> trades(String mobile) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : trades) if (s(t, "user_id").equals(mobile)) list.add(t);
        return list;
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        if (files.containsKey(path)) {
            send(ex, URLConnection.guessContentTypeFromName(path), files.get(path));
            return;
        }
        String[] seg = path.split("/");
        String name = seg[seg.length - 1].replace(".json", "");
        String key = (seg.length > 2 ? seg[seg.length - 2] + "/" : "") + name;
        JsonObject res;
        hd = null;
        if (name.equals("getImgCode")) {
            res = captchaReply();
        } else if (key.equals("system/getAgreement.php")) {
            // 协议页给 WebView 看: 一篇文章的 HTML
            String id = String.valueOf(ex.getRequestURI().getQuery()).replaceAll(".*\\bart_id=([^&]*).*", "$1");
            for (JsonElement e : articles) {
                JsonObject a = e.getAsJsonObject();
                if (s(a, "art_id").equals(id)) {
                    send(ex, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + s(a, "title") + "</title></head><body><h3>"
                            + s(a, "title") + "</h3><p>" + s(a, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            res = wrap(refuse("文章不存在"));
        } else if (key.equals("system/uploadImg")) {
            res = wrap(upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
        } else {
            JsonObject req = body.length == 0 ? new JsonObject() : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            JsonObject bd = req.has("req_bd") && req.get("req_bd").isJsonObject() ? req.getAsJsonObject("req_bd") : new JsonObject();
            String token = req.has("req_hd") ? s(req.getAsJsonObject("req_hd"), "access_token") : "";
            String me = tokens.get(token);
            if (me == null && !key.matches("system/(getCode|typeList|sideline)|oper/(register|login|fastLogin|forgetPwd)")) {
                res = hd(-9, "登录已失效，请重新登录");
            } else {
                res = wrap(call(key, bd, me));
            }
        }
        send(ex, "application/json; charset=utf-8", res.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Does the work of one endpoint; answers res_bd, or null after refuse(). */
    private JsonObject call(String key, JsonObject bd, String me) throws Exception {
        String mobile = s(bd, "mobile"), uid = s(bd, "user_id").isEmpty() ? me : s(bd, "user_id");
        JsonObject u = me == null ? null : users.get(me);
        switch (key) {
            case "system/getCode": {
                String c = captchas.get(s(bd, "verifyId"));
                if (c == null || !c.equalsIgnoreCase(s(bd, "verifyCode"))) return refuse("图形验证码错误");
                String k = mobile + "/" + s(bd, "type");
                Long t = smsTimes.get(k);
                if (t != null && System.currentTimeMillis() - t < 60000) return obj("sms_code", "false");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(k, code);
                smsTimes.put(k, System.currentTimeMillis());
                lastSms.put(mobile, code);
                // No text message goes out here. The code is only printed to standard output and
                // kept for smsCode(), whereas the app's real server delivers it to the phone by
                // SMS.
                System.out.println("[backend] SMS to " + mobile + " (type " + s(bd, "type") + "): " + code);
                return obj("sms_code", "true");
            }
            case "oper/register":
                if (users.containsKey(mobile)) return refuse("该手机号已注册");
                if (!useCode(mobile, "1", s(bd, "code"))) return refuse("验证码错误");
                newUser(mobile, s(bd, "pwd"));
                return obj("user_id", mobile);
            case "oper/login":
                if (!users.containsKey(mobile)) return refuse("该手机号未注册");
                if (!s(users.get(mobile), "pwd").equals(s(bd, "pwd"))) return refuse("密码错误");
                return loginReply(mobile);
            case "oper/fastLogin":
                if (!useCode(mobile, "4", s(bd, "code"))) return refuse("验证码错误");
                if (!users.containsKey(mobile)) newUser(mobile, "");
                return loginReply(mobile);
            case "oper/forgetPwd":
                if (!users.containsKey(mobile)) return refuse("该手机号未注册");
                if (!useCode(mobile, "3", s(bd, "code"))) return refuse("验证码错误");
                users.get(mobile).addProperty("pwd", s(bd, "pwd"));
                return new JsonObject();
            case "system/typeList": {
                JsonArray list = new JsonArray();
                JsonArray src = s(bd, "type_id").matches("0?") ? types : children(types, s(bd, "type_id"));
                for (JsonElement e : src) list.add(obj("t_id", s(e.getAsJsonObject(), "t_id"), "t_name", s(e.getAsJsonObject(), "t_name")));
                return obj("typeList", list);
            }
            case "system/sideline":
                return obj("list", sideline);
            case "oper/queryUserInfo":
                if (!users.containsKey(uid)) return refuse("用户不存在");
                return userView(uid, me);
            case "oper/editUserInfo":
                for (Map.Entry<String, JsonElement> e : bd.entrySet())
                    if (!e.getKey().matches("user_id|user_mobile|pwd|user_balance|auth_per|auth_com|isfriend")) u.add(e.getKey(), e.getValue());
                return userView(me, me);
            case "oper/authPer":
            case "oper/authCom":
                u.addProperty(key.equals("oper/authPer") ? "auth_per" : "auth_com", "1");
                return userView(me, me);
            case "oper/follow":
            case "oper/black": {
                String f = s(bd, "friend_id");
                if (!users.containsKey(f)) return refuse("用户不存在");
                if (f.equals(me)) return refuse(key.equals("oper/follow") ? "自己不能关注自己" : "不能拉黑自己");
                Set<String> set = set(key.equals("oper/follow") ? follows : blacks, me);
                if (s(bd, "type").equals("1")) set.add(f); else set.remove(f);
                return new JsonObject();
            }
            case "oper/blacklist": {
                JsonArray list = new JsonArray();
                for (String b : set(blacks, me)) list.add(userView(b, me));
                return obj("black_list", list);
            }
            case "product/editProduct": {
                String id = s(bd, "pro_id");
                JsonObject p = id.isEmpty() ? obj("pro_id", "" + nextId++, "user_id", me, "create_time", now(),
                    "pro_name", "", "pro_price", "", "pro_address", "", "pro_desc", "", "pro_logo", "") : products.get(id);
                if (p == null) return refuse("产品不存在");
                if (!s(p, "user_id").equals(me)) return refuse("只能修改自己的产品");
                for (Map.Entry<String, JsonElement> e : bd.entrySet())
                    if (!e.getKey().matches("pro_id|user_id|create_time")) p.add(e.getKey(), e.getValue());
                if (!p.has("url_list") || !p.get("url_list").isJsonArray()) p.add("url_list", new JsonArray());
                if (s(p, "pro_logo").isEmpty() && p.getAsJsonArray("url_list").size() > 0) p.add("pro_logo", p.getAsJsonArray("url_list").get(0));
                products.put(s(p, "pro_id"), p);
                return productView(p, me);
            }
            case "product/operProductList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : products.values()) if (s(p, "user_id").equals(uid)) list.add(0, productView(p, me));
                return obj("pro_list", page(list, bd));
            }
            case "product/productInfo": {
                JsonObject p = products.get(s(bd, "pro_id"));
                return p == null ? refuse("产品不存在") : obj("pro_info", productView(p, me));
            }
            case "product/delProduct": {
                JsonObject p = products.get(s(bd, "pro_id"));
                if (p == null) return refuse("产品不存在");
                if (!s(p, "user_id").equals(me)) return refuse("只能删除自己的产品");
                products.remove(s(bd, "pro_id"));
                return new JsonObject();
            }
            case "msg/addMsg": {
                JsonObject m = obj("msg_id", "" + nextId++, "user_id", me, "create_time", now(), "msg_content", "");
                for (Map.Entry<String, JsonElement> e : bd.entrySet())
                    if (!e.getKey().matches("msg_id|user_id|create_time")) m.add(e.getKey(), e.getValue());
                if (!m.has("url_list") || !m.get("url_list").isJsonArray()) m.add("url_list", new JsonArray());
                msgs.put(s(m, "msg_id"), m);
                return msgView(m, me);
            }
            case "msg/msgList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : msgs.values())
                    if (s(bd, "user_id").isEmpty() || s(m, "user_id").equals(uid)) list.add(0, msgView(m, me));
                return obj("msg_list", page(list, bd));
            }
            case "msg/like": {
                if (!msgs.containsKey(s(bd, "msg_id"))) return refuse("动态不存在");
                Set<String> set = set(likes, s(bd, "msg_id"));
                if (s(bd, "type").equals("1")) set.add(me); else set.remove(me);
                return msgView(msgs.get(s(bd, "msg_id")), me);
            }
            case "pay/createTrade": {
                if (!s(bd, "trade_money").matches("[1-9][0-9]*")) return refuse("请选择充值金额");
                String no = "T" + System.currentTimeMillis() + nextId++;
                trades.add(obj("trade_id", no, "user_id", me, "trade_money", s(bd, "trade_money"),
                        "trade_name", s(bd, "pay_type").equals("2") ? "微信充值" : "充值", "trade_state", "0", "create_time", now()));
                Map<String, String> pay = new java.util.TreeMap<>();
                // appid and partnerid are fixed values, and prepayid is made up from the local
                // trade number rather than obtained from WeChat Pay's order API. This pay_data
                // therefore cannot start a real WeChat payment.
                pay.put("appid", "wx0000000000000000");
                pay.put("partnerid", "1000000000");
                pay.put("prepayid", "wx" + no);
                pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                pay.put("timestamp", "" + System.currentTimeMillis() / 1000);
                pay.put("package", "Sign=WXPay");
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : pay.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
                JsonObject data = GSON.toJsonTree(pay).getAsJsonObject();
                data.addProperty("nonce_str", pay.get("noncestr"));
                // The sign follows WeChat Pay's MD5 scheme: the pairs are sorted by key, joined as
                // key=value&, and "key=" plus a secret is appended. Here the secret is a fixed
                // string, not a merchant API key.
                data.addProperty("sign", md5(sb + "key=standin").toUpperCase());
                return obj("pay_data", data);
            }
            case "account/tradeList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : trades) if (s(t, "user_id").equals(uid)) list.add(0, t);
                return obj("trade_list", page(list, bd));
            }
            default:
                return refuse("接口不存在");
        }
    }

    // ---- 账号 ----

    private void newUser(String mobile, String pwd) {
        users.put(mobile, obj("user_id", mobile, "user_mobile", mobile, "pwd", pwd, "user_name", "", "user_logo", "",
                "user_desc", "", "user_region", "", "user_duties", "", "user_company", "", "user_job", "", "type_id", "",
                "auth_per", "0", "auth_com", "0", "user_balance", "0.00"));
    }

    private String newToken(String mobile) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, mobile);
        return t;
    }

    /** A profile without a name answers through the "用户资料没有完善" path (the bean is read from res_hd). */
    private JsonObject loginReply(String mobile) {
        boolean named = !s(users.get(mobile), "user_name").isEmpty();
        JsonObject bd = obj("access_token", newToken(mobile), "name_state", named ? 1 : 2);
        if (!named) {
            JsonObject hd = bd.deepCopy();
            hd.addProperty("res_code", 2);
            hd.addProperty("msg", "用户资料没有完善");
            this.hd = hd;
        }
        return bd;
    }

    private boolean useCode(String mobile, String type, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile + "/" + type)) && smsCodes.remove(mobile + "/" + type) != null;
    }

    private JsonObject captchaReply() throws IOException {
        String id = UUID.randomUUID().toString().replace("-", ""), code = String.format("%04d", random.nextInt(10000));
        captchas.put(id, code);
        lastVerifyId = id;
        // 验证码图片：四个七段数字加几条干扰线
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(3));
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segs = {{0, 0, 1, 0}, {1, 0, 1, 1}, {1, 1, 1, 2}, {0, 2, 1, 2}, {0, 1, 0, 2}, {0, 0, 0, 1}, {0, 1, 1, 1}};
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            int x = 12 + i * 22, y = 8 + random.nextInt(4);
            for (int k = 0; k < 7; k++)
                if ((masks[code.charAt(i) - '0'] >> k & 1) != 0)
                    g.drawLine(x + segs[k][0] * 14, y + segs[k][1] * 11, x + segs[k][2] * 14, y + segs[k][3] * 11);
        }
        g.setStroke(new BasicStroke(1));
        for (int i = 0; i < 4; i++) g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        files.put("/captcha/" + id + ".png", out.toByteArray());
        return obj("code", 200, "verifyId", id, "url", url() + "/captcha/" + id + ".png");
    }

    /** Stores every file part (HttpClient.postImg sends "file_list") and answers their URLs. */
    private JsonObject upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        JsonArray urls = new JsonArray();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n"), f = part.indexOf("filename=\"");
            if (h < 0 || f < 0 || f > h) continue;
            String fn = part.substring(f + 10, part.indexOf('"', f + 10)), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".png";
            String path = "/img/" + nextId++ + ext;
            files.put(path, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            urls.add(url() + path);
        }
        if (urls.size() == 0) return refuse("请选择图片");
        return obj("url", urls.get(0), "url_list", urls);
    }

    // ---- 视图 ----

    private JsonObject userView(String mobile, String viewer) {
        JsonObject v = users.get(mobile).deepCopy();
        v.remove("pwd");
        v.addProperty("isfriend", set(follows, viewer).contains(mobile) ? "1" : "0");
        return v;
    }

    /** The product with its owner's card fields. */
    private JsonObject productView(JsonObject p, String viewer) {
        JsonObject v = userView(s(p, "user_id"), viewer);
        for (Map.Entry<String, JsonElement> e : p.entrySet()) v.add(e.getKey(), e.getValue());
        return v;
    }

    private JsonObject msgView(JsonObject m, String viewer) {
        JsonObject v = productView(m, viewer);
        Set<String> l = set(likes, s(m, "msg_id"));
        v.addProperty("is_like", l.contains(viewer) ? "1" : "0");
        return v;
    }

    // ---- 工具 ----

    private JsonObject refuse(String msg) {
        hd = obj("res_code", 0, "msg", msg);
        return null;
    }

    private static JsonObject hd(int code, String msg) {
        return obj("res_hd", obj("res_code", code, "msg", msg));
    }

    private JsonObject wrap(JsonObject bd) {
        JsonObject res = hd != null ? obj("res_hd", hd) : hd(1, "成功");
        if (bd != null) res.add("res_bd", bd);
        return res;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], (String) v);
        }
        return o;
    }

    /** A request value as a string ("" when missing or null; numbers as text). */
    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Set<String> set(Map<String, Set<String>> m, String k) {
        return m.computeIfAbsent(k, x -> new HashSet<>());
    }

    private static JsonArray children(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            JsonArray kids = n.has("child_list") ? n.getAsJsonArray("child_list") : new JsonArray();
            if (s(n, "t_id").equals(id)) return kids;
            JsonArray found = children(kids, id);
            if (found.size() > 0) return found;
        }
        return new JsonArray();
    }

    /** page counts from 0; without "number" the whole list. */
    private static JsonArray page(List<JsonObject> list, JsonObject bd) {
        int n = s(bd, "number").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(s(bd, "number"));
        int from = s(bd, "page").isEmpty() ? 0 : Integer.parseInt(s(bd, "page")) * n;
        JsonArray a = new JsonArray();
        for (int i = from; i >= 0 && i < list.size() && i - from < n; i++) a.add(list.get(i));
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0";
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static JsonArray load(String name) {
        return GSON.fromJson(new InputStreamReader(Backend.class.getResourceAsStream(name), StandardCharsets.UTF_8), JsonArray.class);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
