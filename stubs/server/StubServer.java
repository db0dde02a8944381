/*
 * Stand-in for the app's server (the operator's back end), which cannot be had: the JDK's HTTP
 * server on loopback, Gson for JSON. POST /<action>/<method>, body = the JSON params; with header
 * "secure: 1" the body is Base64 of AES/ECB/PKCS5 with the key /login/getKey gave the device of
 * header "imei". Reply {"key","code","data"}, data = payload text. Codes: 1 ok, 11 bad parameter,
 * 12 wrong code/password, 13 already done, 14 signed in today, 15 key unknown, 16 balance too low,
 * 19 unknown action, 99 fault. Per phone number it keeps packages and usage, fees, months, day
 * bills, orders, sign-ins, module switches, referrals, random codes, uploads and avatars; the
 * catalogues and new accounts come from seed.json beside this file. Also /face/upload,
 * /face/download, /face/<tel>.png, plain pages /web/recharge|10086|engine, the update package
 * /apk/update.apk (update.apk beside seed.json, offered by the seed's version), GET /sms/<tel> (texts
 * "sent" to a number, e.g. random codes) and the operator's side: OperatorAction/use {usertel,
 * mb, day yyyyMMdd} books traffic, OperatorAction/recharge {usertel, amount} tops up.
 * Start: mvn -B -q compile exec:java [-Dexec.args=port]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves every request on one handler, choosing by the first path segment: face, web, apk and sms
 * are answered directly, and everything else goes through reply. reply decrypts a secure body with
 * the key stored for the imei header, takes the number from usertel or else from the session
 * header, handles the login, catalogue and feedback actions itself, and passes the rest to
 * account. All state lives in the maps and User objects of one instance, and handle is
 * synchronized, so requests run one at a time. user creates an account from the seed's account
 * block on first use; on a later call in a new month it first moves the finished month into the
 * history. An IllegalArgumentException, such as a malformed number, becomes code 11 with its
 * message and any other RuntimeException becomes code 99, both sent as a JSON envelope with HTTP
 * status 200.
 */
public final class StubServer implements HttpHandler {
    public static final int PORT = 18086;
    static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            DAY = DateTimeFormatter.ofPattern("yyyyMMdd"), MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    /** The plain pages under /web/ (recharge, 10086, the scan engine's site) by name. */
    static final Map<String, String> WEB = new HashMap<>();
    static {
        WEB.put("recharge", "话费充值");
        WEB.put("10086", "中国移动 10086");
        WEB.put("engine", "安全扫描引擎");
    }

    final JsonObject seed, account;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> keys = new HashMap<>(), sessions = new HashMap<>(), imsis = new HashMap<>();
    final Map<String, List<String>> sms = new HashMap<>();
    final List<JsonObject> complaints = new ArrayList<>();

    /** One phone number's account. */
    static final class User {
        String tel, month, code, password, modules, parameters, inviter;
        double balance, usedFee, overflow;
        long codeTime;
        byte[] face;
        final List<JsonObject> items = new ArrayList<>(), invitees = new ArrayList<>(), logs = new ArrayList<>();
        final TreeMap<String, double[]> days = new TreeMap<>(), months = new TreeMap<>();
        final Map<String, String> ordered = new HashMap<>();
        final TreeSet<String> signs = new TreeSet<>();
    }

    StubServer(JsonObject seed) {
        this.seed = seed;
        this.account = seed.getAsJsonObject("account");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        if (start(port) == null) {
            System.err.println("Port " + port + " is taken: no stub server started");
            System.exit(1);
        }
        System.out.println("Stub server on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    /**
     * Starts the server on loopback at the port, once in this JVM; null when another process
     * already serves that port.
     */
    public static synchronized HttpServer start(int port) throws IOException {
        String name = StubServer.class.getName() + ":" + port;
        Object running = System.getProperties().get(name);
        if (running != null)
            return (HttpServer) running;
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile()), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return null;
        }
        http.createContext("/", new StubServer(seed));
        http.start();
        System.getProperties().put(name, http);
        return http;
    }

    static Path seedFile() {
        return Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String[] p = (ex.getRequestURI().getPath() + "/ ").substring(1).split("/");
        byte[] in = read(ex.getRequestBody());
        String json;
        try {
            if (p[0].equals("face")) {
                face(ex, p[1].trim(), in);
                return;
            }
            if (p[0].equals("web")) {
                String title = WEB.get(p[1].trim());
                send(ex, title == null ? 404 : 200, "text/html; charset=utf-8", (title == null ? "" : "<html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h3>" + title + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (p[0].equals("apk")) {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(seedFile().resolveSibling("update.apk")));
                return;
            }
            if (p[0].equals("sms")) {
                List<String> texts = sms.getOrDefault(p[1].trim(), Collections.<String>emptyList());
                send(ex, 200, "text/plain; charset=utf-8", String.join("\n", texts).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] r = reply(ex.getRequestHeaders(), p[0] + "/" + p[1].trim(), new String(in, StandardCharsets.UTF_8));
            json = envelope(r[0], r[1], r[2]);
        } catch (IllegalArgumentException e) {
            json = envelope("", "11", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            json = envelope("", "99", "服务器异常，请稍后再试");
        }
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    String[] reply(Headers h, String path, String body) {
        if ("1".equals(h.getFirst("secure"))) {
            body = decrypt(keys.get(h.getFirst("imei")), body);
            if (body == null)
                return fail("15", "密钥无效，请重新获取");
        }
        JsonObject q = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String tel = str(q, "usertel");
        if (tel.isEmpty() && h.getFirst("session") != null)
            tel = sessions.getOrDefault(h.getFirst("session"), "");
        switch (path) {
        case "login/getKey": {
            String key = token(16);
            keys.put(str(q, "deviceid"), key);
            return new String[] { key, "1", "" };
        }
        case "login/toImsi": {
            String imsi = str(q, "deviceid"), phone = str(q, "account");
            if (phone.isEmpty())
                phone = imsis.getOrDefault(imsi, "");
            user(phone);
            imsis.put(imsi, phone);
            String session = token(32);
            sessions.put(session, phone);
            JsonObject info = account.getAsJsonObject("user").deepCopy();
            info.addProperty("userTel", phone);
            info.addProperty("imsi", imsi);
            return new String[] { session, "1", info.toString() };
        }
        case "LoginAction/checkLogin":
            return checkLogin(user(tel), q) ? ok(message("验证成功")) : fail("12", "验证码或服务密码错误");
        case "RandomCodeAction/downRandomCode": {
            User u = user(tel);
            u.code = String.valueOf(100000 + random.nextInt(900000));
            u.codeTime = System.currentTimeMillis();
            String text = "您的随机验证码为" + u.code + "，10分钟内有效。";
            sms.computeIfAbsent(tel, k -> new ArrayList<>()).add(text);
            System.out.println("SMS to " + tel + ": " + text);
            return ok(message("验证码已发送"));
        }
        case "WebsiteListAction/getweblist":
        case "NavhotwordAction/gethotword":
        case "SearchModeAction/getSearchModes":
            return ok(array(since(path.charAt(0) == 'W' ? "websites" : path.charAt(0) == 'N' ? "hotwords" : "searchmodes", str(q, "lastupdatetime"))));
        case "GetEventActionNew/getpromotionlist":
        case "NavCardModuleAction/getCardModuleData": {
            boolean cards = path.startsWith("Nav");
            JsonArray out = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("record")) {
                JsonObject rec = e.getAsJsonObject();
                String type = str(rec, "updatetype");
                int n = rec.has("pagecount") ? rec.get("pagecount").getAsInt() : q.has("pagecount") ? q.get("pagecount").getAsInt() : 10;
                for (JsonObject o : since(cards ? "cardmodules" : "promotions", str(rec, "lastupdatetime")))
                    if (n > 0 && (cards ? str(o, "mtype").equals(type) : str(o, "ptype").contains(type))) {
                        out.add(o);
                        n--;
                    }
            }
            return ok(out);
        }
        case "NavCardModuleAction/getCardSequence":
            return ok(seed.get("cards"));
        case "AppRankListAction/getAppList": {
            List<JsonObject> apps = since("apps", "");
            apps.sort(Comparator.comparingInt(o -> o.get("sequence").getAsInt()));
            return ok(array(slice(apps, q)));
        }
        case "getInfoAction/getproblemlist":
            return ok(seed.get("faq"));
        case "UpgradeAction/getNewVersion":
            return version(q);
        case "ComplaintAction/submitQuestion":
            if (str(q, "content").trim().isEmpty())
                return fail("11", "反馈内容不能为空");
            q.addProperty("time", now());
            complaints.add(q);
            return ok(message("感谢您的反馈，我们会尽快处理！"));
        default:
            return account(user(tel), path, q);
        }
    }

    /** The actions about one phone number's account. */
    String[] account(User u, String path, JsonObject q) {
        switch (path) {
        case "PackageBalanceActionNew2/getPackageBalance": {
            LocalDate first = LocalDate.now().withDayOfMonth(1);
            double[] total = dataTotal(u), today = u.days.get(LocalDate.now().format(DAY));
            return ok(obj("time", now(), "paybegintime", first.toString(), "payendtime", first.plusMonths(1).minusDays(1).toString(), "unit", "MB",
                    "alluse", r2(total[0]), "hasuse", r2(total[1] + u.overflow), "todayuse", today == null ? 0 : r2(today[0]), "pitems", u.items));
        }
        case "PackageBalanceAction/getHistoryPackageBalance": {
            TreeMap<String, double[]> all = new TreeMap<>(u.months);
            double[] total = dataTotal(u);
            all.put(u.month, new double[] { total[0], total[1] + u.overflow });
            JsonArray out = new JsonArray();
            for (Map.Entry<String, double[]> m : all.descendingMap().entrySet()) {
                double[] v = m.getValue();
                out.add(obj("month", m.getKey(), "alluse", r2(v[0]), "hasuse", r2(v[1]), "remainuse", r2(Math.max(0, v[0] - v[1])), "unit", "MB"));
            }
            return ok(out);
        }
        case "DayFlowAction/getEveryDayFlow": {
            // a day's bill is final once the day is over
            String from = str(q, "begindate"), to = str(q, "enddate"), yesterday = LocalDate.now().minusDays(1).format(DAY);
            if (to.compareTo(yesterday) > 0)
                to = yesterday;
            JsonArray out = new JsonArray();
            if (from.compareTo(to) <= 0)
                for (Map.Entry<String, double[]> d : u.days.subMap(from, true, to, true).entrySet()) {
                    double mb = r2(d.getValue()[0]);
                    out.add(obj("billday", d.getKey(), "totalres", mb, "idleres", 0, "busyres", mb, "freeres", 0, "billres", r2(d.getValue()[1]),
                            "gjres", 0, "sjres", 0, "snres", mb, "g2res", 0, "g3res", 0, "g4res", mb));
                }
            return ok(out);
        }
        case "CostAction/getFees":
            return ok(obj("amount", String.format("%.2f", u.balance), "date", now(), "usedamount", String.format("%.2f", u.usedFee)));
        case "BusinessAction/OrderBusiness":
            return order(u, q);
        case "CheckBusinessActionNew2/getAllBusiness": {
            // the whole list when anything in it, this number's orders included, is newer
            String last = str(q, "lastupdatetime");
            boolean changed = false;
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                String at = u.ordered.get(str(p, "code")), release = str(p, "releasedate");
                if (at != null && at.compareTo(release) > 0)
                    release = at;
                p.addProperty("flag", at == null ? 0 : 1);
                p.addProperty("releasedate", release);
                p.remove("ptype");
                changed |= release.compareTo(last) > 0;
                out.add(p);
            }
            return ok(changed ? out.toString() : "");
        }
        case "UserSignIn/doSignIn":
        case "UserSignIn/selectSignInfo": {
            String today = LocalDate.now().format(DAY);
            boolean signed = u.signs.contains(today);
            if (path.endsWith("doSignIn")) {
                if (signed)
                    return fail("14", "您今天已经签到过了，明天再来吧！");
                u.signs.add(today);
            }
            int n = u.signs.subSet(u.month, u.month + "99").size();
            return ok(path.endsWith("doSignIn") ? obj("message", "签到成功！本月已签到" + n + "天", "monthsignnum", n)
                    : obj("issign", signed ? 1 : 0, "monthsignnum", n));
        }
        case "ModulesVisable/getModulesState":
            return ok(obj("modulestate", u.modules, "parameters", u.parameters));
        case "SpreadAction/confirmRelation": {
            String inviter;
            try {
                inviter = Long.toString(Long.parseLong(str(q, "invitation").trim(), 36));
            } catch (NumberFormatException e) {
                inviter = "";
            }
            if (!users.containsKey(inviter) || inviter.equals(u.tel))
                return fail("12", "邀请码无效");
            if (u.inviter != null)
                return fail("13", "您已确认过推荐关系");
            u.inviter = inviter;
            users.get(inviter).invitees.add(obj("phoneno", u.tel, "spreadtime", now(), "state", "0"));
            return ok(message("推荐关系确认成功"));
        }
        case "SpreadAction/getSpreadRecords":
            return ok(array(slice(u.invitees, q)));
        case "SpreadRankAction/getSpreadRanks":
        case "SpreadRankAction/getMyRank": {
            List<User> ranks = new ArrayList<>();
            for (User o : users.values())
                if (!o.invitees.isEmpty())
                    ranks.add(o);
            ranks.sort(Comparator.comparingInt((User o) -> -o.invitees.size()).thenComparing(o -> o.tel));
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < ranks.size(); i++)
                list.add(obj("usertel", ranks.get(i).tel, "rankno", i + 1, "spreadnum", ranks.get(i).invitees.size()));
            if (path.endsWith("getSpreadRanks"))
                return ok(array(slice(list, q)));
            int success = 0;
            for (JsonObject r : u.invitees)
                success += "1".equals(str(r, "state")) ? 1 : 0;
            return ok(obj("rankno", ranks.indexOf(u) + 1, "totalnum", u.invitees.size(), "sucessnum", success));
        }
        case "OtherAction/uploadLog":
        case "APPInfoAction/submitAPPInfo":
        case "MPAction/put":
            q.addProperty("action", path);
            q.addProperty("time", now());
            u.logs.add(q);
            return ok("");
        case "OperatorAction/use":
            use(u, q.has("day") ? LocalDate.parse(str(q, "day"), DAY) : LocalDate.now(), q.get("mb").getAsDouble());
            return ok(message("已记录"));
        case "OperatorAction/recharge":
            u.balance += q.get("amount").getAsDouble();
            return ok(message("充值成功"));
        default:
            return fail("19", "未知接口 " + path);
        }
    }

    /** Orders a product with a random code or the service password; it then shows in the packages. */
    String[] order(User u, JsonObject q) {
        JsonObject p = product(str(q, "code"));
        if (p == null)
            return fail("11", "业务不存在");
        if (!checkLogin(u, q))
            return fail("12", "验证码或服务密码错误");
        if (u.ordered.containsKey(str(p, "code")) && p.get("repeated").getAsInt() == 0)
            return fail("13", "您已订购该业务，无需重复订购");
        double price = p.get("price").getAsDouble();
        if (price > u.balance)
            return fail("16", "话费余额不足，请充值后再订购");
        u.balance -= price;
        u.usedFee += price;
        u.ordered.put(str(p, "code"), now());
        addItem(u, p);
        User inviter = u.inviter == null ? null : users.get(u.inviter);
        if (inviter != null)
            for (JsonObject r : inviter.invitees)
                if (u.tel.equals(str(r, "phoneno")))
                    r.addProperty("state", "1");
        return ok("订购成功：" + str(p, "name"));
    }

    /** A random code issued to the number (used once, 10 minutes) or its service password. */
    boolean checkLogin(User u, JsonObject q) {
        String code = str(q, "randomcode");
        if (code.isEmpty())
            return !str(q, "password").isEmpty() && str(q, "password").equals(u.password);
        boolean valid = code.equals(u.code) && System.currentTimeMillis() - u.codeTime < 600000;
        if (valid)
            u.code = null;
        return valid;
    }

    String[] version(JsonObject q) {
        JsonObject v = seed.getAsJsonObject("version");
        String[] mine = str(v, "versionName").split("\\D+"), theirs = str(q, "versionnow").split("\\D+");
        int cmp = 0;
        for (int i = 0; cmp == 0 && i < Math.max(mine.length, theirs.length); i++)
            cmp = Integer.compare(i < mine.length ? num(mine[i]) : 0, i < theirs.length ? num(theirs[i]) : 0);
        String newer = cmp > 0 ? "1" : "0";
        return ok(obj("updateFlag", newer, "needUpdate", newer, "popupFlag", newer, "promptFlag", newer,
                "forceUpdate", cmp > 0 && v.get("force").getAsBoolean() ? "1" : "0", "content", str(v, "content"), "apkUrl", str(v, "apkUrl"),
                "versionName", str(v, "versionName")));
    }

    void face(HttpExchange ex, String what, byte[] in) throws IOException {
        Headers h = ex.getRequestHeaders();
        String url = "http://" + h.getFirst("Host") + "/face/";
        User u;
        if (what.equals("upload")) {
            String tel = decrypt(keys.get(h.getFirst("imei")), String.valueOf(h.getFirst("phoneno")));
            byte[] image = part(in, String.valueOf(h.getFirst("Content-Type")), "userimg");
            u = tel == null ? null : users.get(tel);
            if (u != null && image != null)
                u.face = image;
        } else if (what.equals("download")) {
            u = users.get(String.valueOf(h.getFirst("phoneno")));
        } else {
            u = users.get(what.replace(".png", ""));
            if (u == null || u.face == null)
                send(ex, 404, "text/plain", new byte[0]);
            else
                send(ex, 200, "image/png", u.face);
            return;
        }
        boolean has = u != null && u.face != null;
        JsonObject o = obj("code", has ? 0 : 1, "message", has ? url + u.tel + ".png" : "头像不存在或校验失败");
        send(ex, 200, "application/json; charset=utf-8", (o + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The account of a number, made from the seed on first use; a new month moves the old one to the history. */
    User user(String tel) {
        if (!tel.matches("1\\d{10}"))
            throw new IllegalArgumentException("手机号码不正确");
        User u = users.get(tel);
        String month = LocalDate.now().format(MONTH);
        if (u == null) {
            u = new User();
            u.tel = tel;
            u.month = month;
            u.balance = account.get("balance").getAsDouble();
            u.password = str(account, "password");
            u.modules = str(account, "modulestate");
            u.parameters = str(account, "parameters");
            for (JsonElement e : account.getAsJsonArray("packages")) {
                addItem(u, product(e.getAsString()));
                u.ordered.put(e.getAsString(), "");
            }
            for (JsonElement e : account.getAsJsonArray("history"))
                u.months.put(LocalDate.now().minusMonths(e.getAsJsonObject().get("ago").getAsInt()).format(MONTH),
                        new double[] { dataTotal(u)[0], e.getAsJsonObject().get("hasuse").getAsDouble() });
            users.put(tel, u);
            for (JsonElement e : account.getAsJsonArray("days"))
                use(u, LocalDate.now().minusDays(e.getAsJsonObject().get("ago").getAsInt()), e.getAsJsonObject().get("mb").getAsDouble());
        } else if (!month.equals(u.month)) {
            double[] total = dataTotal(u);
            u.months.put(u.month, new double[] { total[0], total[1] + u.overflow });
            for (JsonObject it : u.items)
                it.addProperty("hasuse", 0);
            u.usedFee = 0;
            u.overflow = 0;
            u.month = month;
        }
        return u;
    }

    /** Books traffic on a day: the packages of the month take it first, the rest is charged. */
    void use(User u, LocalDate day, double mb) {
        double[] d = u.days.computeIfAbsent(day.format(DAY), k -> new double[2]);
        d[0] += mb;
        String month = day.format(MONTH);
        if (!month.equals(u.month)) {
            u.months.computeIfAbsent(month, k -> new double[] { dataTotal(u)[0], 0 })[1] += mb;
            return;
        }
        for (JsonObject it : u.items)
            if (isData(it) && mb > 0) {
                double all = it.get("alluse").getAsDouble(), has = it.get("hasuse").getAsDouble();
                double take = Math.min(mb, Math.max(0, all - has));
                it.addProperty("hasuse", r2(has + take));
                mb -= take;
            }
        if (mb > 0) {
            double fee = mb * account.get("overflowPrice").getAsDouble();
            d[1] += mb;
            u.overflow += mb;
            u.balance -= fee;
            u.usedFee += fee;
        }
    }

    void addItem(User u, JsonObject p) {
        double amount = p.get("gamount").getAsDouble();
        for (JsonObject it : u.items)
            if (str(it, "id").equals(str(p, "code"))) {
                it.addProperty("alluse", it.get("alluse").getAsDouble() + amount);
                return;
            }
        u.items.add(obj("type", str(p, "ptype"), "enable", 1, "begintime", now(), "endtime",
                LocalDate.now().withDayOfMonth(1).plusMonths(1).minusDays(1) + " 23:59:59", "scope", p.get("scope").getAsInt(),
                "remark", str(p, "note"), "name", str(p, "name"), "id", str(p, "code"), "alluse", amount, "hasuse", 0));
    }

    static boolean isData(JsonObject item) {
        return Integer.parseInt(str(item, "type")) < 9;
    }

    static double[] dataTotal(User u) {
        double[] t = new double[2];
        for (JsonObject it : u.items)
            if (isData(it)) {
                t[0] += it.get("alluse").getAsDouble();
                t[1] += it.get("hasuse").getAsDouble();
            }
        return t;
    }

    JsonObject product(String code) {
        for (JsonElement e : seed.getAsJsonArray("products"))
            if (str(e.getAsJsonObject(), "code").equals(code))
                return e.getAsJsonObject();
        return null;
    }

    /** The catalogue items released after the given time, oldest first. */
    List<JsonObject> since(String name, String last) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name))
            if (str(e.getAsJsonObject(), "releasedate").compareTo(last) > 0)
                list.add(e.getAsJsonObject());
        list.sort(Comparator.comparing(o -> str(o, "releasedate")));
        return list;
    }

    /** Items from beginindex up to endindex (exclusive). */
    static List<JsonObject> slice(List<JsonObject> list, JsonObject q) {
        int from = Math.max(0, num(str(q, "beginindex"))), to = Math.min(list.size(), q.has("endindex") ? num(str(q, "endindex")) : list.size());
        return from < to ? list.subList(from, to) : Collections.<JsonObject>emptyList();
    }

    static String decrypt(String key, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The bytes of one part of a multipart/form-data body. */
    static byte[] part(byte[] body, String type, String name) {
        int b = type.indexOf("boundary=");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("name=\"" + name + "\"");
        if (b < 0 || at < 0)
            return null;
        int from = text.indexOf("\r\n\r\n", at) + 4;
        int to = text.indexOf("\r\n--" + type.substring(b + 9).split(";")[0].replace("\"", ""), from);
        return from < 4 || to < 0 ? null : text.substring(from, to).getBytes(StandardCharsets.ISO_8859_1);
    }

    String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++)
            sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(String s) {
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static JsonObject message(String text) {
        return obj("message", text);
    }

    /** An object of the given keys and values. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2)
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static String[] ok(Object data) {
        return new String[] { "", "1", data.toString() };
    }

    static String[] fail(String code, String message) {
        return new String[] { "", code, message };
    }

    static String envelope(String key, String code, String data) {
        return obj("key", key, "code", code, "data", data).toString();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }
}
