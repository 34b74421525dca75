// Stand-in for the app's server: the merchant-payments back end that ActionOfUrl.JsonAction.POST_URL
// points at. One small program (JDK HttpServer + Gson), loopback only, state in memory and computed
// from the requests. What only a bank, mobile operator or other company can do is a plain stand-in:
// SMS codes are random and printed to the log ("SMS <phone> <code>"); ID numbers pass on their
// GB 11643 check digit and card numbers on Luhn (first digit 3/4/5 = credit card); card, no-card,
// WeChat/Alipay acquiring and payouts approve a well-formed request and record it; a QR order is paid
// when its code URL (pay.html?order=...) is opened; terminal keys are fixed test keys (see TMK below).
// Start: java -cp <classes>:<gson.jar> stubserver.StubServer 127.0.0.1 8080; -Dupdate.version=N offers version N
// (versionNo "N.0"; default 1, the app's own) and -Dupdate.file=PATH is the file served at its downUrl (/app.apk).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

    /*
     * Keys of the test terminals (configuration of the test terminal, not secrets). Every terminal
     * shares the master key TMK. Sign-in (commonAction/signInAction.action) hands out the working PIN
     * key TPK (double length) and MAC key TAK (single length), each 3DES-encrypted under the TMK and
     * followed by its check value (the clear key's encryption of 8 zero bytes, 16 hex; devices take
     * the first 8): workKeyFormat = E(TMK,TPK) 32 hex + KCV(TPK) 16 + E(TMK,TAK) 16 + KCV(TAK) 16.
     * theSecretKey and chkVal carry KCV(TMK); pikChkVal and macChkVal the first 8 of the others.
     */
    static final String TMK = "0123456789ABCDEFFEDCBA9876543210", TPK = "1A2B3C4D5E6F70818192A3B4C5D6E7F0",
            TAK = "8091A2B3C4D5E6F7";
    static final String KCV_TMK = des(TMK, "0000000000000000"), KCV_TPK = des(TPK, "0000000000000000"),
            KCV_TAK = des(TAK, "0000000000000000"), WORK_KEY = des(TMK, TPK) + KCV_TPK + des(TMK, TAK) + KCV_TAK;

    // ---- configuration ----
    static final BigDecimal VIP_PRICE = new BigDecimal("198"), VIP_BONUS = new BigDecimal("50.00"),
            VIP_DRAW = new BigDecimal("2000.00"), POS_PRICE = new BigDecimal("100.00"), SHARE_PACKET = new BigDecimal("5.00"),
            PACKET_RATE = new BigDecimal("0.001"), NO_CARD_DRAW_FEE = new BigDecimal("2.00"), NO_PIN_MAX = new BigDecimal("1000");
    static final int VIP_DAYS = 365, SINGLE_BASE = 5000, SINGLE_VIP = 20000, SINGLE_CARD = 5000, SINGLE_MAX = 50000,
            DAILY = 100000, PRICE_LIMIT = 5000, REPAYS_PER_MONTH = 3;
    // home grid: code, name, place (t top / m main / d middle), message when switched off ("" = on)
    static final String[][] GRID = {{"A011", "刷卡收款", "t", ""}, {"A022", "扫码收款", "t", ""}, {"A013", "商户付款", "t", ""},
            {"A036", "我的账单", "t", ""}, {"A005", "信用卡还款", "m", ""}, {"A006", "手机充值", "m", ""},
            {"A010", "加油卡充值", "m", "暂未开通"}, {"A018", "余额查询", "m", ""}, {"A034", "优惠券", "m", ""},
            {"A053", "认证结果", "m", ""}, {"A065", "我的机具", "m", ""}, {"A045", "合伙人招募", "m", ""},
            {"A033", "大钱包", "m", ""}, {"A091", "分期还款", "d", ""}, {"A066", "用户须知", "m", ""}, {"A000", "信用卡申办", "m", ""}};
    // tiles that need a bound terminal
    static final List<String> NEEDS_POS = List.of("A011", "A018");
    // collection channels: value, description, rate, fixed fee per receipt (yuan)
    static final String[][] CHANNELS = {{"1", "标准收款 0.53%+3元", "0.0053", "3"}, {"2", "优惠收款 0.60%", "0.0060", "0"}};
    static final String[] QR_CHANNEL = {"3", "扫码收款 0.38%", "0.0038", "0"};
    // withdrawal rules: extends1 (1 normal T+1, 0 super D0), daily count, min, max (-1 none), rate
    static final String[][] DRAW = {{"1", "3", "10", "50000", "0.001"}, {"0", "5", "10", "-1", "0.005"}};
    // agents: number, contact, mobile, landline, company, merchant model
    static final String[][] AGENTS = {{"100959", "平台客服", "4000000000", "010-00000000", "平台直营", "M0"},
            {"100960", "合作服务商", "4000000001", "010-00000001", "合作服务商", "M1"}};
    // coupons on sale: type, validity days, price, fixed fee covered, coupons per purchase
    static final String[][] COUPONS = {{"1", "30", "10", "3", "5"}, {"2", "90", "25", "3", "15"}};
    static final String[][] BANKS = {{"102", "工商银行"}, {"103", "农业银行"}, {"104", "中国银行"}, {"105", "建设银行"},
            {"301", "交通银行"}, {"302", "中信银行"}, {"303", "光大银行"}, {"305", "民生银行"}, {"308", "招商银行"},
            {"309", "兴业银行"}, {"310", "浦发银行"}, {"403", "邮储银行"}};
    // regions (code, name, parent; "1" = root) and merchant categories (code, name, parent)
    static final String[][] AREAS = {{"110000", "北京市", "1"}, {"110100", "北京市", "110000"}, {"110101", "东城区", "110100"},
            {"110105", "朝阳区", "110100"}, {"370000", "山东省", "1"}, {"370100", "济南市", "370000"}, {"370102", "历下区", "370100"},
            {"370112", "历城区", "370100"}, {"370200", "青岛市", "370000"}, {"370202", "市南区", "370200"},
            {"440000", "广东省", "1"}, {"440100", "广州市", "440000"}, {"440106", "天河区", "440100"},
            {"440300", "深圳市", "440000"}, {"440305", "南山区", "440300"}};
    static final String[][] MCC = {{"01", "餐饮", "1"}, {"5812", "餐馆", "01"}, {"5814", "快餐店", "01"}, {"02", "零售", "1"},
            {"5411", "超市", "02"}, {"5311", "百货商店", "02"}, {"5499", "便利店", "02"}, {"03", "生活服务", "1"},
            {"7230", "美容美发", "03"}, {"7011", "酒店住宿", "03"}};
    static final String[][] POLICIES = {{"02", "用户服务协议", "1.0", "本协议约定平台与商户之间的权利义务。商户应如实提供身份信息，妥善保管账户密码和短信验证码。"},
            {"03", "隐私政策", "1.0", "我们仅为提供收款、结算和风控服务收集必要信息，不会向无关第三方提供您的个人信息。"}};
    // number segments: carrier, product code, prefixes
    static final String[][] ISP = {{"移动", "YD", "134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198"},
            {"联通", "LT", "130 131 132 145 155 156 166 175 176 185 186 196"},
            {"电信", "DX", "133 149 153 173 177 180 181 189 190 191 193 199"}};
    static final int[] FACES = {10, 20, 30, 50, 100, 200, 300, 500};
    static final String[][] NOTICES = {{"平台公告", "欢迎使用。普通提现次日到账，超级提现实时到账。"}, {"安全提示", "请勿向他人透露短信验证码和登录密码。"}};
    static final String[] KYC = {"hand.jpg", "positive.jpg", "reverse.jpg", "cardpositive.jpg", "cardreverse.jpg"},
            SCAN = {"1.jpg", "2.jpg", "3.jpg", "5.jpg", "6.jpg", "7.jpg"};

    static final String PHONE = "1\\d{10}";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final BigDecimal Z = BigDecimal.ZERO.setScale(2);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RND = new SecureRandom();
    private static final int MAX_BODY = 16 << 20, MAX_STORED = 256 << 20, MAX_SESSIONS = 2000, MAX_ROWS = 20000;

    // ---- state ----
    static final class Merc {
        String id, phone, pwd, sts = "10", agent, referrer, created, backReason = "", model = "", shortName = "",
                mercName = "", idType = "", idNo = "", idDate = "", email = "", address = "", lat = "", lng = "",
                city = "", device = "", scan = "3";
        boolean mustReset, cancelled, shareRewarded;
        int badLogins;
        BigDecimal balance = Z, wechat = Z, earnings = Z, packet = Z;
        long vipSince, vipFrom, vipUntil;
        JsonObject card, shop, lastPos;
        final List<JsonObject> certCards = new ArrayList<>(), repayCards = new ArrayList<>(), quickCards = new ArrayList<>(),
                products = new ArrayList<>(), addresses = new ArrayList<>(), coupons = new ArrayList<>(),
                packets = new ArrayList<>();
        final List<String> kyc = new ArrayList<>();
    }

    static final class Sess {
        final String id = hex(bytes(16));
        String merc, resetPhone;
        long resetUntil;
        final Map<String, String[]> sms = new HashMap<>(); // purpose+phone -> code, sent ms, tries
        final Map<String, String> pending = new HashMap<>(); // upload kind -> file URL
    }

    record Part(String name, String file, byte[] data) {}

    record Out(int status, String type, byte[] body) {}

    interface Act {
        Object run(Req r);
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private final Map<String, Act> routes = new HashMap<>();
    private final Map<String, Merc> byPhone = new HashMap<>(), byId = new LinkedHashMap<>();
    private final Map<String, Sess> sessions = new LinkedHashMap<>(16, 0.75f, true) {
        protected boolean removeEldestEntry(Map.Entry<String, Sess> e) {
            return size() > MAX_SESSIONS;
        }
    };
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, JsonObject> terms = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
            qr = new HashMap<>(), noCard = new HashMap<>(), quick = new HashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();
    private final List<JsonObject> bills = new ArrayList<>(), messages = new ArrayList<>(), consents = new ArrayList<>(),
            feedback = new ArrayList<>(), leads = new ArrayList<>(), posApps = new ArrayList<>(), scanApps = new ArrayList<>();
    private long seq, stored;
    private final HttpServer http;
    private final ExecutorService pool;

    // ---- life cycle ----
    public static StubServer start(String host, int port) {
        try {
            InetAddress a = InetAddress.getByName(host);
            if (!a.isLoopbackAddress()) throw new IllegalArgumentException("loopback only: " + host);
            return new StubServer(new InetSocketAddress(a, port));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(InetSocketAddress addr) throws IOException {
        System.setProperty("java.awt.headless", "true");
        routes();
        for (String[] n : NOTICES) message(null, n[0], n[1]);
        http = HttpServer.create(addr, 50);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for phone, or null. */
    public synchronized String lastSms(String phone) {
        return lastSms.get(phone);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("StubServer on http://" + s.http.getAddress().getHostString() + ":" + s.port() + "/");
    }

    // ---- requests ----
    final class Req {
        String path, base, method, rawQuery;
        JsonObject j = new JsonObject();
        final List<Part> parts = new ArrayList<>();
        Sess s;

        String s(String k) {
            JsonElement e = j.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        String card(String k) {
            return s(k).replace(" ", "");
        }

        JsonObject o(String k) {
            JsonElement e = j.get(k);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        int i(String k, int def) {
            try {
                return new BigDecimal(s(k)).intValue();
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Merc merc() {
            Merc m = s.merc == null ? null : byId.get(s.merc);
            return m == null || m.cancelled ? null : m;
        }

        Merc me() {
            Merc m = merc();
            if (m == null) throw new Fail(69, "请先登录");
            return m;
        }
    }

    private void serve(HttpExchange ex) {
        Out out;
        Req r = new Req();
        java.net.URI u = ex.getRequestURI(); // "//a/b" arrives as authority "a"
        r.path = dec((u.getScheme() == null && u.getRawAuthority() != null ? u.getRawAuthority() : "") + u.getRawPath()).replaceFirst("^/+", "");
        r.method = ex.getRequestMethod();
        try {
            byte[] body = ex.getRequestBody().readNBytes(MAX_BODY + 1);
            if (body.length > MAX_BODY) {
                out = new Out(413, "text/plain", "too large".getBytes(UTF_8));
            } else {
                String host = ex.getRequestHeaders().getFirst("Host");
                r.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
                r.rawQuery = ex.getRequestURI().getRawQuery();
                Map<String, String> f = new LinkedHashMap<>();
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ct.startsWith("multipart/")) {
                    for (Part p : multipart(body, ct.replaceFirst(".*boundary=", "").replace("\"", ""))) {
                        if (p.file() == null) f.put(p.name(), new String(p.data(), UTF_8));
                        else r.parts.add(p);
                    }
                } else {
                    form(new String(body, UTF_8), f);
                }
                form(r.rawQuery, f);
                String rd = f.get("requestData");
                if (rd != null && !rd.isBlank()) {
                    try {
                        JsonElement e = JsonParser.parseString(rd);
                        if (e.isJsonObject()) r.j = e.getAsJsonObject();
                    } catch (JsonParseException ignored) {
                    }
                }
                for (Map.Entry<String, String> e : f.entrySet())
                    if (!"requestData".equals(e.getKey()) && !r.j.has(e.getKey())) r.j.addProperty(e.getKey(), e.getValue());
                String sid = null;
                for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
                    for (String kv : c.split(";"))
                        if (kv.trim().startsWith("JSESSIONID=")) sid = kv.trim().substring(11);
                synchronized (this) {
                    boolean files = r.path.startsWith("files/") || r.path.startsWith("img/"); // no session for plain downloads
                    Sess s = sid == null ? null : sessions.get(sid);
                    if (s == null && !files) sessions.put((s = new Sess()).id, s);
                    r.s = s != null ? s : new Sess();
                    settleDraws();
                    out = route(r);
                    if (!files && !r.s.id.equals(sid)) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.s.id + "; Path=/; HttpOnly");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new Out(500, "text/plain; charset=utf-8", ("服务器错误: " + e).getBytes(UTF_8));
        }
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", out.type());
            ex.sendResponseHeaders(out.status(), out.body().length == 0 ? -1 : out.body().length);
            ex.getResponseBody().write(out.body());
        } catch (IOException ignored) {
        }
    }

    private Out route(Req r) {
        Act a = routes.get(r.path);
        boolean page = r.path.endsWith(".html") || r.path.endsWith(".jsp") || r.path.startsWith("online_payment/");
        Out out;
        try {
            if (a == null && r.path.startsWith("files/")) return file(r.path.substring(6));
            if (a == null && r.path.startsWith("img/")) return new Out(200, "image/png", png(r.path.substring(4), 240, 240, null));
            if (a == null && "GET".equals(r.method) && !r.path.isEmpty()) return html(404, "页面不存在", "");
            if (a == null) throw new Fail(1, "未知请求");
            Object o = a.run(r);
            out = o instanceof Out x ? x : json((JsonElement) o);
        } catch (RuntimeException e) {
            if (!(e instanceof Fail)) e.printStackTrace();
            Fail f = e instanceof Fail x ? x : new Fail(1, "请求有误");
            out = page ? html(200, "提示", "<p>" + esc(f.getMessage()) + "</p>") : json(err(f.code, f.getMessage()));
        }
        String log = out.type().startsWith("application/json") ? " " + new String(out.body(), UTF_8) : "";
        System.out.println(r.method + " /" + r.path + " " + out.status() + (log.length() > 100 ? log.substring(0, 100) + "..." : log));
        return out;
    }

    private void on(String path, Act a) {
        routes.put(path, a);
    }

    // ---- the actions ----
    private void routes() {
        // A: start-up, configuration, notices, feedback, privacy
        on("pmsMerchantInfoAction/merchantBefore.action", r -> ok("countDown", r.base + "agreement.html"));
        on("pmsAppNoticeAction/startPage.action", r -> ok("picUrl", "")); // no start-up ad configured
        on("PmsVersionUpgradeAction/queryviewKyMerchantinfo.action", r -> { // the latest version: update.version, default the app's own (1)
            int v = Integer.getInteger("update.version", 1);
            return ok("versionId", "" + v, "versionNo", v + ".0", "updateFlag", "0",
                    "updatInfo", v > 1 ? "新版本" + v + ".0可下载安装" : "当前已是最新版本", "downUrl", r.base + "app.apk");
        });
        on("app.apk", r -> { // the file the latest version offers: update.file
            try {
                return new Out(200, "application/vnd.android.package-archive", Files.readAllBytes(Path.of(System.getProperty("update.file", ""))));
            } catch (IOException e) {
                return html(404, "文件不存在", "");
            }
        });
        on("pmsAppNoticeAction/pmsAppNotice.action", r -> {
            Merc m = r.merc();
            JsonArray a = new JsonArray();
            for (JsonObject n : messages)
                if (!n.has("mercId") || m != null && m.id.equals(str(n, "mercId")))
                    a.add(obj("id", str(n, "id"), "content", str(n, "content"), "createTime", str(n, "createTime"), "extends1", str(n, "extends1")));
            return a;
        });
        on("pmsAppNoticeAction/advertisementPage.action", r -> ok("targetUrl", r.base + "notice.html?id=1"));
        on("pmsAppBusinessConfigAction/appBusiness.action", r -> ok("list", List.of(
                obj("businesscode", "B01", "businessname", "稳健理财", "imageurl", r.base + "img/B01.png", "isNewFunction", "0",
                        "extends1", "0", "extends3", r.base + "notice.html?id=3"),
                obj("businesscode", "B02", "businessname", "信用贷款", "imageurl", r.base + "img/B02.png", "isNewFunction", "0",
                        "extends1", "1", "extends3", "服务暂停"))));
        on("commonAction/getAgentInfo.action", r -> {
            String[] a = agent(r.me().agent);
            return ok("agentName", a[1], "phoneNum", a[2], "landlineNum", a[3], "corporationLandline", a[3]);
        });
        on("MerchantAction/merchant_main.action", r -> ok("picUrl", r.base + "notice.html?id=2"));
        on("MerchantsFeedbackAction/merchantInsert.action", r -> {
            need(!r.s("opinon").isEmpty(), "请输入反馈内容");
            Merc m = r.merc();
            keep(feedback, obj("mercId", m == null ? "" : m.id, "opinon", r.s("opinon"), "time", now()));
            return okm("感谢您的反馈");
        });
        on("privacyPolicyAction/queryPrivacyPolicyVersion.action", r -> {
            String[] p = policy(r.s("numberId"));
            return ok("policyName", p[1], "policyVersion", p[2], "policycontent", p[3], "URL", r.base + "policy.html?id=" + p[0]);
        });
        on("PrivacyPolicySignAction/addPrivacyPolicySign.action", r -> {
            need(r.s("mobile").matches(PHONE), "手机号格式不对");
            String[] p = POLICIES[0];
            for (String[] x : POLICIES) if (x[1].equals(r.s("policyName"))) p = x;
            keep(consents, obj("mobile", r.s("mobile"), "policyName", or(r.s("policyName"), p[1]),
                    "policyVersion", or(r.s("policyVersion"), p[2]), "policyUrl", or(r.s("policyUrl"), r.base + "policy.html?id=" + p[0]),
                    "device", r.s("deviceIdValue"), "appVersion", r.s("appVersion"), "time", now()));
            return ok();
        });
        on("PrivacyPolicySignAction/queryPrivacyPolicySign.action", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : consents)
                if (str(c, "mobile").equals(r.s("mobile")))
                    l.add(obj("policyName", str(c, "policyName"), "status", "已同意", "policyUrl", str(c, "policyUrl")));
            return ok("pmsVersionPolicyMer", l);
        });

        // B: SMS, registration, login, passwords, profile
        Act sms = r -> {
            String p = r.s("mobilePhone"), mark = r.s("mark");
            need(mark.matches("[012]"), "参数错误");
            if ("0".equals(mark)) need(active(p) == null, "该手机号已注册");
            sendSms(r.s, p, mark);
            return okm("验证码已发送");
        };
        on("ziLianYunFuAction/captchaValidation.action", sms);
        on("pmsMessageAction/captchaValidation.action", sms);
        on("lklmerchantInfoAction/captchaValidation.action", r -> {
            r.me();
            checkSms(r.s, r.s("mobilePhone"), "2", r.s("messageAuthenticationCode"));
            return okm("验证成功");
        });
        on("pmsMerchantInfoAction/merchantRegister.action", r -> {
            register(r.s, r.s("mobilePhone"), r.s("password"), r.s("messageAuthenticationCode"), null, null, r.s("latitude"), r.s("longitude"));
            return okm("注册成功");
        });
        on("pmsMerchantInfoAction/merchantLoginPwd.action", r -> {
            Merc m = active(r.s("creationName"));
            need(m != null, "手机号或密码错误");
            if (m.mustReset) throw new Fail(38, "密码错误次数过多，请重置密码");
            if (!m.pwd.equalsIgnoreCase(r.s("password"))) {
                if (++m.badLogins >= 5) m.mustReset = true;
                throw new Fail(1, "手机号或密码错误");
            }
            m.badLogins = 0;
            sessions.remove(r.s.id);
            sessions.put((r.s = new Sess()).id, r.s);
            r.s.merc = m.id;
            m.device = (r.s("phoneModel") + " " + r.s("sysVersionNumber") + " " + r.s("appName") + " " + r.s("appVersion")).trim();
            if (!r.s("cityCode").isEmpty()) m.city = r.s("cityCode");
            List<JsonObject> banners = new ArrayList<>();
            for (int i = 1; i <= 2; i++)
                banners.add(obj("content", NOTICES[i - 1][0], "picUrl", r.base + "img/banner" + i + ".png", "targetUrl", r.base + "notice.html?id=" + i, "close", 0));
            return okm("登录成功", "mercId", m.id, "agentNumber", m.agent, "shortName", m.shortName, "mercSts", m.sts,
                    "backReason", m.backReason, "creationDate", m.created, "mercModel", m.model, "vipNumber", maskPhone(m.phone),
                    "url", "", "homePageNotice", banners, "list", grid(r, m, "tm"), "listTop", grid(r, m, "t"), "listMiddle", grid(r, m, "d"));
        });
        on("pmsMerchantInfoAction/merchantLogin.action", r -> {
            Merc m = r.me();
            return ok("userURL", r.base + "userNotice.html", "statusVip", vipState(m), "vipMoney", VIP_PRICE.toPlainString(),
                    "mercModelStatus", terms(m).isEmpty() ? "0" : "1", "mercModel", m.model, "astName", maskName(m.shortName),
                    "vipNumber", maskPhone(m.phone), "bankName", m.card == null ? "" : str(m.card, "bankName"), "list", grid(r, m, "tm"));
        });
        on("pmsMerchantInfoAction/merchantLoginOut.action", r -> {
            r.s.merc = null;
            return okm("已退出");
        });
        on("pmsMerchantInfoAction/merchantWhether.action", r -> {
            Merc m = r.merc();
            if (m == null || r.s("creationName").isEmpty()) return err(69, "未登录");
            return put(err(cardOk(m) ? 70 : 71, "成功"), "astName", maskName(m.shortName), "vipStatus", vipText(m),
                    "mercSts", m.sts, "account", yuan(m.wechat));
        });
        on("pmsMerchantInfoAction/retrievePasswordValidationConfirm.action", r -> {
            String p = r.s("mobilePhone");
            Merc m = active(p);
            need(m != null, "该手机号未注册");
            need(r.s("crpIdNo").isEmpty() || r.s("crpIdNo").equalsIgnoreCase(m.idNo), "身份证号与实名信息不符");
            checkSms(r.s, p, "1", r.s("messageAuthenticationCode"));
            r.s.resetPhone = p;
            r.s.resetUntil = System.currentTimeMillis() + 600_000;
            return okm("验证成功");
        });
        on("pmsMerchantInfoAction/changePassword.action", r -> {
            String p = r.s("mobilePhone");
            need(p.equals(r.s.resetPhone) && System.currentTimeMillis() < r.s.resetUntil, "请先验证手机号");
            Merc m = active(p);
            need(m != null, "该手机号未注册");
            setPwd(m, r.s("newPassword"));
            r.s.resetPhone = null;
            return okm("密码已重置，请重新登录");
        });
        on("pmsMerchantInfoAction/changePasswordValidationConfirm.action", r -> {
            Merc m = r.me();
            need(m.pwd.equalsIgnoreCase(r.s("oldPassword")), "原密码错误");
            checkSms(r.s, m.phone, "2", r.s("messageAuthenticationCode"));
            setPwd(m, r.s("newPassword"));
            return okm("密码已修改，请重新登录");
        });
        on("pmsMerchantInfoAction/managePassword.action", r -> {
            Merc m = active(r.s("mobilePhone"));
            need(m != null, "该手机号未注册");
            checkSms(r.s, m.phone, "1", r.s("messageAuthenticationCode"));
            setPwd(m, r.s("newPassword"));
            return okm("密码已重置，请重新登录");
        });
        on("pmsMerchantInfoAction/relocation.action", r -> {
            Merc m = r.me();
            need(!r.s("latitude").isEmpty() && !r.s("longitude").isEmpty(), "定位失败，请稍后再试");
            m.lat = r.s("latitude");
            m.lng = r.s("longitude");
            return okm("经营位置已更新");
        });
        on("ViewKyMerchantinfoAction/merchantQuery.action", r -> {
            Merc m = r.me();
            BigDecimal frozen = Z;
            for (JsonObject b : bills)
                if (m.id.equals(str(b, "_merc")) && "5".equals(str(b, "tradeCode")) && "1".equals(str(b, "statusCode")))
                    frozen = frozen.add(dec(b, "payAmount"));
            return ok("mercSts", Integer.parseInt(m.sts), "mercStsMessage", stsText(m.sts), "backReason", m.backReason,
                    "balance", yuan(m.balance), "wechatbalance", yuan(m.wechat), "freezeBalance", yuan(frozen),
                    "availableBalance", yuan(m.balance), "mercLevel", level(m), "merchantPos", terms(m).size() + "台");
        });
        on("pmsAppNoticeAction/merchantInfoStatus.action", r -> {
            Merc m = r.me();
            return ok("mercSts", m.sts, "mercId", m.id);
        });
        on("pmsMerchantInfoAction/happyToSend.action", r -> ok("happyGive",
                List.of(obj("imageurl", r.base + "img/vip1.png"), obj("imageurl", r.base + "img/vip2.png")),
                "payMoney", VIP_PRICE.toPlainString(), "remark", "单笔收款额度提升至" + SINGLE_VIP + "元,邀请好友开通会员每位奖励"
                        + VIP_BONUS.toPlainString() + "元,会员有效期" + VIP_DAYS + "天"));

        // C: real name, settlement card, authentication, QR-merchant onboarding
        Act xyk = r -> {
            need(r.card("creditCard").isEmpty() || credit(r.card("creditCard")), "不是有效的信用卡");
            return ok();
        };
        on("pmsMerchantInfoAction/validateXYKType.action", xyk);
        on("pmsMerchantInfoAction/saveRealNameAuthenticationInformation.action", r -> "1".equals(r.s("version")) ? realName(r) : xyk.run(r));
        on("pmsMerchantInfoAction/searchRealNameAuthenticationInformation.action", r -> {
            Merc m = r.me();
            need(!"10".equals(m.sts), "尚未实名认证");
            return ok("shortName", m.shortName, "crpIdTyp", m.idType, "crpIdNo", maskId(m.idNo), "email", m.email,
                    "bankCardNumber", m.card == null ? "" : mask(str(m.card, "clrMerc")));
        });
        on("pmsMerchantInfoAction/removeRealName.action", r -> {
            Merc m = r.me();
            if ("2".equals(r.s("version"))) {
                need("10".equals(m.sts), "已实名认证，请按实名信息注销");
                need(m.phone.equals(r.s("mobilePhone")), "手机号与账户不符");
                checkSms(r.s, m.phone, "2", r.s("messageAuthenticationCode"));
            } else {
                need(!"10".equals(m.sts), "尚未实名认证");
                need(m.shortName.equals(r.s("shortName")) && m.idNo.equalsIgnoreCase(r.s("crpIdNo")) && m.card != null
                        && str(m.card, "clrMerc").equals(r.card("bankCardNumber")), "注销信息与实名信息不符");
            }
            need(m.balance.signum() == 0 && m.wechat.signum() == 0, "账户尚有余额，请先提现");
            m.cancelled = true;
            byPhone.remove(m.phone);
            sessions.values().removeIf(s -> m.id.equals(s.merc));
            return okm("注销成功");
        });
        on("pmsMerchantInfoAction/authentication.action", r -> {
            Merc m = r.me();
            need(!"40".equals(m.sts), "鉴权处理中");
            need("60".equals(m.sts), "请先完成结算卡认证");
            return okm("鉴权成功");
        });
        on("pmsMerchantInfoAction/authenticationSelect.action", r -> {
            Merc m = r.me();
            return put("60".equals(m.sts) ? okm("鉴权成功") : "40".equals(m.sts) ? err(10, "鉴权处理中") : err(1, "请先完成结算卡认证"), "src", m.sts);
        });
        on("payCmmtufitAction/saveBankDate.action", r -> {
            Merc m = r.me();
            need(!"10".equals(m.sts), "请先完成实名认证");
            String no = r.card("bankNo"), bm = r.s("bankMobile");
            need(debit(no), "请输入正确的储蓄卡号");
            need(bm.matches(PHONE), "请输入正确的预留手机号");
            need(r.s("shortName").isEmpty() || r.s("shortName").equals(m.shortName), "持卡人须与实名信息一致");
            checkSms(r.s, bm, "2", r.s("messageCode"));
            m.card = obj("clrMerc", no, "bankName", r.s("bankName"), "bankCode", r.s("bankCode"), "province", r.s("provice"),
                    "city", r.s("city"), "county", r.s("county"), "bankMobile", bm, "authed", true);
            m.sts = "60";
            if (!r.s("latitude").isEmpty()) {
                m.lat = r.s("latitude");
                m.lng = r.s("longitude");
            }
            message(m, "认证通知", "结算卡认证成功，可以开始收款了。");
            return okm("认证成功");
        });
        on("payCmmtufitAction/searchBankList.action", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int i = 0; i < BANKS.length; i++)
                if (BANKS[i][1].contains(r.s("bankName")))
                    l.add(obj("id", i + 1, "bankid", BANKS[i][0], "bankname", BANKS[i][1], "image", r.base + "img/bank" + BANKS[i][0] + ".png"));
            return ok("list", page(l, r));
        });
        on("pmsMerchantInfoAction/updateMerchant.action", r -> {
            Merc m = r.me();
            need(cardOk(m), "请先完成结算卡认证");
            String no = r.card("bankAccount"), bm = r.s("bankPhone");
            need(debit(no), "请输入正确的储蓄卡号");
            need(!no.equals(str(m.card, "clrMerc")), "新卡与原结算卡相同");
            need(bm.matches(PHONE), "请输入正确的预留手机号");
            need(r.s("settlenentname").isEmpty() || r.s("settlenentname").equals(m.shortName), "持卡人须与实名信息一致");
            m.card = obj("clrMerc", no, "bankName", r.s("bankAccountName"), "bankCode", r.s("bankCode"), "province", r.s("bankProvince"),
                    "city", r.s("bankDistrict"), "county", r.s("bankCityId"), "bankMobile", bm, "authed", true);
            return okm("结算卡已变更为" + r.s("bankAccountName") + "尾号" + tail(no));
        });
        on("pmsMerchantBindingcardInfoAction/bindingCardList.action", r -> {
            Merc m = r.me();
            List<JsonObject> l = new ArrayList<>();
            if (m.card != null)
                l.add(obj("clrMerc", str(m.card, "clrMerc"), "headquartersbank", str(m.card, "bankName"),
                        "shortbankcardnumber", tail(str(m.card, "clrMerc")), "settlementname", m.shortName));
            return ok("list", page(l, r));
        });
        on("pmsMerchantBindingcardInfoAction/addBankCard.action", r -> {
            Merc m = r.me();
            need(!"10".equals(m.sts), "请先完成实名认证");
            need(m.card == null, "已有结算卡，请使用变更结算卡");
            need(debit(r.card("bankCardNumber")), "请输入正确的储蓄卡号");
            m.card = obj("clrMerc", r.card("bankCardNumber"), "bankName", r.s("headquartersName"), "bankCode", r.s("bankCode"),
                    "province", r.s("provinceId"), "city", r.s("cityId"), "authed", false);
            return okm("添加成功，请完成结算卡认证");
        });
        on("pmsMerchantBindingcardInfoAction/deleteBindingCard.action", r -> {
            Merc m = r.me();
            need(m.card != null && str(m.card, "clrMerc").equals(r.card("bankCardNumber")), "未找到该卡");
            m.card = null;
            if ("60".equals(m.sts)) m.sts = "30";
            return okm("已删除");
        });
        on("creditCardPaymentsAction/creditCardCertification.action", r -> {
            Merc m = r.me();
            String no = r.card("bankCardNumber"), p = r.s("mobilePhone");
            need(credit(no), "请输入正确的信用卡号");
            need(p.matches(PHONE), "请输入正确的预留手机号");
            need(find(m.certCards, "cardNo", no) == null, "该信用卡已认证");
            checkSms(r.s, p, "2", r.s("messageAuthenticationCode"));
            m.certCards.add(obj("cardNo", no, "mobilePhone", p, "time", now()));
            return okm("认证成功，单笔额度已提升至" + single(m) + "元");
        });
        on("cloudMerchantScanAction/merchantScanRegion.action", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int i = 0; i < AREAS.length; i++)
                if (AREAS[i][2].equals(r.s("fParentAreaCode")))
                    l.add(obj("fAreaCode", AREAS[i][0], "fAreaName", AREAS[i][1], "fParentAreaCode", AREAS[i][2],
                            "type", String.valueOf(depth(AREAS, AREAS[i][0])), "id", i + 1));
            return ok("builTree", l);
        });
        on("cloudMerchantScanAction/merchantScanMCC.action", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String[] c : MCC) if (c[2].equals(r.s("fParentAreaCode"))) l.add(obj("fCode", c[0], "fName", c[1]));
            return ok("builTree", l);
        });
        on("cloudMerchantScanAction/merchantScanRoute.action", r -> {
            Merc m = r.me();
            need("60".equals(m.sts), "请先完成结算卡认证");
            List<String> photos = new ArrayList<>();
            for (String n : SCAN) photos.add(r.s.pending.get("scan:" + n));
            need(!photos.contains(null), "请先上传全部照片");
            need(r.s("provinceCode").equals(parent(AREAS, r.s("cityCode"))) && r.s("cityCode").equals(parent(AREAS, r.s("areaCode"))),
                    "请选择经营地区");
            need(depth(MCC, r.s("mcc")) == 2, "请选择经营类目");
            need(!r.s("address").isEmpty(), "请输入经营地址");
            keep(scanApps, obj("mercId", m.id, "address", r.s("address"), "provinceCode", r.s("provinceCode"), "cityCode", r.s("cityCode"),
                    "areaCode", r.s("areaCode"), "mcc", r.s("mcc"), "photos", photos, "time", now(), "status", "审核通过"));
            for (String n : SCAN) r.s.pending.remove("scan:" + n);
            m.scan = "0";
            message(m, "扫码收款", "扫码收款商户资料审核通过。");
            return okm("认证成功");
        });
        on("commonAction/legalPersonInformationAction.action", r -> {
            Merc m = r.me();
            need(!"10".equals(m.sts), "请先完成实名认证");
            return ok("crpIdNo", m.idNo, "crpNm", m.shortName);
        });
        on("pmsMerchantInfoAction/authenticationResult.action", r -> {
            Merc m = r.me();
            List<JsonObject> pol = new ArrayList<>(), cc = new ArrayList<>();
            for (JsonObject c : consents) if (m.phone.equals(str(c, "mobile"))) pol.add(obj("key", "协议", "value", str(c, "policyName")));
            for (JsonObject c : m.certCards) cc.add(obj("key", "信用卡", "value", mask(str(c, "cardNo"))));
            List<JsonObject> t = terms(m);
            return ok("dto", List.of(obj("key", "认证状态", "value", m.sts), obj("key", "手机号", "value", maskPhone(m.phone)),
                    obj("key", "姓名", "value", m.shortName), obj("key", "身份证号", "value", maskId(m.idNo)),
                    obj("key", "商户等级", "value", level(m)), obj("key", "已签协议", "cardDto", pol),
                    obj("key", "结算卡", "cardDto", List.of(obj("key", "卡号", "value", cardOk(m) ? str(m.card, "clrMerc") : ""),
                            obj("key", "开户行", "value", m.card == null ? "" : str(m.card, "bankName")))),
                    obj("key", "收款机具", "cardDto", List.of(obj("key", "机具号", "value", t.isEmpty() ? "" : str(t.get(0), "sn")))),
                    obj("key", "信用卡认证", "cardDto", cc), obj("key", "扫码收款", "value", m.scan)));
        });

        // D: POS terminals
        on("PmsPosInfoAction/stateTerminal.action", r -> {
            ready(r.me());
            return ok();
        });
        on("PmsPosInfoAction/machineBinding.action", r -> {
            Merc m = r.me();
            ready(m);
            bind(m, r.s("sn"));
            return okm("配置成功");
        });
        on("PmsPosInfoAction/mercModel.action", r -> {
            Merc m = r.me();
            ready(m);
            bind(m, r.s("sn"));
            return ok("mercModel", m.model);
        });
        on("PmsPosInfoAction/queryPos.action", r -> {
            Merc m = r.me();
            if ("1".equals(r.s("type"))) {
                if (!r.s("sn").isEmpty()) {
                    mine(m, r.s("sn"));
                    m.lastPos = obj("sn", r.s("sn"), "mac", r.s("mac"), "posType", r.s("androidType"));
                }
                return ok();
            }
            JsonObject p = m.lastPos == null ? new JsonObject() : m.lastPos;
            return ok("sn", str(p, "sn"), "mac", str(p, "mac"), "posType", str(p, "posType"));
        });
        on("PmsPosInfoAction/querySnTBusinessPos.action", r -> {
            Merc m = r.me();
            String sn = r.s("sn");
            JsonObject t = terms.get(sn);
            if (t == null) {
                need(posType(sn) >= 0, "机具号无效");
                return err(51, "激活码有效");
            }
            need(m.id.equals(str(t, "owner")), "该机具已被其他商户绑定");
            boolean was = t.get("active").getAsBoolean();
            t.addProperty("active", true);
            return ok("usestatus", was ? 1 : 0);
        });
        on("commonAction/signInAction.action", r -> {
            JsonObject t = mine(r.me(), r.s("sn"));
            t.addProperty("signIn", now());
            return ok("theSecretKey", KCV_TMK, "workKeyFormat", WORK_KEY, "chkVal", KCV_TMK.substring(0, 8),
                    "pikChkVal", KCV_TPK.substring(0, 8), "macChkVal", KCV_TAK.substring(0, 8), "reservedPrivate", "",
                    "type", t.get("posType").getAsInt());
        });
        on("commonAction/conditionAction.action", r -> {
            need(!r.s("status").isEmpty(), "参数错误");
            for (JsonObject t : terms(r.me())) if (t.has("signIn")) t.addProperty("keyStatus", r.s("status"));
            return ok();
        });
        on("pmsMerchantPosAction/searchMerchantPosInfo.action", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : terms(r.me()))
                l.add(obj("startusedate", str(t, "sn"), "sn", str(t, "sn"), "posType", str(t, "posType"), "bindTime", str(t, "bindTime"),
                        "status", t.get("active").getAsBoolean() ? "已激活" : "未激活"));
            return l.isEmpty() ? ok() : ok("pmsPosInfo", l); // no list when nothing is bound (the app then asks for an activation code)
        });
        on("pmsPosApplyAction/applyPos.action", r -> {
            Merc m = r.me();
            JsonObject q = myQr(m, r.s("orderNum"), "pos");
            need(!r.s("address").isEmpty() && !r.s("merchantName").isEmpty() && r.s("phoneNum").matches(PHONE), "请填写完整的收货信息");
            keep(posApps, obj("mercId", m.id, "orderNum", str(q, "orderNum"), "address", r.s("address"), "merchantName", r.s("merchantName"),
                    "phoneNum", r.s("phoneNum"), "agentNumber", m.agent, "time", now(), "status", paid(q) ? "待发货" : "待支付"));
            return okm("申请已提交");
        });
        on("pmsPosApplyAction/updateApplyInfo.action", r -> {
            Merc m = r.me();
            JsonObject q = myQr(m, r.s("orderNum"), "pos"), a = null;
            for (JsonObject x : posApps) if (a == null && m.id.equals(str(x, "mercId"))) a = x;
            need(a != null, "请先填写收货信息");
            a.addProperty("orderNum", str(q, "orderNum"));
            a.addProperty("status", paid(q) ? "待发货" : "待支付");
            return okm("申请已更新");
        });

        // E: limits, channels, receipt orders
        on("commonAction/singleMaxAmtAction.action", r -> {
            Merc m = r.me();
            ready(m);
            int lim = single(m);
            if (!r.s("transAount").isEmpty() && money(r.s("transAount")).compareTo(BigDecimal.valueOf(lim)) > 0) {
                need(lim < SINGLE_MAX, "超出单笔限额" + lim + "元");
                throw new Fail(68, "超出单笔限额" + lim + "元，认证信用卡可提升额度");
            }
            return ok("money", String.valueOf(lim), "maxMoney", yuan(dailyLeft(m)));
        });
        on("withdrawalsAction/searchWithdrawalsToAccountTimeInfo1.action", r -> ok("maxMoney", yuan(dailyLeft(r.me()))));
        on("pmsDictionaryAction/getCollectionWay.action", r -> {
            r.me();
            List<JsonObject> l = new ArrayList<>();
            for (String[] c : CHANNELS) l.add(obj("value", c[0], "description", c[1]));
            return ok("responseData", l);
        });
        on("lqcmyShopAction/settleAccount.action", r -> {
            Merc me = r.me(), payee = r.s("receiveMobile").isEmpty() ? me : active(r.s("receiveMobile"));
            need(payee != null, "收款人不存在");
            boolean receipt = false;
            for (JsonElement e : arr(r, "list")) receipt |= e.isJsonObject() && "2".equals(str(e.getAsJsonObject(), "id"));
            need(receipt, "商品不存在");
            BigDecimal amt = money(r.s("factAmount"));
            JsonArray lines = new JsonArray();
            lines.add(obj("productId", 2, "productName", "收款", "productPic", "", "price", yuan(amt), "num", 1));
            return ok("orderId", str(order(me, payee, amt, amt, r.i("wholesaleRatail", 5), lines), "orderId"));
        });

        // F: card-present payments
        on("personalPaymentAction/searchCardTopayUpdatemation.action", r -> {
            Merc m = r.me();
            JsonObject o = openOrder(r.s("orderId"), r.s("amount"));
            BigDecimal amt = dec(o, "factAmount");
            String card = card(r, m, amt), grade = or(r.s("dealGrade"), "5");
            Merc payee = byId.get(str(o, "_payee"));
            String tx = id("T");
            List<JsonObject> bs = new ArrayList<>();
            if ("6".equals(grade)) {
                need(amt.compareTo(VIP_PRICE) == 0, "会员价格为" + VIP_PRICE + "元");
                bs.add(bill(m, tx, "1", "4", "开通会员", amt.negate(), "paymentType", "刷卡", "cardNo", mask(card), "payeeName", "平台"));
                vip(m, tx);
            } else if ("8".equals(grade)) {
                String[] c = coupon(str(r.o("dto"), "coupon"));
                need(amt.compareTo(new BigDecimal(c[2])) == 0, "优惠券价格为" + c[2] + "元");
                bs.add(bill(m, tx, "1", "4", "购买优惠券", amt.negate(), "paymentType", "刷卡", "cardNo", mask(card), "payeeName", "平台"));
                for (int i = Integer.parseInt(c[4]); i > 0; i--)
                    m.coupons.add(obj("type", c[0], "key", c[1], "value", c[2], "description", c[3], "openTime", now(), "status", "0",
                            "levelmark", r.base + "img/coupon" + c[0] + ".png", "_until", System.currentTimeMillis() + Long.parseLong(c[1]) * 86_400_000L));
            } else {
                bs.addAll(receive(payee, m, amt, channel(r.s("paymentType")), true, "刷卡", card, r.s("reason"), tx));
            }
            pay(o, m);
            String slip = slip(r, m, payee, amt, card, tx);
            for (JsonObject b : bs) b.addProperty("url", slip);
            return ok("payAmount", yuan(amt), "amount", yuan(amt), "orderNumber", tx, "tradingHours", now(), "merchatName", name(payee),
                    "cardNo", mask(card), "salesSlipPath", slip);
        });
        on("creditCardPaymentsAction/payCreditCardSlotCard.action", r -> {
            Merc m = r.me();
            BigDecimal amt = money(r.s("payAmount"));
            JsonObject rc = repayCard(m, r.card("creditCardNumber"));
            String card = card(r, m, amt), tx = id("T");
            bill(m, tx, "1", "1", "信用卡还款", amt.negate(), "bankName", str(rc, "bankname"), "bankCardName", str(rc, "cardholdername"),
                    "shortBankCardNumber", tail(str(rc, "bankcardnumber")), "_card", str(rc, "bankcardnumber"), "cardNo", mask(card), "paymentType", "刷卡");
            return ok("merchatName", name(m), "payAmount", yuan(amt), "orderNumber", tx, "tradingHours", now(), "cardNo", mask(card));
        });
        on("prepaidphoneAction/payPhoneConsumption.action", r -> {
            Merc m = r.me();
            String[] p = product(r);
            BigDecimal amt = new BigDecimal(p[2]);
            String card = card(r, m, amt), tx = id("T");
            bill(m, tx, "1", "2", "手机充值", amt.negate(), "phoneNumberType", r.s("phoneNumberType"), "prepaidPhoneNumber", r.s("mobilePhone"),
                    "amount", p[1], "paymentType", "刷卡", "cardNo", mask(card));
            return ok("mobilePhone", r.s("mobilePhone"), "amount", p[1], "orderNumber", tx, "tradingHours", now());
        });
        on("refuelingCardPrepaidPhoneAction/comeOnPaymetCardConsumption.action", r -> {
            Merc m = r.me();
            BigDecimal amt = money(r.s("payAmount"));
            String gas = gasCard(r), card = card(r, m, amt), tx = id("T");
            bill(m, tx, "1", "3", "加油卡充值", amt.negate(), "comeOnKaka", gas, "prepaidComeOnCardCompany", gasCompany(gas),
                    "paymentType", "刷卡", "cardNo", mask(card));
            return ok("payAmount", yuan(amt), "orderNumber", tx, "tradingHours", now(), "merchatName", name(m));
        });
        on("balanceInquiryAction/searchBalance.action", r -> {
            Merc m = r.me();
            String card = card(r, m, null);
            long cents = Math.floorMod(card.hashCode() * 31L + 17, 10_000_000L); // the issuer's answer, stood in by the PAN
            return ok("orderNumber", id("Q"), "tradingHours", now(), "merchatName", name(m), "balanceAmount", yuan(BigDecimal.valueOf(cents, 2)),
                    "cardNo", mask(card));
        });

        // G: card-not-present, QR, quick-pay cards
        on("personalPaymentAction/slotNoCardTopayUpdate.action", r -> {
            Merc m = r.me();
            JsonObject o = openOrder(r.s("orderId"), r.s("amount")), d = r.o("dto");
            BigDecimal amt = dec(o, "factAmount");
            if (str(d, "ficationCode").isEmpty()) {
                String no = str(d, "cardNo").replace(" ", ""), valid = str(d, "cardValid"), ph = str(d, "phoneNumber");
                need(luhn(no), "卡号有误");
                need(str(d, "cvv2").matches("\\d{3}"), "安全码有误");
                need(valid.matches("\\d{4}") && valid.compareTo(yymm()) >= 0, "有效期有误");
                need(str(d, "identificationCode").matches("0[1-6]"), "证件类型有误");
                need(!str(d, "credentials").isEmpty() && (!"01".equals(str(d, "identificationCode")) || idOk(str(d, "credentials"))), "证件号码有误");
                need(!str(d, "name").isEmpty(), "请输入持卡人姓名");
                need(ph.matches(PHONE), "请输入正确的预留手机号");
                limits(byId.get(str(o, "_payee")), amt);
                String tx = id("T"), ref = digits(12);
                if (noCard.size() > 1000) noCard.clear();
                noCard.put(tx, obj("orderId", str(o, "orderId"), "reference", ref, "card", no, "phone", ph, "sess", r.s.id));
                sendSms(r.s, ph, "nocard");
                return put(err(42, "验证码已发送"), "orderNumber", tx, "reference", ref);
            }
            JsonObject p = noCard.get(str(d, "orderNumber"));
            need(p != null && str(p, "reference").equals(str(d, "reference")) && str(p, "orderId").equals(str(o, "orderId"))
                    && str(p, "sess").equals(r.s.id), "交易不存在，请重新获取验证码");
            checkSms(r.s, str(p, "phone"), "nocard", str(d, "ficationCode"));
            noCard.remove(str(d, "orderNumber"));
            Merc payee = byId.get(str(o, "_payee"));
            receive(payee, m, amt, CHANNELS[0], false, "无卡支付", str(p, "card"), r.s("reason"), str(d, "orderNumber"));
            pay(o, m);
            return ok("payAmount", yuan(amt), "orderNumber", str(d, "orderNumber"), "tradingHours", now(), "merchatName", name(payee));
        });
        on("pmsNoCardTransInfoAction/weChatNocardInfo.action", r -> qrOrder(r, "微信", "receipt"));
        on("pmsNoCardTransInfoAction/AlipayNocardInfo.action", r -> qrOrder(r, "支付宝", "receipt"));
        on("pmsVipTransInfoAction/recharge.action", r -> qrOrder(r, "2".equals(r.s("type")) ? "支付宝" : "微信", "vip"));
        on("pmsNoCardTransInfoAction/paymentInquiry.action", r -> {
            JsonObject q = myQr(r.me(), r.s("orderNum"), null);
            return paid(q) ? okm("支付成功", "orderNum", str(q, "orderNum")) : err(1, "未支付");
        });
        on("quickpay/pay/wechatOrder/unifineOrder", r -> {
            Merc m = r.me();
            need(money(r.s("payAmount")).compareTo(POS_PRICE) == 0, "机具价格为" + POS_PRICE + "元");
            JsonObject q = newQr(r, m, "微信", "pos", POS_PRICE);
            return ok("responseCode", 0, "responseMsg", "下单成功", "result", obj("codeUrl", str(q, "codeUrl"), "orderNum", str(q, "orderNum")));
        });
        on("quickpay/pay/wechatOrder/queryUnifineOrder", r -> {
            JsonObject q = myQr(r.me(), r.s("orderNum"), "pos");
            return paid(q) ? ok("responseCode", 0, "responseMsg", "支付成功")
                    : ok("responseCode", q.get("closed").getAsBoolean() ? 2 : 1, "responseMsg", q.get("closed").getAsBoolean() ? "订单已关闭" : "未支付");
        });
        on("quickpay/pay/wechatOrder/closeorder", r -> {
            JsonObject q = myQr(r.me(), r.s("orderNum"), "pos");
            if (paid(q)) return ok("responseCode", 1, "responseMsg", "订单已支付，无法关闭");
            q.addProperty("closed", true);
            return ok("responseCode", 0, "responseMsg", "订单已关闭");
        });
        on("quickMerchantCardAction/credit.action", r -> {
            Merc m = r.me();
            need(cardOk(m), "请先完成结算卡认证");
            return ok("mercName", name(m), "clrMerc", mask(str(m.card, "clrMerc")), "settlementname", m.shortName, "crpIdNo", maskId(m.idNo));
        });
        on("quickMerchantCardAction/selectBank.action", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : r.me().quickCards)
                l.add(obj("cardNum", str(c, "cardNum"), "bank", str(c, "bank"), "status", str(c, "status"), "logoUrl", str(c, "logoUrl")));
            return ok("card", page(l, r));
        });
        on("quickMerchantCardAction/insertBank.action", r -> {
            Merc m = r.me();
            String no = r.card("clrMerc"), p = r.s("mobilePhone");
            need(cardOk(m), "请先完成结算卡认证");
            need(credit(no), "请输入正确的信用卡号");
            need(r.s("cvn2").matches("\\d{3}"), "安全码有误");
            need(r.s("period").matches("\\d{4}"), "有效期有误");
            need(p.matches(PHONE), "请输入正确的预留手机号");
            need(find(m.quickCards, "cardNum", no) == null, "该卡已添加");
            need(!r.s("picUrl").isEmpty() && r.s("picUrl").equals(r.s.pending.get("quick:" + no)), "请先上传手持信用卡照片");
            checkSms(r.s, p, "1", r.s("messageAuthenticationCode"));
            r.s.pending.remove("quick:" + no);
            String brand = no.startsWith("4") ? "VISA" : no.startsWith("5") ? "MasterCard" : "信用卡";
            m.quickCards.add(obj("cardNum", no, "bank", brand, "status", "审核通过", "logoUrl", r.base + "img/" + brand + ".png",
                    "mobilePhone", p, "period", r.s("period"), "picUrl", r.s("picUrl")));
            return okm("添加成功");
        });
        on("quickMerchantCardAction/delBank.action", r -> {
            need(r.me().quickCards.removeIf(c -> str(c, "cardNum").equals(r.card("clrMerc"))), "未找到该卡");
            return okm("已删除");
        });

        // H: payments and withdrawals from the merchant's own balance
        on("creditCardPaymentsAction/payCreditCardAccount.action", r -> {
            Merc m = r.me();
            password(m, r.s("payPassword"));
            BigDecimal amt = money(r.s("payAmount"));
            JsonObject rc = repayCard(m, r.card("creditCardNumber"));
            need(m.balance.compareTo(amt) >= 0, "余额不足");
            checkSms(r.s, m.phone, "2", r.s("messageAuthenticationCode"));
            m.balance = m.balance.subtract(amt);
            String tx = id("T");
            bill(m, tx, "1", "1", "信用卡还款", amt.negate(), "bankName", str(rc, "bankname"), "bankCardName", str(rc, "cardholdername"),
                    "shortBankCardNumber", tail(str(rc, "bankcardnumber")), "_card", str(rc, "bankcardnumber"), "paymentType", "余额");
            return ok("merchatName", name(m), "payAmount", yuan(amt), "orderNumber", tx, "tradingHours", now());
        });
        on("prepaidphoneAction/payPhoneAccount.action", r -> {
            Merc m = r.me();
            password(m, r.s("payPassword"));
            String[] p = product(r);
            BigDecimal amt = new BigDecimal(p[2]);
            need(m.balance.compareTo(amt) >= 0, "余额不足");
            m.balance = m.balance.subtract(amt);
            String tx = id("T");
            bill(m, tx, "1", "2", "手机充值", amt.negate(), "phoneNumberType", r.s("phoneNumberType"), "prepaidPhoneNumber", r.s("mobilePhone"),
                    "amount", p[1], "paymentType", "余额");
            return ok("mobilePhone", r.s("mobilePhone"), "amount", p[1], "orderNumber", tx, "tradingHours", now());
        });
        on("refuelingCardPrepaidPhoneAction/comeOnPaymentCardAccount.action", r -> {
            Merc m = r.me();
            password(m, r.s("payPassword"));
            BigDecimal amt = money(r.s("payAmount"));
            String gas = gasCard(r);
            need(m.balance.compareTo(amt) >= 0, "余额不足");
            checkSms(r.s, m.phone, "2", r.s("messageAuthenticationCode"));
            m.balance = m.balance.subtract(amt);
            String tx = id("T");
            bill(m, tx, "1", "3", "加油卡充值", amt.negate(), "comeOnKaka", gas, "prepaidComeOnCardCompany", gasCompany(gas), "paymentType", "余额");
            return ok("payAmount", yuan(amt), "orderNumber", tx, "tradingHours", now(), "merchatName", name(m));
        });
        on("personalPaymentAction/accountToPay.action", r -> {
            Merc m = r.me();
            password(m, r.s("payPassword"));
            JsonObject o = openOrder(r.s("orderId"), r.s("amount"));
            BigDecimal amt = dec(o, "factAmount");
            Merc payee = byId.get(str(o, "_payee"));
            need(r.s("mobilePhone").isEmpty() || r.s("mobilePhone").equals(payee.phone), "收款人与订单不符");
            need(payee != m, "不能向自己付款");
            need(m.balance.compareTo(amt) >= 0, "余额不足");
            checkSms(r.s, m.phone, "2", r.s("messageAuthenticationCode"));
            m.balance = m.balance.subtract(amt);
            payee.balance = payee.balance.add(amt);
            String tx = id("T");
            bill(m, tx, "1", "4", "账户付款", amt.negate(), "payeeName", name(payee), "reasonOfPayment", r.s("reason"), "paymentType", "余额");
            bill(payee, tx, "1", "4", "收款", amt, "payeeName", name(payee), "reasonOfPayment", r.s("reason"), "paymentType", "余额");
            pay(o, m);
            message(payee, "收款通知", maskPhone(m.phone) + "向您付款" + yuan(amt) + "元，已到账。");
            return ok("amount", yuan(amt), "orderNumber", tx, "tradingHours", now(), "shortName", name(payee));
        });
        on("withdrawalsAction/withdrawalsAccountToPay.action", r -> {
            Merc m = r.me();
            password(m, r.s("payPassword"));
            need(cardOk(m), "请先完成结算卡认证");
            String no = str(m.card, "clrMerc"), type = "0".equals(r.s("toAccountTime")) ? "0" : "1";
            need(r.card("bankCardNumber").isEmpty() || r.card("bankCardNumber").equals(no), "只能提现到结算卡");
            BigDecimal amt = money(or(r.s("ammount"), r.s("amount")));
            String[] rule = DRAW["0".equals(type) ? 1 : 0];
            need(draws(m, type) < Integer.parseInt(rule[1]), "今日提现次数已用完");
            need(amt.compareTo(new BigDecimal(rule[2])) >= 0, "单笔提现不能少于" + rule[2] + "元");
            need("-1".equals(rule[3]) || amt.compareTo(new BigDecimal(rule[3])) <= 0, "单笔提现不能超过" + rule[3] + "元");
            need(m.balance.compareTo(amt) >= 0, "余额不足");
            BigDecimal fee = amt.multiply(new BigDecimal(rule[4])).setScale(2, RoundingMode.CEILING), used = Z;
            need(fee.compareTo(amt) < 0, "提现金额不足以支付手续费");
            if (amt.compareTo(new BigDecimal("5000")) >= 0) checkSms(r.s, m.phone, "2", r.s("messageAuthenticationCode"));
            String tx = id("T");
            if ("1".equals(r.s("redPacketStatus")) && "0".equals(type) && amt.compareTo(new BigDecimal("5000")) >= 0) {
                used = fee.min(m.packet);
                fee = fee.subtract(used);
                m.packet = m.packet.subtract(used);
                if (used.signum() > 0) m.packets.add(0, obj("kind", "use", "orderId", tx, "useStatus", "已使用", "tradeTime", now(), "packetMoney", yuan(used.negate())));
            }
            m.balance = m.balance.subtract(amt);
            JsonObject b = bill(m, tx, "1", "5", "0".equals(type) ? "超级提现" : "普通提现", amt.negate(), "bankName", str(m.card, "bankName"),
                    "bankCardName", m.shortName, "shortBankCardNumber", tail(no), "_card", no, "_type", type, "premiumrateAdd", yuan(fee),
                    "amount", yuan(amt.subtract(fee)), "paymentType", "0".equals(type) ? "实时到账" : "次日到账", "withdrawalStatus", "1");
            if ("1".equals(type)) state(b, "1", "处理中");
            return ok("amount", yuan(amt), "orderNumber", tx, "tradingHours", now(), "shortName", m.shortName);
        });
        on("withdrawalsAction/withdrawalsAccountToMiaoshua.action", r -> {
            Merc m = r.me();
            if (!r.s("payPassword").isEmpty()) password(m, r.s("payPassword"));
            JsonObject b = myBill(m, r.s("orderNumber"));
            need(b != null && List.of("5", "7").contains(str(b, "tradeCode")), "提现记录不存在");
            need("0".equals(str(b, "withdrawalStatus")), "该笔提现无需重新提交");
            need(cardOk(m), "请先完成结算卡认证");
            b.addProperty("_card", str(m.card, "clrMerc"));
            b.addProperty("bankName", str(m.card, "bankName"));
            b.addProperty("shortBankCardNumber", tail(str(m.card, "clrMerc")));
            b.addProperty("withdrawalStatus", "1");
            state(b, "2", "成功");
            return ok("amount", str(b, "payAmount"), "orderNumber", str(b, "orderId"), "tradingHours", now(), "shortName", m.shortName);
        });
        on("drawMoneyAction/ForProfitToCash.action", r -> {
            Merc m = r.me();
            String pw = r.s("password");
            need(m.pwd.equalsIgnoreCase(pw) || m.pwd.equals(md5(pw)), "登录密码错误");
            need(cardOk(m), "请先完成结算卡认证");
            BigDecimal amt = money(r.s("amount")), fact = amt.subtract(NO_CARD_DRAW_FEE);
            need(amt.compareTo(new BigDecimal("3")) >= 0, "提现金额不能少于3元");
            need(m.wechat.compareTo(amt) >= 0, "余额不足");
            m.wechat = m.wechat.subtract(amt);
            String tx = id("T"), no = str(m.card, "clrMerc");
            JsonObject b = bill(m, tx, "2", "11", "余额提现", amt.negate(), "bankName", str(m.card, "bankName"), "bankCardName", m.shortName,
                    "shortBankCardNumber", tail(no), "_card", no, "premiumrateAdd", yuan(NO_CARD_DRAW_FEE), "amount", yuan(fact),
                    "paymentType", "实时到账", "withdrawalStatus", "1");
            state(b, "1", "成功");
            return ok("orderNumber", tx, "factamount", yuan(fact), "tradingHours", now());
        });
        on("withdrawalsAction/searchWithdrawalsToAccountTimeInfo.action", r -> {
            Merc m = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (String[] d : DRAW)
                l.add(obj("extends1", d[0], "usableCount", String.valueOf(Math.max(0, Integer.parseInt(d[1]) - draws(m, d[0]))),
                        "totalCount", d[1], "minAmount", d[2], "maxAmount", d[3], "rate", d[4]));
            return ok("status", "2", "totalMoney", yuan(m.balance), "list", l);
        });
        on("pmsVipTransInfoAction/balanceRecharge.action", r -> {
            Merc m = r.me();
            password(m, r.s("passWord"));
            need(m.wechat.compareTo(VIP_PRICE) >= 0, "余额不足");
            m.wechat = m.wechat.subtract(VIP_PRICE);
            String tx = id("T");
            bill(m, tx, "2", "4", "开通会员", VIP_PRICE.negate(), "paymentType", "余额", "payeeName", "平台");
            vip(m, tx);
            return ok("orderNumber", tx);
        });

        // I: credit cards kept for repayment
        on("pmsTransHistoryRecordAction/transHistoryRecordList.action", r -> ok("list", page(r.me().repayCards, r)));
        on("pmsTransHistoryRecordAction/getTransNumberOfAvailable.action", r -> {
            Merc m = r.me();
            need(find(m.repayCards, "bankcardnumber", r.card("bankCardNumber")) != null, "未找到该卡");
            return ok("count", String.valueOf(repaysLeft(m, r.card("bankCardNumber"))));
        });
        on("creditCardPaymentsAction/addCreditCard.action", r -> {
            Merc m = r.me();
            String no = r.card("bankCardNumber");
            need(credit(no), "请输入正确的信用卡号");
            need(find(m.repayCards, "bankcardnumber", no) == null, "该卡已添加");
            need(!r.s("cardHolderName").isEmpty(), "请输入持卡人姓名");
            m.repayCards.add(obj("bankcardnumber", no, "shortbankcardnumber", tail(no), "cardholdername", r.s("cardHolderName"),
                    "bankid", r.s("bankId"), "bankname", r.s("bankName"), "provinceid", r.s("provinceId"), "cityid", r.s("cityId")));
            return okm("添加成功", "cardHolderName", r.s("cardHolderName"));
        });
        on("creditCardPaymentsAction/deleteCreditCard.action", r -> {
            need(r.me().repayCards.removeIf(c -> str(c, "bankcardnumber").equals(r.card("bankCardNumber"))), "未找到该卡");
            return okm("已删除");
        });

        // J: phone top-up look-ups
        on("prepaidphoneAction/themRoughlyQuery.action", r -> {
            need(r.s("mobilePhone").matches(PHONE), "手机号格式不对");
            String[] i = isp(r.s("mobilePhone"));
            need(i != null, "暂不支持该号段");
            return ok("provincename", "全国", "isptype", i[0]);
        });
        on("prepaidphoneAction/phoneMoneyQuery.action", r -> {
            String[] i = null;
            for (String[] x : ISP) if (x[0].equals(r.s("prodisptype"))) i = x;
            need(i != null, "暂不支持该运营商");
            List<JsonObject> l = new ArrayList<>();
            for (int f : FACES) {
                String[] p = product(i[1] + f);
                l.add(obj("prodid", p[0], "prodcontent", p[1], "prodprice", p[2], "costprice", p[3], "proddelaytimes", "10"));
            }
            return ok("list", l);
        });

        // K: payee look-up
        on("personalPaymentAction/searchPayeeInformation.action", r -> {
            Merc p = active(r.s("mobilePhone"));
            need(p != null, "收款人不存在");
            if (p == r.merc()) return err(100, "不能向自己付款");
            need(!"10".equals(p.sts), "收款人未完成实名认证");
            return ok("shortName", maskName(p.shortName), "merchantName", name(p));
        });

        // L: shop, products, orders, delivery addresses
        on("myShopAction/searchMyShop.action", r -> {
            Merc m = r.me();
            if (m.shop == null) {
                if ("10".equals(m.sts)) return err(47, "请先完成实名认证再开通店铺");
                m.shop = obj("shopId", 1000 + (++seq), "name", name(m), "mobile", m.phone, "picUrl", "");
            }
            List<JsonObject> rates = new ArrayList<>();
            for (String[] c : CHANNELS) rates.add(obj("ratePrompt", c[1]));
            return ok("shop", m.shop, "rateList", rates);
        });
        on("myShopAction/updateMyShop.action", r -> {
            Merc m = r.me();
            if (m.shop == null) return err(47, "未开通店铺");
            need(!r.s("name").isEmpty() && r.s("name").length() <= 30, "请输入店铺名称");
            m.shop.addProperty("name", r.s("name"));
            String pic = r.s.pending.remove("shop");
            if (pic != null) m.shop.addProperty("picUrl", pic);
            return okm("保存成功", "shop", m.shop);
        });
        on("myShopAction/searchProductList.action", r -> ok("list", page(r.me().products, r), "productPriceLimit", String.valueOf(PRICE_LIMIT)));
        on("myShopAction/addProduct.action", r -> {
            Merc m = r.me();
            if (m.shop == null) return err(47, "未开通店铺");
            need(!r.s("name").isEmpty(), "请输入商品名称");
            BigDecimal p = money(r.s("price"));
            need(p.compareTo(BigDecimal.TEN) >= 0 && p.compareTo(BigDecimal.valueOf(PRICE_LIMIT)) <= 0, "商品价格须在10至" + PRICE_LIMIT + "元之间");
            m.products.add(0, obj("id", 100 + (++seq), "name", r.s("name"), "price", yuan(p), "describe", r.s("describe"),
                    "unit", or(r.s("unit"), "件"), "picUrl", or(r.s.pending.remove("goods"), "")));
            return okm("添加成功");
        });
        on("myShopAction/deleteProduct.action", r -> {
            need(r.me().products.removeIf(p -> str(p, "id").equals(r.s("id"))), "商品不存在");
            return okm("已删除");
        });
        on("myShopAction/searchOrder.action", r -> {
            Merc m = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : orders.values())
                if (m.id.equals(str(o, "_payee")) && o.get("status").getAsInt() == r.i("status", 1)) l.add(0, orderMain(o));
            return ok("list", page(l, r));
        });
        on("myShopAction/searchOrderDetail.action", r -> {
            Merc m = r.me();
            JsonObject o = orders.get(r.s("orderId"));
            need(o != null && (m.id.equals(str(o, "_payee")) || m.id.equals(str(o, "_payer"))), "订单不存在");
            return ok("orderMain", orderMain(o), "list", o.get("lines"));
        });
        on("myShopAction/searchShopByMobile.action", r -> {
            Merc p = active(r.s("mobilePhone"));
            if (p == null || p.shop == null) return err(47, "该商户未开通店铺");
            return ok("shop", p.shop, "productList", page(p.products, r), "commodityType", List.of(obj("description", "零售"), obj("description", "批发")));
        });
        on("myShopAction/settleAccount.action", r -> {
            Merc me = r.me(), payee = active(r.s("receiveMobile"));
            need(payee != null && payee.shop != null, "收款人未开通店铺");
            need(payee != me, "不能向自己付款");
            JsonArray lines = new JsonArray();
            BigDecimal total = Z;
            for (JsonElement e : arr(r, "list")) {
                JsonObject it = e.getAsJsonObject(), p = find(payee.products, "id", str(it, "id"));
                need(p != null, "商品不存在");
                int n = Integer.parseInt(or(str(it, "num"), "0"));
                need(n > 0, "商品数量有误");
                total = total.add(dec(p, "price").multiply(BigDecimal.valueOf(n)));
                lines.add(obj("productId", p.get("id"), "productName", str(p, "name"), "productPic", str(p, "picUrl"), "price", str(p, "price"), "num", n));
            }
            need(lines.size() > 0, "请选择商品");
            need(money(r.s("originalAmount")).compareTo(total) == 0, "商品金额有误");
            BigDecimal fact = money(r.s("factAmount"));
            need(fact.compareTo(total) >= 0, "付款金额不能少于商品金额");
            int dm = r.i("deliveryMethod", 1);
            String tn = r.s("tgName"), tm = r.s("tgMobile"), ta = r.s("tgAddress");
            if (dm == 0) {
                if (!r.s("id").isEmpty()) {
                    JsonObject a = find(me.addresses, "id", r.s("id"));
                    need(a != null, "收货地址不存在");
                    a.addProperty("used", ++seq);
                    tn = str(a, "name");
                    tm = str(a, "mobile");
                    ta = str(a, "address");
                }
                need(!ta.isEmpty() && !tn.isEmpty(), "请填写收货地址");
            }
            JsonObject o = order(me, payee, total, fact, r.i("wholesaleRatail", 5), lines);
            put(o, "deliveryMethod", dm, "tgName", tn, "tgMobile", tm, "tgAddress", ta, "bbs", r.s("bbs"));
            return ok("orderId", str(o, "orderId"));
        });
        on("myShopAction/searchTgAddressList.action", r -> ok("list", page(r.me().addresses, r)));
        on("myShopAction/addTgAddress.action", r -> {
            Merc m = r.me();
            need(!r.s("name").isEmpty(), "请输入收货人");
            need(r.s("mobile").matches(PHONE), "请输入正确的手机号");
            need(!r.s("address").isEmpty(), "请输入详细地址");
            m.addresses.add(0, obj("id", 100 + (++seq), "name", r.s("name"), "mobile", r.s("mobile"), "address", r.s("address"), "used", seq));
            return okm("添加成功");
        });
        on("myShopAction/deleteTgAddress.action", r -> {
            need(r.me().addresses.removeIf(a -> str(a, "id").equals(r.s("id"))), "收货地址不存在");
            return okm("已删除");
        });
        on("myShopAction/searchRecentlyTgAddress.action", r -> {
            JsonObject a = null;
            for (JsonObject x : r.me().addresses) if (a == null || x.get("used").getAsLong() > a.get("used").getAsLong()) a = x;
            if (a == null) return err(48, "请添加收货地址");
            return ok("id", str(a, "id"), "name", str(a, "name"), "mobile", str(a, "mobile"), "address", str(a, "address"));
        });

        // M: bills
        on("myBillAction/myBillList.action", r -> {
            Merc m = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : bills) if (m.id.equals(str(b, "_merc")) && str(b, "field1").equals(r.s("field1"))) l.add(b);
            return ok("map", months(page(l, r), b -> obj("tradeMoney", str(b, "tradeMoney"), "tradeTime", str(b, "tradeTime"),
                    "tradeName", str(b, "tradeName"), "tradeState", str(b, "tradeState"), "orderId", str(b, "orderId"), "tradeCode", str(b, "tradeCode"))));
        });
        on("myBillAction/myBillDetails.action", r -> {
            JsonObject b = myBill(r.me(), r.s("orderId"));
            need(b != null, "账单不存在");
            JsonObject o = ok();
            for (Map.Entry<String, JsonElement> e : pub(b).entrySet()) o.add(e.getKey(), e.getValue());
            return o;
        });

        // N: VIP
        on("pmsVipTransInfoAction/earningsPort.action", r -> {
            Merc m = r.me();
            long now = System.currentTimeMillis();
            return ok("renewTime", m.vipFrom == 0 ? "" : time(m.vipFrom), "duration", String.valueOf(m.vipSince == 0 ? 0 : (now - m.vipSince) / 86_400_000L),
                    "countDown", String.valueOf(Math.max(0, (m.vipUntil - now + 86_399_999L) / 86_400_000L)), "vipEarnings", yuan(m.earnings),
                    "vipInvite", String.valueOf(invitees(m).size()));
        });
        on("pmsVipTransInfoAction/deposit.action", r -> {
            Merc m = r.me();
            return ok("bankCard", m.card == null ? "" : mask(str(m.card, "clrMerc")), "balance", yuan(m.earnings));
        });
        on("pmsVipTransInfoAction/applyDeposit.action", r -> {
            Merc m = r.me();
            password(m, r.s("passWord"));
            need(cardOk(m), "请先完成结算卡认证");
            need(money(r.s("balance")).compareTo(VIP_DRAW) == 0, "每次提现" + VIP_DRAW + "元");
            need(m.earnings.compareTo(VIP_DRAW) >= 0, "收益不足" + VIP_DRAW + "元");
            m.earnings = m.earnings.subtract(VIP_DRAW);
            String tx = id("T"), no = str(m.card, "clrMerc");
            JsonObject b = bill(m, tx, "1", "7", "收益提现", VIP_DRAW.negate(), "bankName", str(m.card, "bankName"), "bankCardName", m.shortName,
                    "shortBankCardNumber", tail(no), "_card", no, "_type", "1", "amount", yuan(VIP_DRAW), "paymentType", "次日到账",
                    "withdrawalStatus", "1", "mobilephone", maskPhone(m.phone));
            state(b, "1", "处理中");
            return ok("orderNumber", tx);
        });
        on("pmsVipTransInfoAction/myVictory.action", r -> {
            Merc m = r.me();
            List<JsonObject> l = new ArrayList<>();
            int vips = 0;
            for (Merc i : invitees(m)) {
                vips += i.vipSince > 0 ? 1 : 0;
                l.add(obj("mobilephone", maskPhone(i.phone), "status", vipText(i), "establishTime", i.created, "openTime", i.vipSince == 0 ? "" : time(i.vipSince)));
            }
            return ok("vipNumber", String.valueOf(vips), "list", page(l, r));
        });
        on("pmsVipTransInfoAction/transactionDetail.action", r -> {
            Merc m = r.me();
            boolean earn = r.i("type", 1) == 1;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : bills)
                if (m.id.equals(str(b, "_merc")) && (earn ? "3".equals(str(b, "field1")) : "7".equals(str(b, "tradeCode")))) l.add(b);
            return ok("map", months(page(l, r), b -> obj("mobilephone", str(b, "mobilephone"), "openTime", str(b, "tradeTime"),
                    "balance", str(b, "payAmount"), "orderId", str(b, "orderId"), "tradeName", str(b, "tradeName"), "tradeCode", str(b, "tradeCode"))));
        });
        on("pmsVipTransInfoAction/vipInvite.action", r -> {
            Merc m = r.me();
            String[] a = agent(m.agent);
            return ok("link", r.base + "img/poster-" + m.id + ".png", "corporateName", a[4], "landline", a[3], "mobile", a[2],
                    "agentNumber", a[0], "mercId", m.id);
        });

        // O: coupons and red packets
        on("PmsMerchantCouponAction/selectCoupon.action", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String[] c : COUPONS)
                l.add(obj("key", c[1], "value", c[2], "description", c[3], "levelmark", r.base + "img/coupon" + c[0] + ".png", "type", c[0]));
            return ok("pmsDictionary", l, "couponDescription", "每张优惠券可免除一笔刷卡收款的固定手续费，过期作废。");
        });
        on("PmsMerchantCouponAction/GetPmsMerchantCoupon.action", r -> {
            Merc m = r.me();
            expire(m);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : m.coupons)
                if (str(c, "status").equals(or(r.s("status"), "0")))
                    l.add(obj("key", str(c, "key"), "value", str(c, "value"), "description", str(c, "description"), "openTime", str(c, "openTime"),
                            "status", str(c, "status"), "levelmark", str(c, "levelmark")));
            return ok("pmsMerchantCoupon", l);
        });
        on("TAppRedPacketAction/selectRedPacket.action", r -> ok("redPacked", yuan(r.me().packet)));
        on("pmsMerchantAgentInfoAction/selectPmsMerchantAgentInfo.action", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Merc i : invitees(r.me())) l.add(obj("mercId", i.id, "activatingStatus", "10".equals(i.sts) ? "未激活" : "已激活", "creatDate", i.created));
            return ok("list", page(l, r));
        });
        on("TAppRedPacketAction/selectTAppPacketFlow.action", r -> ok("list", page(packets(r.me(), "share"), r)));
        on("TPacketUseFlowAction/selectPacketUseFlow.action", r -> ok("list", page(packets(r.me(), "use"), r)));

        // P: loan and repayment-service leads
        on("loan/loanOrder", r -> {
            need(List.of("A1", "B1", "C1").contains(r.s("loanType")), "请选择贷款类型");
            need(!r.s("mercName").isEmpty(), "请输入姓名");
            need(r.s("phoneNumber").matches(PHONE), "请输入正确的手机号");
            need(idOk(r.s("idCard").toUpperCase()), "身份证号码有误");
            keep(leads, put(r.j.deepCopy(), "kind", "loan", "time", now()));
            return okm("申请已提交，请等待客服联系");
        });
        on("forYouAlsoAction/addAlsoForYouToApplyFor.action", r -> {
            need(credit(r.card("creditcardnumber")), "请输入正确的信用卡号");
            need(debit(r.card("debitcardnumber")), "请输入正确的储蓄卡号");
            need(!r.s("amount").isEmpty() && !r.s("cardholdername").isEmpty(), "请填写完整的申请信息");
            keep(leads, put(r.j.deepCopy(), "kind", "repay", "time", now()));
            return okm("申请已提交", "cardholdername", r.s("cardholdername"), "creditcardnumber", mask(r.card("creditcardnumber")),
                    "debitcardnumber", mask(r.card("debitcardnumber")));
        });

        // uploads: stored, and kept in the session for the request that follows
        on("fileShProduct", r -> upload(r, f -> f.startsWith("shop") ? "shop" : "goods"));
        on("fileautograph", r -> upload(r, f -> "sign"));
        on("fileMobileLog", r -> upload(r, f -> "log"));
        on("hk_upload/upload", r -> upload(r, f -> "cardPhoto"));
        on("loan/upload", r -> upload(r, f -> "kyc:" + f));
        on("hk_sm_pic/scanImagesUpload", r -> upload(r, f -> "scan:" + f));
        on("loan/quickUpload", r -> {
            need(!r.card("clrMerc").isEmpty(), "请输入信用卡号");
            return upload(r, f -> "quick:" + r.card("clrMerc"));
        });

        // pages the app or a payer opens
        on("", r -> {
            if (!"GET".equals(r.method)) throw new Fail(1, "未知请求");
            return html(200, "服务端", "<p>运行中</p>");
        });
        on("agreement.html", r -> html(200, POLICIES[0][1], "<p>" + POLICIES[0][3] + "</p>"));
        on("userNotice.html", r -> html(200, "用户须知", "<p>收款前请完成实名认证和结算卡认证。普通提现次日到账，超级提现实时到账。</p>"));
        on("policy.html", r -> {
            String[] p = policy(r.s("id"));
            return html(200, p[1], "<p>版本 " + p[2] + "</p><p>" + p[3] + "</p>");
        });
        on("notice.html", r -> {
            int i = Math.max(1, Math.min(NOTICES.length, r.i("id", 1)));
            return html(200, NOTICES[i - 1][0], "<p>" + NOTICES[i - 1][1] + "</p>");
        });
        on("dzgResign.html", r -> {
            if ("POST".equals(r.method)) {
                need(r.s("password").length() >= 6, "密码至少6位");
                register(r.s, r.s("mobilePhone"), md5(r.s("password")), r.s("code"), r.s("agentNumber"), r.s("mercId"), "", "");
                return html(200, "注册成功", "<p>请下载应用，用手机号 " + esc(r.s("mobilePhone")) + " 登录。</p>");
            }
            return html(200, "注册", "<form method=\"post\" action=\"dzgResign.html\">"
                    + "<input type=\"hidden\" name=\"agentNumber\" value=\"" + esc(r.s("agentNumber")) + "\">"
                    + "<input type=\"hidden\" name=\"mercId\" value=\"" + esc(r.s("mercId")) + "\">"
                    + "<p>手机号 <input name=\"mobilePhone\" id=\"p\"></p><p>验证码 <input name=\"code\"> "
                    + "<button type=\"button\" onclick=\"sms()\">获取验证码</button></p>"
                    + "<p>密码 <input type=\"password\" name=\"password\"></p><button>注册</button></form>"
                    + "<script>function sms(){fetch('ziLianYunFuAction/captchaValidation.action',{method:'POST',body:new URLSearchParams("
                    + "{requestData:JSON.stringify({mobilePhone:document.getElementById('p').value,mark:0})})})"
                    + ".then(function(r){return r.json()}).then(function(j){alert(j.retMessage)})}</script>");
        });
        on("quick.jsp", this::quickPage);
        on("pay.html", r -> {
            JsonObject q = qr.get(r.s("order"));
            need(q != null, "订单不存在");
            need(!q.get("closed").getAsBoolean(), "订单已关闭");
            if (!paid(q)) payQr(q);
            return html(200, "支付成功", "<p>已向 " + esc(name(byId.get(str(q, "mercId")))) + " 支付 ¥" + str(q, "amount") + "（" + str(q, "channel") + "）</p>");
        });
        // the merchant's static receive code: the payer enters an amount and pays
        on("online_payment/pay/wechatOrder/weChatRedirect", r -> {
            Merc m = byId.get(r.s("mercId"));
            need(m != null && !m.cancelled && "60".equals(m.sts), "商户不存在或未开通收款");
            if (r.s("amount").isEmpty())
                return html(200, "向 " + name(m) + " 付款", "<form><input type=\"hidden\" name=\"mercId\" value=\"" + esc(m.id)
                        + "\"><p>金额 <input name=\"amount\"></p><button>付款</button></form>");
            BigDecimal amt = money(r.s("amount"));
            limits(m, amt);
            payQr(newQr(r, m, "微信", "receipt", amt));
            return html(200, "支付成功", "<p>已向 " + esc(name(m)) + " 支付 ¥" + yuan(amt) + "</p>");
        });
    }

    // ---- merchants, sessions, SMS ----
    Merc active(String phone) {
        return byPhone.get(phone);
    }

    Merc register(Sess s, String phone, String pwd, String code, String agent, String referrer, String lat, String lng) {
        need(phone.matches(PHONE), "手机号格式不对");
        need(active(phone) == null, "该手机号已注册");
        need(pwd.matches("[0-9a-fA-F]{32}"), "密码格式不对");
        checkSms(s, phone, "0", code);
        Merc m = new Merc(), ref = referrer == null ? null : byId.get(referrer);
        m.id = String.format("800%012d", byId.size() + 1);
        m.phone = phone;
        m.pwd = pwd.toLowerCase();
        m.agent = agent(agent)[0];
        m.referrer = ref != null && !ref.cancelled ? ref.id : null;
        m.created = now();
        m.lat = lat;
        m.lng = lng;
        byPhone.put(phone, m);
        byId.put(m.id, m);
        message(m, "注册成功", "欢迎注册，请尽快完成实名认证。");
        return m;
    }

    void setPwd(Merc m, String md5) {
        need(md5.matches("[0-9a-fA-F]{32}"), "密码格式不对");
        m.pwd = md5.toLowerCase();
        m.mustReset = false;
        m.badLogins = 0;
        sessions.values().removeIf(s -> m.id.equals(s.merc));
    }

    static void password(Merc m, String md5) {
        need(m.pwd.equalsIgnoreCase(md5), "登录密码错误");
    }

    void sendSms(Sess s, String phone, String purpose) {
        need(phone.matches(PHONE), "手机号格式不对");
        String[] c = s.sms.get(purpose + phone);
        need(c == null || System.currentTimeMillis() - Long.parseLong(c[1]) > 60_000, "验证码已发送，请60秒后再试");
        String code = digits(6);
        s.sms.put(purpose + phone, new String[]{code, String.valueOf(System.currentTimeMillis()), "0"});
        lastSms.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
    }

    /** The code must be the one this session asked for, for this phone and purpose, within 5 minutes; 5 wrong tries void it. */
    static void checkSms(Sess s, String phone, String purpose, String code) {
        String[] c = s.sms.get(purpose + phone);
        need(c != null && System.currentTimeMillis() - Long.parseLong(c[1]) < 300_000, "验证码已失效，请重新获取");
        if (!c[0].equals(code)) {
            c[2] = String.valueOf(Integer.parseInt(c[2]) + 1);
            if (Integer.parseInt(c[2]) >= 5) s.sms.remove(purpose + phone);
            throw new Fail(1, "验证码错误");
        }
        s.sms.remove(purpose + phone);
    }

    void message(Merc m, String title, String content) {
        JsonObject n = obj("id", String.valueOf(++seq), "extends1", title, "content", content, "createTime", now());
        if (m != null) n.addProperty("mercId", m.id);
        keep(messages, n);
    }

    List<Merc> invitees(Merc m) {
        List<Merc> l = new ArrayList<>();
        for (Merc i : byId.values()) if (m.id.equals(i.referrer)) l.add(0, i);
        return l;
    }

    static List<JsonObject> packets(Merc m, String kind) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : m.packets) if (kind.equals(str(p, "kind"))) l.add(p);
        return l;
    }

    // ---- real name, cards, terminals, limits ----
    Object realName(Req r) {
        Merc m = r.me();
        need("10".equals(m.sts) || "30".equals(m.sts), "已完成实名认证");
        List<String> photos = new ArrayList<>();
        for (String n : KYC) photos.add(r.s.pending.get("kyc:" + n));
        need(!photos.contains(null), "请先上传全部照片");
        String name = r.s("shortName"), id = r.s("crpIdNo").toUpperCase(), no = r.card("bankCardNumber"), cc = r.card("creditCard");
        need(!name.isEmpty(), "请输入姓名");
        need(idOk(id), "身份证号码有误");
        need(r.s("iddate").matches("\\d{4}-\\d{2}-\\d{2}") && r.s("iddate").compareTo(LocalDate.now().toString()) >= 0, "身份证已过期");
        need(debit(no), "请输入正确的储蓄卡号");
        need(cc.isEmpty() || credit(cc), "请输入正确的信用卡号");
        for (Merc o : byPhone.values()) need(o == m || !id.equals(o.idNo), "该身份证已被其他商户认证");
        if (r.s.pending.containsKey("kyc:businesslicense.jpg")) photos.add(r.s.pending.get("kyc:businesslicense.jpg"));
        r.s.pending.keySet().removeIf(k -> k.startsWith("kyc:"));
        m.kyc.clear();
        m.kyc.addAll(photos);
        m.shortName = name;
        m.mercName = or(r.s("merc_name"), name);
        m.idType = or(r.s("crpIdTyp"), "身份证");
        m.idNo = id;
        m.idDate = r.s("iddate");
        m.email = r.s("email");
        m.address = r.s("address");
        if (!r.s("bdlat").isEmpty()) {
            m.lat = r.s("bdlat");
            m.lng = r.s("bdlng");
        }
        m.card = obj("clrMerc", no, "bankName", r.s("headquartersName"), "bankCode", r.s("bankCode"), "province", r.s("provinceId"),
                "city", r.s("cityId"), "authed", false);
        m.sts = "30";
        m.backReason = "";
        Merc ref = m.referrer == null ? null : byId.get(m.referrer);
        if (ref != null && !m.shareRewarded) {
            m.shareRewarded = true;
            ref.packet = ref.packet.add(SHARE_PACKET);
            ref.packets.add(0, obj("kind", "share", "shareMercId", m.id, "countStatus", "已到账", "tradeTime", now(), "packetMoney", yuan(SHARE_PACKET)));
        }
        message(m, "实名认证", "实名信息已提交，请完成结算卡认证。");
        return okm("提交成功");
    }

    static boolean cardOk(Merc m) {
        return m.card != null && m.card.get("authed").getAsBoolean();
    }

    static void ready(Merc m) {
        if ("10".equals(m.sts)) throw new Fail(39, "请先完成实名认证");
        if (!cardOk(m)) throw new Fail(67, "请先完成结算卡认证");
    }

    /** Device type from the serial, as the app reads it; -1 = not a terminal serial. */
    static int posType(String sn) {
        if (!sn.matches("[0-9A-Za-z]{10,32}")) return -1;
        String c = sn.substring(2, 6);
        return switch (c) {
            case "0011" -> 0;
            case "0001", "0004" -> 6;
            case "0003" -> 2;
            case "0006" -> 3;
            case "0007", "0009" -> 1;
            default -> sn.startsWith("100008") ? 4 : 5;
        };
    }

    void bind(Merc m, String sn) {
        need(posType(sn) >= 0, "机具号无效");
        JsonObject t = terms.get(sn);
        need(t == null || m.id.equals(str(t, "owner")), "该机具已被其他商户绑定");
        if (t == null) terms.put(sn, obj("sn", sn, "owner", m.id, "posType", posType(sn), "bindTime", now(), "active", false));
        if (m.model.isEmpty()) m.model = agent(m.agent)[5];
    }

    JsonObject mine(Merc m, String sn) {
        JsonObject t = terms.get(sn);
        need(t != null && m.id.equals(str(t, "owner")), "机具未绑定");
        return t;
    }

    List<JsonObject> terms(Merc m) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : terms.values()) if (m.id.equals(str(t, "owner"))) l.add(t);
        return l;
    }

    /**
     * The card data a reader sent in dto: its terminal must be bound to m, the PAN pass Luhn, the card
     * not be expired, and a PIN be given unless the amount is a small no-PIN one (amt null = always).
     */
    String card(Req r, Merc m, BigDecimal amt) {
        JsonObject d = r.o("dto");
        mine(m, str(d, "sn"));
        String no = str(d, "cardNo").replace(" ", ""), valid = str(d, "cardValid");
        need(luhn(no), "卡号无效");
        need(valid.matches("\\d{4}") && valid.compareTo(yymm()) >= 0, "卡片已过期");
        need(!str(d, "twoTrack").isEmpty() || !str(d, "icRecord").isEmpty(), "卡信息读取失败，请重新刷卡");
        need(!str(d, "password").isEmpty() || amt != null && amt.compareTo(NO_PIN_MAX) <= 0, "请输入密码");
        return no;
    }

    int single(Merc m) {
        return Math.min(SINGLE_MAX, (vipActive(m) ? SINGLE_VIP : SINGLE_BASE) + SINGLE_CARD * m.certCards.size());
    }

    BigDecimal dailyLeft(Merc m) {
        BigDecimal used = Z;
        for (JsonObject b : bills)
            if (m.id.equals(str(b, "_merc")) && b.has("_recv") && str(b, "tradeTime").startsWith(LocalDate.now().toString()))
                used = used.add(dec(b, "_recv"));
        return BigDecimal.valueOf(DAILY).subtract(used).max(Z).setScale(2);
    }

    void limits(Merc payee, BigDecimal amt) {
        need("60".equals(payee.sts), "收款商户未完成认证");
        need(amt.compareTo(BigDecimal.valueOf(single(payee))) <= 0, "超出单笔限额" + single(payee) + "元");
        need(amt.compareTo(dailyLeft(payee)) <= 0, "超出当日收款额度");
    }

    JsonObject repayCard(Merc m, String no) {
        JsonObject rc = find(m.repayCards, "bankcardnumber", no);
        need(rc != null, "请先添加该信用卡");
        need(repaysLeft(m, no) > 0, "该卡本月还款次数已用完");
        return rc;
    }

    int repaysLeft(Merc m, String no) {
        int n = REPAYS_PER_MONTH;
        for (JsonObject b : bills)
            if (m.id.equals(str(b, "_merc")) && "1".equals(str(b, "tradeCode")) && no.equals(str(b, "_card"))
                    && str(b, "tradeTime").startsWith(LocalDate.now().toString().substring(0, 7))) n--;
        return Math.max(0, n);
    }

    int draws(Merc m, String type) {
        int n = 0;
        for (JsonObject b : bills)
            if (m.id.equals(str(b, "_merc")) && "5".equals(str(b, "tradeCode")) && type.equals(str(b, "_type"))
                    && str(b, "tradeTime").startsWith(LocalDate.now().toString())) n++;
        return n;
    }

    /** Normal (T+1) withdrawals are paid out on a later day, to the card they named; if that is no longer the settlement card, the payout fails and may be retried. */
    void settleDraws() {
        String today = LocalDate.now().toString();
        for (JsonObject b : bills) {
            if (!"1".equals(str(b, "_type")) || !"1".equals(str(b, "statusCode")) || str(b, "tradeTime").startsWith(today)) continue;
            Merc m = byId.get(str(b, "_merc"));
            boolean ok = m != null && cardOk(m) && str(m.card, "clrMerc").equals(str(b, "_card"));
            state(b, ok ? "2" : "3", ok ? "成功" : "失败");
            b.addProperty("withdrawalStatus", ok ? "1" : "0");
        }
    }

    static String[] channel(String value) {
        for (String[] c : CHANNELS) if (c[0].equals(value)) return c;
        return CHANNELS[0];
    }

    static String[] coupon(String type) {
        for (String[] c : COUPONS) if (c[0].equals(type)) return c;
        throw new Fail(1, "优惠券不存在");
    }

    static void expire(Merc m) {
        for (JsonObject c : m.coupons)
            if ("0".equals(str(c, "status")) && c.get("_until").getAsLong() < System.currentTimeMillis()) c.addProperty("status", "2");
    }

    // ---- VIP ----
    static boolean vipActive(Merc m) {
        return m.vipUntil > System.currentTimeMillis();
    }

    static String vipState(Merc m) {
        return vipActive(m) ? "2" : m.vipUntil > 0 ? "3" : "M1".equals(m.model) ? "1" : "0";
    }

    static String vipText(Merc m) {
        return vipActive(m) ? "VIP会员" : m.vipUntil > 0 ? "会员已过期" : "普通用户";
    }

    static String level(Merc m) {
        return vipActive(m) ? "VIP商户" : "普通商户";
    }

    void vip(Merc m, String tx) {
        long now = System.currentTimeMillis();
        m.vipUntil = Math.max(now, m.vipUntil) + VIP_DAYS * 86_400_000L;
        m.vipFrom = now;
        if (m.vipSince == 0) {
            m.vipSince = now;
            Merc ref = m.referrer == null ? null : byId.get(m.referrer);
            if (ref != null && !ref.cancelled) {
                ref.earnings = ref.earnings.add(VIP_BONUS);
                bill(ref, tx, "3", "4", "邀请奖励", VIP_BONUS, "mobilephone", maskPhone(m.phone), "payeeName", name(ref),
                        "reasonOfPayment", "邀请会员奖励", "paymentType", "奖励");
                message(ref, "邀请奖励", "您邀请的" + maskPhone(m.phone) + "已开通会员，奖励" + VIP_BONUS + "元。");
            }
        }
        message(m, "会员开通", "会员已开通，有效期至" + time(m.vipUntil).substring(0, 10) + "。");
    }

    // ---- orders, receipts, QR ----
    JsonObject order(Merc payer, Merc payee, BigDecimal orig, BigDecimal fact, int wholesale, JsonArray lines) {
        JsonObject o = obj("orderId", id("D"), "status", 1, "_payee", payee.id, "_payer", payer.id,
                "shopName", payee.shop == null ? name(payee) : str(payee.shop, "name"), "receiveMobile", payee.phone,
                "paymentMobile", payer.phone, "originalAmount", yuan(orig), "factAmount", yuan(fact), "orderTime", now(),
                "deliveryMethod", 1, "wholesaleRatail", wholesale, "lines", lines);
        orders.put(str(o, "orderId"), o);
        if (orders.size() > MAX_ROWS) orders.remove(orders.keySet().iterator().next());
        return o;
    }

    JsonObject openOrder(String id, String amount) {
        JsonObject o = orders.get(id);
        need(o != null, "订单不存在");
        need(o.get("status").getAsInt() == 1, "订单已支付或已关闭");
        need(money(amount).compareTo(dec(o, "factAmount")) == 0, "金额与订单不符");
        return o;
    }

    static void pay(JsonObject o, Merc payer) {
        put(o, "status", 2, "paymentMobile", payer.phone, "payTime", now());
    }

    static JsonObject orderMain(JsonObject o) {
        JsonObject c = pub(o);
        c.remove("lines");
        return c;
    }

    /** A copy without the server's own fields (keys starting with "_"). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.keySet().removeIf(k -> k.startsWith("_"));
        return c;
    }

    /**
     * A receipt of amt for payee paid by payer (the same merchant for a self receipt): the payee's card
     * (balance) or no-card (wechatbalance) account gets amt less the fee (rate plus the channel's fixed
     * fee, which one unused coupon waives), and both sides get a bill under transaction tx.
     */
    List<JsonObject> receive(Merc payee, Merc payer, BigDecimal amt, String[] ch, boolean card, String payType, String cardNo, String reason, String tx) {
        limits(payee, amt);
        BigDecimal fee = amt.multiply(new BigDecimal(ch[2])).setScale(2, RoundingMode.HALF_UP), fixed = new BigDecimal(ch[3]);
        JsonObject cp = null;
        if (fixed.signum() > 0) {
            expire(payee);
            for (JsonObject c : payee.coupons) if (cp == null && "0".equals(str(c, "status"))) cp = c;
        }
        if (cp != null) put(cp, "status", "1", "useTime", now());
        else fee = fee.add(fixed);
        if (card) payee.balance = payee.balance.add(amt.subtract(fee));
        else payee.wechat = payee.wechat.add(amt.subtract(fee));
        String f1 = card ? "1" : "2", cn = cardNo.isEmpty() ? "" : mask(cardNo);
        List<JsonObject> l = new ArrayList<>();
        l.add(bill(payee, tx, f1, "4", payType + "收款", amt, "payeeName", name(payee), "reasonOfPayment", or(reason, "收款"),
                "paymentType", payType, "cardNo", cn, "premiumrateAdd", yuan(fee), "_recv", yuan(amt)));
        if (payer != payee)
            l.add(bill(payer, tx, f1, "4", "付款", amt.negate(), "payeeName", name(payee), "reasonOfPayment", or(reason, "付款"),
                    "paymentType", payType, "cardNo", cn, "premiumrateAdd", "0.00"));
        BigDecimal reward = amt.multiply(PACKET_RATE).setScale(2, RoundingMode.DOWN);
        if (reward.signum() > 0) {
            payee.packet = payee.packet.add(reward);
            payee.packets.add(0, obj("kind", "use", "orderId", tx, "useStatus", "已领取", "tradeTime", now(), "packetMoney", yuan(reward)));
        }
        message(payee, "收款通知", payType + "收款" + yuan(amt) + "元，手续费" + yuan(fee) + "元，已入账。");
        return l;
    }

    Object qrOrder(Req r, String channel, String purpose) {
        Merc m = r.me();
        need(r.s("mercId").isEmpty() || r.s("mercId").equals(m.id), "商户信息不符");
        BigDecimal amt = money(r.s("payAmount"));
        if ("vip".equals(purpose)) need(amt.compareTo(VIP_PRICE) == 0, "会员价格为" + VIP_PRICE + "元");
        else limits(m, amt);
        JsonObject q = newQr(r, m, channel, purpose, amt);
        return ok("codeUrl", str(q, "codeUrl"), "orderNum", str(q, "orderNum"));
    }

    JsonObject newQr(Req r, Merc m, String channel, String purpose, BigDecimal amt) {
        String n = id("W");
        JsonObject q = obj("orderNum", n, "mercId", m.id, "channel", channel, "purpose", purpose, "amount", yuan(amt), "paid", false,
                "closed", false, "time", now(), "codeUrl", r.base + "pay.html?order=" + n);
        if (qr.size() > MAX_ROWS) qr.clear();
        qr.put(n, q);
        return q;
    }

    JsonObject myQr(Merc m, String n, String purpose) {
        JsonObject q = qr.get(n);
        need(q != null && m.id.equals(str(q, "mercId")) && (purpose == null || purpose.equals(str(q, "purpose"))), "订单不存在");
        return q;
    }

    static boolean paid(JsonObject q) {
        return q.get("paid").getAsBoolean();
    }

    /** The payer has paid the QR order: a receipt credits the no-card balance, a VIP order activates VIP, a terminal order ships. */
    void payQr(JsonObject q) {
        Merc m = byId.get(str(q, "mercId"));
        BigDecimal amt = dec(q, "amount");
        String n = str(q, "orderNum"), ch = str(q, "channel");
        switch (str(q, "purpose")) {
            case "receipt" -> receive(m, m, amt, QR_CHANNEL, false, ch, "", "扫码收款", n);
            case "vip" -> {
                bill(m, n, "2", "4", "开通会员", amt.negate(), "paymentType", ch, "payeeName", "平台");
                vip(m, n);
            }
            default -> {
                bill(m, n, "2", "4", "购买机具", amt.negate(), "paymentType", ch, "payeeName", "平台");
                for (JsonObject a : posApps) if (n.equals(str(a, "orderNum"))) a.addProperty("status", "待发货");
            }
        }
        put(q, "paid", true, "payTime", now());
    }

    /** The quick-receipt page: the payer confirms with the card's CVV and an SMS code sent to its reserved phone. */
    Out quickPage(Req r) {
        JsonObject q;
        if (!"POST".equals(r.method)) {
            String raw = r.rawQuery == null ? "" : r.rawQuery, para = raw.contains("para=") ? raw.substring(raw.indexOf("para=") + 5) : "";
            JsonObject p;
            try {
                p = JsonParser.parseString(para.startsWith("{") ? para : dec(para)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(1, "参数错误");
            }
            Merc m = byId.get(str(p, "mercId"));
            need(m != null && !m.cancelled, "商户不存在");
            JsonObject c = find(m.quickCards, "cardNum", str(p, "cardNumber").replace(" ", ""));
            need(c != null && "审核通过".equals(str(c, "status")), "该卡不可用");
            BigDecimal amt = money(str(p, "payAmount"));
            limits(m, amt);
            String t = hex(bytes(8));
            if (quick.size() > 1000) quick.clear();
            quick.put(t, q = obj("t", t, "mercId", m.id, "card", str(c, "cardNum"), "phone", str(c, "mobilePhone"), "amount", yuan(amt)));
            return quickForm(q, "");
        }
        q = quick.get(r.s("t"));
        need(q != null, "请重新发起收款");
        if ("sms".equals(r.s("op"))) {
            sendSms(r.s, str(q, "phone"), "quick");
            return quickForm(q, "验证码已发送至" + maskPhone(str(q, "phone")));
        }
        need(r.s("cvv").matches("\\d{3}"), "安全码有误");
        checkSms(r.s, str(q, "phone"), "quick", r.s("code"));
        quick.remove(str(q, "t"));
        Merc m = byId.get(str(q, "mercId"));
        String tx = id("T");
        receive(m, m, dec(q, "amount"), CHANNELS[0], false, "快捷支付", str(q, "card"), "快捷收款", tx);
        return html(200, "支付成功", "<p>向 " + esc(name(m)) + " 支付 ¥" + str(q, "amount") + "</p><p>订单号 " + tx + "</p>");
    }

    static Out quickForm(JsonObject q, String note) {
        String hidden = "<input type=\"hidden\" name=\"t\" value=\"" + str(q, "t") + "\">";
        return html(200, "快捷收款", "<p>金额 ¥" + str(q, "amount") + "</p><p>信用卡 " + mask(str(q, "card")) + "</p><p>" + esc(note) + "</p>"
                + "<form method=\"post\" action=\"quick.jsp\">" + hidden + "<input type=\"hidden\" name=\"op\" value=\"sms\"><button>获取验证码</button></form>"
                + "<form method=\"post\" action=\"quick.jsp\">" + hidden + "<p>安全码 <input name=\"cvv\"></p><p>验证码 <input name=\"code\"></p>"
                + "<button>确认支付</button></form>");
    }

    // ---- bills ----
    JsonObject bill(Merc m, String tx, String field1, String code, String name, BigDecimal signed, Object... kv) {
        JsonObject b = obj("orderId", tx, "_merc", m.id, "field1", field1, "tradeCode", code, "tradeName", name, "tradeType", name,
                "tradeMoney", (signed.signum() > 0 ? "+" : "") + yuan(signed), "payAmount", yuan(signed.abs()), "amount", yuan(signed.abs()),
                "tradeTime", now(), "mercName", name(m), "url", "", "premiumrateAdd", "0.00");
        put(b, kv);
        state(b, "11".equals(code) ? "1" : "2", "成功");
        keep(bills, b);
        return b;
    }

    static void state(JsonObject b, String code, String text) {
        put(b, "statusCode", code, "tradeStatus", text, "tradeState", text);
    }

    JsonObject myBill(Merc m, String tx) {
        for (JsonObject b : bills) if (tx.equals(str(b, "orderId")) && m.id.equals(str(b, "_merc"))) return b;
        return null;
    }

    static List<JsonObject> months(List<JsonObject> rows, Function<JsonObject, JsonObject> row) {
        LinkedHashMap<String, JsonArray> g = new LinkedHashMap<>();
        for (JsonObject b : rows) {
            String t = str(b, "tradeTime");
            g.computeIfAbsent(t.substring(0, 4) + "年" + t.substring(5, 7) + "月", k -> new JsonArray()).add(row.apply(b));
        }
        List<JsonObject> l = new ArrayList<>();
        g.forEach((k, v) -> l.add(obj("month", k, "list", v)));
        return l;
    }

    // ---- uploads, files, images ----
    Object upload(Req r, Function<String, String> kind) {
        r.me();
        need(!r.parts.isEmpty(), "请选择文件");
        String url = "";
        for (Part p : r.parts) {
            need(p.data().length > 0, "文件为空");
            need((stored += p.data().length) <= MAX_STORED, "存储空间已满");
            String id = hex(bytes(8)), fn = p.file().replaceAll("[^0-9A-Za-z._-]", "_");
            files.put(id + "/" + fn, p);
            r.s.pending.put(kind.apply(p.file()), url = r.base + "files/" + id + "/" + fn);
        }
        return okm("上传成功", "url", url);
    }

    Out file(String key) {
        Part p = files.get(key);
        if (p == null) return html(404, "文件不存在", "");
        String f = key.toLowerCase();
        return new Out(200, f.endsWith(".png") ? "image/png" : f.endsWith(".jpg") || f.endsWith(".jpeg") ? "image/jpeg"
                : f.endsWith(".zip") ? "application/zip" : "application/octet-stream", p.data());
    }

    /** The sales slip of a card receipt: the transaction and the cardholder's signature uploaded just before it. */
    String slip(Req r, Merc m, Merc payee, BigDecimal amt, String card, String tx) {
        String sign = r.s.pending.remove("sign");
        Part sig = sign == null ? null : files.get(sign.substring(sign.indexOf("/files/") + 7));
        try {
            byte[] png = png("slip", 360, 480, new String[]{"签购单", "商户: " + name(payee), "终端: " + str(r.o("dto"), "sn"),
                    "卡号: " + mask(card), "金额: ¥" + yuan(amt), "时间: " + now(), "订单: " + tx, "持卡人签名:"}, sig == null ? null : sig.data());
            String id = hex(bytes(8));
            files.put(id + "/slip.png", new Part("slip", "slip.png", png));
            stored += png.length;
            return r.base + "files/" + id + "/slip.png";
        } catch (RuntimeException | Error e) {
            return sign == null ? "" : sign;
        }
    }

    static byte[] png(String name, int w, int h, String[] lines) {
        return png(name, w, h, lines, null);
    }

    static byte[] png(String name, int w, int h, String[] lines, byte[] picture) {
        try {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(lines != null ? Color.WHITE : new Color(0x404040 | name.hashCode() & 0xBFBFBF));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.BLACK);
            Font cjk = null; // a font that has Chinese, when the machine has one
            for (Font f : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) if (cjk == null && f.canDisplay('签')) cjk = f;
            g.setFont(cjk != null ? cjk.deriveFont(16f) : new Font(Font.SANS_SERIF, Font.PLAIN, 16));
            int y = 30;
            for (String s : lines == null ? new String[0] : lines) g.drawString(s, 16, y += 26);
            BufferedImage sig = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
            if (sig != null) g.drawImage(sig, 16, y + 10, w - 32, h - y - 26, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- helpers ----
    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) continue;
            if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else if (v instanceof Collection<?> c) {
                JsonArray a = new JsonArray();
                for (Object x : c) a.add(x instanceof JsonElement e ? e : new JsonPrimitive(String.valueOf(x)));
                o.add(k, a);
            } else o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonObject ok(Object... kv) {
        return put(obj("retCode", 0, "retMessage", "成功"), kv);
    }

    static JsonObject okm(String msg, Object... kv) {
        return put(obj("retCode", 0, "retMessage", msg), kv);
    }

    static JsonObject err(int code, String msg) {
        return obj("retCode", code, "retMessage", msg);
    }

    static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(1, msg);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static BigDecimal dec(JsonObject o, String k) {
        return new BigDecimal(str(o, k));
    }

    static String or(String s, String def) {
        return s == null || s.isEmpty() ? def : s;
    }

    static JsonArray arr(Req r, String k) {
        JsonElement e = r.j.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (str(o, k).equals(v)) return o;
        return null;
    }

    static <T> List<T> page(List<T> l, Req r) {
        int size = Math.max(1, r.i("pageSize", 10)), from = (Math.max(1, r.i("pageNum", 1)) - 1) * size;
        return from >= l.size() ? List.of() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static <T> void keep(List<T> l, T x) {
        l.add(0, x);
        if (l.size() > MAX_ROWS) l.remove(l.size() - 1);
    }

    static BigDecimal money(String s) {
        try {
            BigDecimal b = new BigDecimal(s.trim());
            need(b.signum() > 0 && b.stripTrailingZeros().scale() <= 2, "金额格式不对");
            return b.setScale(2, RoundingMode.UNNECESSARY);
        } catch (NumberFormatException e) {
            throw new Fail(1, "金额格式不对");
        }
    }

    static String yuan(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String time(long ms) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), java.time.ZoneId.systemDefault()).format(TIME);
    }

    static String yymm() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyMM"));
    }

    String id(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMddHHmmss")) + String.format("%05d", ++seq % 100000);
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) s.append(RND.nextInt(10));
        return s.toString();
    }

    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RND.nextBytes(b);
        return b;
    }

    static String name(Merc m) {
        return m == null ? "" : !m.mercName.isEmpty() ? m.mercName : !m.shortName.isEmpty() ? m.shortName : maskPhone(m.phone);
    }

    static String mask(String card) {
        return card.length() < 10 ? card : card.substring(0, 6) + "******" + card.substring(card.length() - 4);
    }

    static String tail(String card) {
        return card.length() < 4 ? card : card.substring(card.length() - 4);
    }

    static String maskPhone(String p) {
        return p.length() == 11 ? p.substring(0, 3) + "****" + p.substring(7) : p;
    }

    static String maskName(String n) {
        return n.isEmpty() ? "" : "*" + n.substring(n.length() - 1);
    }

    static String maskId(String id) {
        return id.length() < 8 ? id : id.substring(0, 4) + "**********" + id.substring(id.length() - 4);
    }

    static String stsText(String sts) {
        return switch (sts) {
            case "10" -> "未实名认证";
            case "30" -> "待结算卡认证";
            case "40" -> "鉴权处理中";
            default -> "认证通过";
        };
    }

    static String[] agent(String number) {
        for (String[] a : AGENTS) if (a[0].equals(number)) return a;
        return AGENTS[0];
    }

    static String[] policy(String id) {
        for (String[] p : POLICIES) if (p[0].equals(id)) return p;
        return POLICIES[0];
    }

    static String[] isp(String phone) {
        for (String[] i : ISP) if ((" " + i[2] + " ").contains(" " + phone.substring(0, 3) + " ")) return i;
        return null;
    }

    /** Top-up product code (YD50...): id, face value, price, cost; null when unknown. */
    static String[] product(String id) {
        for (String[] i : ISP)
            for (int f : FACES)
                if (id.equals(i[1] + f))
                    return new String[]{id, String.valueOf(f), yuan(BigDecimal.valueOf(f).multiply(new BigDecimal("0.998"))),
                            yuan(BigDecimal.valueOf(f).multiply(new BigDecimal("0.99")))};
        return null;
    }

    static String[] product(Req r) {
        String[] p = product(r.s("prodId")), i = r.s("mobilePhone").matches(PHONE) ? isp(r.s("mobilePhone")) : null;
        need(i != null, "请输入正确的手机号");
        need(p != null && p[0].startsWith(i[1]), "充值产品与号码不符");
        need(money(r.s("payamount")).compareTo(new BigDecimal(p[2])) == 0, "充值金额有误");
        return p;
    }

    static String gasCard(Req r) {
        need(r.s("comeOnKaka").matches("\\d{16}|\\d{19}"), "请输入正确的加油卡号");
        return r.s("comeOnKaka");
    }

    static String gasCompany(String gas) {
        return gas.length() == 19 ? "中国石化" : "中国石油";
    }

    static String parent(String[][] t, String code) {
        for (String[] a : t) if (a[0].equals(code)) return a[2];
        return null;
    }

    static int depth(String[][] t, String code) {
        int d = 0;
        for (String c = code; c != null && !"1".equals(c); c = parent(t, c)) d++;
        return parent(t, code) == null ? 0 : d;
    }

    /** GB 11643: 17 digits (with a valid birth date) and a mod-11 check character. */
    static boolean idOk(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int s = 0;
        for (int i = 0; i < 17; i++) s += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(s % 11) == id.charAt(17);
    }

    static boolean luhn(String n) {
        if (!n.matches("\\d{13,19}")) return false;
        int s = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            s += d;
        }
        return s % 10 == 0;
    }

    /** Stand-in for the card-BIN lookup: a Luhn-valid number starting 3, 4 or 5 is a credit card. */
    static boolean credit(String n) {
        return luhn(n) && "345".indexOf(n.charAt(0)) >= 0;
    }

    static boolean debit(String n) {
        return luhn(n) && !credit(n);
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String des(String keyHex, String dataHex) {
        try {
            byte[] k = hexBytes(keyHex);
            if (k.length == 16) {
                k = Arrays.copyOf(k, 24);
                System.arraycopy(k, 0, k, 16, 8);
            }
            String alg = k.length == 8 ? "DES" : "DESede";
            Cipher c = Cipher.getInstance(alg + "/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, alg));
            return hex(c.doFinal(hexBytes(dataHex)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    static byte[] hexBytes(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            into.putIfAbsent(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }

    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> out = new ArrayList<>();
        String s = new String(body, ISO_8859_1), d = "--" + boundary;
        for (int i = s.indexOf(d); i >= 0 && !s.startsWith("--", i + d.length()); ) {
            int head = s.indexOf("\r\n\r\n", i), next = head < 0 ? -1 : s.indexOf("\r\n" + d, head + 4);
            if (next < 0) break;
            String h = s.substring(i + d.length(), head);
            out.add(new Part(attr(h, "name"), attr(h, "filename"), Arrays.copyOfRange(body, head + 4, next)));
            i = next + 2;
        }
        return out;
    }

    static String attr(String head, String a) {
        Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(ISO_8859_1), UTF_8) : null;
    }

    static Out json(JsonElement e) {
        return new Out(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(UTF_8));
    }

    static Out html(int status, String title, String body) {
        return new Out(status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3>" + body + "</body></html>").getBytes(UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    List<JsonObject> grid(Req r, Merc m, String places) {
        List<JsonObject> l = new ArrayList<>();
        for (String[] g : GRID) {
            if (places.indexOf(g[2].charAt(0)) < 0) continue;
            String off = !g[3].isEmpty() ? g[3] : NEEDS_POS.contains(g[0]) && terms(m).isEmpty() ? "请先绑定机具" : "";
            l.add(obj("businesscode", g[0], "businessname", g[1], "imageurl", r.base + "img/" + g[0] + ".png", "isNewFunction", "0",
                    "status", off.isEmpty() ? "0" : "1", "extends1", "1", "extends3", off));
        }
        return l;
    }
}
