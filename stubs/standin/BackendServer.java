/*
 * Stand-in for the app's backend (the hosts of bean/UrlFianl, which cannot be had): a small real
 * server on 127.0.0.1, built on the JDK's com.sun.net.httpserver.HttpServer. It keeps everything
 * in memory and computes its answers from what it stores: device accounts, app and scene config,
 * profiles, VIP state and wares, daily-challenge results and ranking, tap statistics, version,
 * feedback, account deletion. Sign-in (WeChat, QR) never succeeds; billing answers unpaid and
 * never grants VIP; ad calls are accepted and do nothing.
 * HttpUtil sends the app's requests here when the Java system property app.server.url is set to
 * url(). Forms come URL-encoded in the POST body; answers are JSON with an int "status" (0 = ok).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    // 存储
    private final Map<String, User> users = new HashMap<>();
    private int nextUserId = 10001;
    private final Map<String, Object> appConfig = new LinkedHashMap<>();
    private final List<Map<String, String>> scenes = new ArrayList<>();
    private final List<Ware> wares = new ArrayList<>();
    private final List<Result> results = new ArrayList<>();
    private final Map<String, Integer> tapCounts = new HashMap<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private int latestVercode;
    private String latestVername = "";
    private String latestText = "";
    private final Map<String, Integer> failStatus = new HashMap<>();

    private static class User {
        String userid;
        String token;
        String nickname = "";
        String headurl = "";
        long vipExpire;
    }

    private static class Ware {
        String waresid, waresname, nprice, oprice, tag;
        int days;

        Ware(String waresid, String waresname, String nprice, String oprice, String tag, int days) {
            this.waresid = waresid;
            this.waresname = waresname;
            this.nprice = nprice;
            this.oprice = oprice;
            this.tag = tag;
            this.days = days;
        }
    }

    private static class Result {
        String userid;
        String day;
        int right;
        int wrong;
    }

    private BackendServer(HttpServer server) {
        this.server = server;
        appConfig.put("share_text", "一起来做口算练习吧！");
        appConfig.put("force_active", "0");
        appConfig.put("show_pay_confirm", "1");
        appConfig.put("kp_cd_sec", 30);
        appConfig.put("oaid_cert", "");
        appConfig.put("tj_points", new ArrayList<>());
        appConfig.put("locked_points", new ArrayList<>());
        addScene("tl_ss", "速算挑战", 3, 1);
        addScene("tl_qs", "趣味计算", 3, 1);
        addScene("tl_sds", "舒尔特方格", 3, 1);
        addScene("tl_kxs", "口算小升级", 3, 1);
        addScene("tl_free_print", "免费打印", 2, 1);
        wares.add(new Ware("vip_month", "月度会员", "12", "18", "热销", 31));
        wares.add(new Ware("vip_season", "季度会员", "30", "54", "推荐", 92));
        wares.add(new Ware("vip_year", "年度会员", "88", "216", "超值", 366));
        server.createContext("/", this::handle);
    }

    private void addScene(String scene, String name, int num, int resetDay) {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("scene", scene);
        s.put("scenename", name);
        s.put("tl_num", String.valueOf(num));
        s.put("tl_num_zs", String.valueOf(num));
        s.put("tl_reset_day", String.valueOf(resetDay));
        s.put("parent_scene", "");
        scenes.add(s);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static BackendServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            BackendServer backend = new BackendServer(http);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- for tests ----

    /** Sets the latest released version; VersionCheck offers it to older clients. */
    public synchronized void setLatestVersion(int vercode, String vername, String text) {
        latestVercode = vercode;
        latestVername = vername;
        latestText = text;
    }

    /** Answers every request to path with {status, msg}; status 0 restores normal answers. */
    public synchronized void setFailStatus(String path, int status) {
        if (status == 0) {
            failStatus.remove(path);
        } else {
            failStatus.put(path, status);
        }
    }

    /** Sets the config's kp_cd_sec: the seconds in the background after which the return splash shows. */
    public synchronized void setSplashCdSec(int seconds) {
        appConfig.put("kp_cd_sec", seconds);
    }

    public synchronized boolean hasAccount(String userid, String token) {
        User user = users.get(userid);
        return user != null && user.token.equals(token);
    }

    /** Today's count of a tap statistic. */
    public synchronized int tapCount(String tapid) {
        Integer n = tapCounts.get(LocalDate.now() + "/" + tapid);
        return n == null ? 0 : n;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            // "//path" would parse as an authority: take the raw request target
            String target = exchange.getRequestURI().toString();
            int query = target.indexOf('?');
            String path = (query < 0 ? target : target.substring(0, query)).replaceAll("/{2,}", "/");
            Map<String, String> form = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            if ("POST".equals(exchange.getRequestMethod())) {
                parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            }
            Integer fail = failStatus.get(path);
            if (fail != null) {
                sendJson(exchange, 200, fail(fail, "服务暂不可用"));
                return;
            }
            route(exchange, path, form);
        } catch (RuntimeException e) {
            sendJson(exchange, 500, fail(-1, "服务器错误"));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
        String action = value(form, "action");
        switch (path) {
            case "/webservice/base/UserReg.ashx":
                sendJson(exchange, 200, account(register()));
                return;
            case "/webservice/base/AutoLogin.ashx":
                sendJson(exchange, 200, account(autoLogin(form)));
                return;
            case "/webservice/base/LoginWeChat.ashx":
                // 登录（微信、扫码）不可用
                sendJson(exchange, 200, fail(1, "暂不支持微信登录"));
                return;
            case "/webservice/base/VersionCheck.ashx":
                sendJson(exchange, 200, versionCheck(form));
                return;
            case "/webservice/config/appConfig.ashx":
                sendJson(exchange, 200, appConfig());
                return;
            case "/webservice/config/sceneConfig.ashx":
                Map<String, Object> sceneAnswer = ok();
                sceneAnswer.put("items", scenes);
                sendJson(exchange, 200, sceneAnswer);
                return;
            case "/webservice/game/adAction.ashx":
                // 广告：接受，不做任何事
                sendJson(exchange, 200, ok());
                return;
            case "/webservice/game/tongji.ashx":
                sendJson(exchange, 200, tongji(action, form));
                return;
            case "/webservice/account/UserInfo.ashx":
                sendJson(exchange, 200, userInfo(form));
                return;
            case "/webservice/account/LoginOut.ashx":
                sendJson(exchange, 200, logout(form));
                return;
            case "/webservice/account/account.ashx":
                sendJson(exchange, 200, deleteAccount(action, form));
                return;
            case "/miniapp/com/vip/vip.ashx":
                sendJson(exchange, 200, vip(action, form));
                return;
            case "/miniapp/com/vip/pay/wx/createOrder.ashx":
            case "/miniapp/com/vip/pay/wx/createOrder_qr.ashx":
            case "/miniapp/com/vip/pay/alipay/createOrder.ashx":
                // 支付：不创建订单
                sendJson(exchange, 200, fail(1, "暂不支持支付"));
                return;
            case "/miniapp/com/vip/pay/wx/queryOrder.ashx":
            case "/miniapp/com/vip/pay/alipay/queryOrder.ashx":
                Map<String, Object> unpaid = ok();
                unpaid.put("paystatus", "0");
                sendJson(exchange, 200, unpaid);
                return;
            case "/miniapp/ss/ss.ashx":
                sendJson(exchange, 200, ss(action, form));
                return;
            case "/miniapp/com/feedback.ashx":
                feedback(exchange, form);
                return;
            case "/miniapp/com/page/vip_fwxy.aspx":
                sendHtml(exchange, "会员服务协议", "<p>会员服务由本应用提供，开通后在有效期内可使用全部功能。</p>");
                return;
            case "/download/latest.apk":
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("stand-in package, version " + latestVercode).getBytes(StandardCharsets.UTF_8));
                return;
            case "/":
                sendHtml(exchange, "口算练习", "<p>" + appConfig.get("share_text") + "</p>");
                return;
            default:
                sendJson(exchange, 404, fail(-1, "接口不存在"));
        }
    }

    // ---- device accounts ----

    private User register() {
        User user = new User();
        user.userid = String.valueOf(nextUserId++);
        user.token = newToken();
        users.put(user.userid, user);
        return user;
    }

    /** A known userid+token pair logs in; an unknown one registers the device again. */
    private User autoLogin(Map<String, String> form) {
        User user = caller(form);
        if (user == null) {
            return register();
        }
        return user;
    }

    private Map<String, Object> account(User user) {
        Map<String, Object> answer = ok();
        answer.put("userid", user.userid);
        answer.put("token", user.token);
        return answer;
    }

    private User caller(Map<String, String> form) {
        User user = users.get(value(form, "userid"));
        return user != null && user.token.equals(value(form, "token")) ? user : null;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private Map<String, Object> userInfo(Map<String, String> form) {
        User user = caller(form);
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        Map<String, Object> answer = ok();
        answer.put("nickname", encode(user.nickname));
        answer.put("headurl", encode(user.headurl));
        return answer;
    }

    private Map<String, Object> logout(Map<String, String> form) {
        User user = caller(form);
        if (user == null) {
            // 注销账号后, 我的页面再退出登录: 账号已不在, 退出即成功
            return ok();
        }
        user.nickname = "";
        user.headurl = "";
        return ok();
    }

    /** 注销账号：删除该用户的账号数据 */
    private Map<String, Object> deleteAccount(String action, Map<String, String> form) {
        if (!"zhuxiao".equals(action)) {
            return fail(-1, "未知操作");
        }
        User user = caller(form);
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        users.remove(user.userid);
        results.removeIf(r -> r.userid.equals(user.userid));
        feedbacks.removeIf(f -> user.userid.equals(f.get("userid")));
        return ok();
    }

    // ---- config ----

    private Map<String, Object> appConfig() {
        Map<String, Object> answer = ok();
        for (String ad : new String[]{"aw", "kp", "qp", "cp"}) {
            answer.put(ad + "_plat_cfg", "");
        }
        for (String ad : new String[]{"csj_aw", "csj_kp", "csj_qp", "csj_cp", "csj_xxl", "gdt_aw", "gdt_kp", "gdt_qp", "gdt_cp"}) {
            answer.put(ad + "_codeid", "");
        }
        answer.putAll(appConfig);
        answer.put("share_url", encode(url() + "/"));
        answer.put("oaid_cert", encode((String) appConfig.get("oaid_cert")));
        return answer;
    }

    private Map<String, Object> versionCheck(Map<String, String> form) {
        int clientVercode;
        try {
            clientVercode = Integer.parseInt(value(form, "vercode"));
        } catch (NumberFormatException e) {
            clientVercode = 0;
        }
        Map<String, Object> answer = ok();
        boolean newer = latestVercode > clientVercode;
        answer.put("hasnew", newer ? "1" : "0");
        if (newer) {
            answer.put("vercode", String.valueOf(latestVercode));
            answer.put("vername", encode(latestVername));
            answer.put("updatemsg", encode(latestText));
            answer.put("downurl", encode(url() + "/download/latest.apk"));
        }
        return answer;
    }

    // ---- VIP ----

    private Map<String, Object> vip(String action, Map<String, String> form) {
        if ("getVipWares".equals(action)) {
            List<Map<String, String>> items = new ArrayList<>();
            for (Ware ware : wares) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("waresid", ware.waresid);
                item.put("waresname", encode(ware.waresname));
                item.put("nprice", encode(ware.nprice));
                item.put("oprice", encode(ware.oprice));
                item.put("tag", encode(ware.tag));
                item.put("canbuy", "1");
                item.put("buymsg", "");
                items.add(item);
            }
            Map<String, Object> answer = ok();
            answer.put("items", items);
            return answer;
        }
        if ("getUserVipInfo".equals(action)) {
            User user = caller(form);
            if (user == null) {
                return fail(-1, "用户不存在");
            }
            Map<String, Object> answer = ok();
            answer.put("isvip", user.vipExpire > System.currentTimeMillis() ? "1" : "0");
            answer.put("expire_date", user.vipExpire > 0
                    ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(user.vipExpire)) : "");
            return answer;
        }
        return fail(-1, "未知操作");
    }

    // ---- daily challenge, statistics, feedback ----

    private Map<String, Object> ss(String action, Map<String, String> form) {
        User user = caller(form);
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        String today = LocalDate.now().toString();
        if ("updateMrtzSuccess".equals(action)) {
            Result result = new Result();
            result.userid = user.userid;
            result.day = today;
            try {
                result.right = Integer.parseInt(value(form, "rightcnt"));
                result.wrong = Integer.parseInt(value(form, "wrongcnt"));
            } catch (NumberFormatException e) {
                return fail(-1, "参数错误");
            }
            results.add(result);
            return ok();
        }
        if ("queryMrtzRanking".equals(action)) {
            // 当天每个用户的最好成绩，按答对题数排名
            Map<String, Integer> best = new LinkedHashMap<>();
            for (Result r : results) {
                if (today.equals(r.day)) {
                    best.merge(r.userid, r.right, Math::max);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(best.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            List<Map<String, String>> items = new ArrayList<>();
            Map<String, String> myinfo = new LinkedHashMap<>();
            myinfo.put("user_rank", "");
            myinfo.put("user_rightcnt", "0");
            myinfo.put("headurl", encode(user.headurl));
            for (int i = 0; i < ranked.size(); i++) {
                Map.Entry<String, Integer> entry = ranked.get(i);
                if (entry.getKey().equals(user.userid)) {
                    myinfo.put("user_rank", String.valueOf(i + 1));
                    myinfo.put("user_rightcnt", String.valueOf(entry.getValue()));
                }
                if (i < 50) {
                    User u = users.get(entry.getKey());
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("rank", String.valueOf(i + 1));
                    item.put("headurl", u == null ? "" : encode(u.headurl));
                    item.put("nickname", encode(u == null || u.nickname.isEmpty() ? "用户" + entry.getKey() : u.nickname));
                    item.put("rightcnt", String.valueOf(entry.getValue()));
                    items.add(item);
                }
            }
            Map<String, Object> answer = ok();
            answer.put("items", items);
            answer.put("myinfo", myinfo);
            return answer;
        }
        return fail(-1, "未知操作");
    }

    private Map<String, Object> tongji(String action, Map<String, String> form) {
        if (!"addTapTj".equals(action) || value(form, "tapid").isEmpty()) {
            return fail(-1, "参数错误");
        }
        tapCounts.merge(LocalDate.now() + "/" + value(form, "tapid"), 1, Integer::sum);
        return ok();
    }

    /** GET serves a plain form; a POST stores {userid, content, contact, time}. */
    private void feedback(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            sendHtml(exchange, "意见反馈", "<form method=\"post\">"
                    + "<input type=\"hidden\" name=\"userid\" value=\"" + escapeHtml(value(form, "userid")) + "\">"
                    + "<p><textarea name=\"content\" rows=\"6\" style=\"width:100%\" placeholder=\"请输入您的意见\"></textarea></p>"
                    + "<p><input name=\"contact\" style=\"width:100%\" placeholder=\"联系方式（选填）\"></p>"
                    + "<p><button type=\"submit\">提交</button></p></form>");
            return;
        }
        String content = value(form, "content").trim();
        if (content.isEmpty()) {
            sendHtml(exchange, "意见反馈", "<p>请填写反馈内容。</p>");
            return;
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userid", value(form, "userid"));
        row.put("content", content);
        row.put("contact", value(form, "contact"));
        row.put("time", String.valueOf(System.currentTimeMillis()));
        feedbacks.add(row);
        sendHtml(exchange, "意见反馈", "<p>提交成功，感谢您的反馈！</p>");
    }

    // ---- helpers ----

    private static void parseForm(String raw, Map<String, String> form) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
        }
    }

    private static String value(Map<String, String> form, String name) {
        String v = form.get(name);
        return v == null ? "" : v;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        return answer;
    }

    private static Map<String, Object> fail(int status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", encode(msg));
        return answer;
    }

    private void sendJson(HttpExchange exchange, int code, Map<String, Object> answer) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange exchange, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3>" + body + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
