/*
 * A stand-in for the app's backend, which can't be had: a small HTTP server on loopback that answers
 * every request the app makes (README, "The server") from a catalogue seeded from seed.json and the
 * users, orders, favourites, comments, coupons and letters it keeps in memory; images and pages are
 * files under www/. Payment through Alipay or WeChat stays unpaid: only a test's own call on this
 * object (markPaid, credit, addCard) pays an order, credits a balance or adds a course card.
 */
package evrerex.server;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Server {
    /** Marks a field the server keeps for itself and never sends. */
    @Retention(RetentionPolicy.RUNTIME) @interface In {}

    static final String AVATAR = "/images/avatar/default.png";

    static class Subject { int subjectId, parentId, sort, status; String subjectName, type = "", createTime = "2017-01-01 00:00:00"; List<Subject> subjectList = new ArrayList<>(); }
    static class Teacher { int id, isStar, sort, status, subjectId; String name, picPath = "", career = "", education = "", createTime = "2017-01-01 00:00:00", updateTime = "2017-01-01 00:00:00"; }
    static class Kpoint { int kpointId, kpointType = 1, free; String name, fileType = "VIDEO", supplier = "gensee", liveStatus = "", appLiveBeginTimeFormat = ""; List<Kpoint> kpointList; @In String begin, end; }
    static class Course {
        int courseId, subjectId, lessionNum, pageBuycount, pageViewcount, isavaliable = 1, loseType;
        double currentPrice, sourcePrice;
        String courseName, title, logo, sellType, addTime, updateTime, loseTime = "", liveBeginTime = "", liveEndTime = "", context = "";
        List<Teacher> teacherList = new ArrayList<>();
        @In int[] teachers = {}, courses = {};
        @In List<Kpoint> kpoints = new ArrayList<>();
    }
    static class Sale { int id, days; double price; String title; @In int memberTypeId; }
    static class MemberType { int id, status; String title, remarks = "", imageUrl, imageUrlExpand; List<Sale> memberSaleList = new ArrayList<>(); @In int[] courses = {}; }
    static class Banner { int imageId, typeId, seriesNumber; String title, imagesUrl, linkAddress, color = "", describe = "", previewUrl = ""; }
    static class User {
        int userId, sex, age, isavalible, msgNum, sysMsgNum, loginTimeStamp;
        String userName = "", displayName, showName, email = "", mobile = "", picImg = AVATAR, realName = "", createTime, registerFrom = "app";
        @In String password;
        @In double balance;
        @In Set<Integer> grants = new HashSet<>();
        @In Map<Integer, Long> members = new HashMap<>();
    }
    static class Profile { int id, userId; String type, value, avatar, name; }
    static class Detail { int id, courseId; double currentPirce; String courseTitle, courseImgUrl = "", sellType; }
    static class Order {
        int orderId, userId; double sumMoney, orderAmount;
        String orderNo, orderType, states = "INIT", payType, createTime;
        List<Detail> trxorderDetailList = new ArrayList<>();
        @In int otherId;
        @In Coupon coupon;
    }
    static class Coupon { int id, couponId, userId, status = 1, type = 1, useType = 1, trxorderId; double amount, limitAmount; String couponCode, title, startTime, endTime, createTime = "", optuserName = "", remindStatus = "", requestId = ""; }
    static class Comment { int otherId, userId, type = 2; String userName, picImg, content, addTime; }
    static class Favorite { int favouriteId, userId, courseId; String addTime; }
    static class Letter { int id, cusId = -1, receivingCusId, type = 1, status; String showname = "系统消息", content, addTime, updateTime; }
    static class Entry { int id, userId, otherId, trxorderId, isDisplay; double trxAmount, balance, cashAmount, vmAmount, backAmount; String description, actHistoryType, bizType, createTime, formateCreateTime, requestId = ""; }
    static class Card { String password, endTime; int[] courses; int usedBy; }
    static class Seed {
        String versionName; Map<String, String> profile;
        List<Subject> subjects; List<Teacher> teachers; List<MemberType> memberTypes; List<Course> courses; List<Banner> banners;
        List<User> users; List<Coupon> coupons; List<Comment> comments; List<Letter> letters;
    }

    /** Request parameters: the query string and the form body merged. */
    static class P extends HashMap<String, String> {
        void add(String q) {
            if (q == null) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i)).replaceFirst("^\\?+", "");
                if (!k.isEmpty()) put(k, i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }
        static String dec(String s) { try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; } }
        String s(String k) { String v = get(k); return v == null ? "" : v.trim(); }
        int i(String k, int d) { return num(s(k), d); }
    }

    interface H { Object on(P p) throws Exception; }

    final Gson out = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes f) { return f.getAnnotation(In.class) != null; }
        public boolean shouldSkipClass(Class<?> c) { return false; }
    }).create();
    final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final Map<String, H> routes = new HashMap<>();
    final Seed d;
    final Map<Integer, Course> courseMap = new LinkedHashMap<>();
    final Map<Integer, Integer> parents = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Favorite> favorites = new ArrayList<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Profile> profiles = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    final Map<String, Card> cards = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Random random = new Random();
    int seq = 1000;
    HttpServer http;

    public Server() {
        d = new Gson().fromJson(new InputStreamReader(Server.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Seed.class);
        for (Subject s : d.subjects) for (Subject c : s.subjectList) { c.parentId = s.subjectId; parents.put(c.subjectId, s.subjectId); }
        for (Course c : d.courses) {
            courseMap.put(c.courseId, c);
            if (c.title == null) c.title = c.courseName;
            if (c.updateTime == null) c.updateTime = c.addTime;
            for (int t : c.teachers) for (Teacher x : d.teachers) if (x.id == t) c.teacherList.add(x);
            for (Kpoint k : c.kpoints) if (k.kpointList == null) k.kpointList = new ArrayList<>(); else { k.kpointType = 0; k.fileType = "0"; }
            for (Kpoint k : lessons(c)) if (k.begin != null) k.appLiveBeginTimeFormat = k.begin.substring(5, 16);
            c.lessionNum = lessons(c).size();
        }
        for (MemberType t : d.memberTypes) for (Sale s : t.memberSaleList) { s.memberTypeId = t.id; if (s.title == null) s.title = t.title + " " + s.days + "个月"; }
        for (Comment c : d.comments) { User u = userById(c.userId); c.userName = u.displayName; c.picImg = u.picImg; }

        on("login", p -> { User u = auth(p.s("account"), p.s("password")); return u == null ? no("用户名或密码错误") : ok("登录成功", userJson(u)); });
        on("createuser", p -> register(p, null));
        on("sendPhoneRegister", this::sendCode);
        on("websiteProfile/info", p -> "registerController".equals(p.s("type")) ? ok("", d.profile) : no("未知的配置类型"));
        on("updatePwd", this::updatePwd);
        on("user/forgetPwd", this::forgetPwd);
        on("user/changePwd", this::changePwd);
        on("thirdLogin/return", this::thirdLogin);
        on("user/bundingNew", p -> { Profile f = profile(p); return f == null ? no("第三方账号信息不存在") : register(p, f); });
        on("user/bundingOld", this::bindOld);
        on("user/info", p -> { User u = user(p); return u == null ? no("请先登录") : ok("", u); });
        on("user/updateInfo", this::updateInfo);
        on("websiteImages", p -> { int t = p.i("typeId", 0); return ok("", d.banners.stream().filter(b -> t == 0 || b.typeId == t).collect(Collectors.toList())); });
        on("front/freeCourse", p -> home(p, c -> c.currentPrice <= 0, order("")));
        on("front/newCourse", p -> home(p, c -> true, order("NEW")));
        on("front/topCourse", p -> home(p, c -> true, order("FOLLOW")));
        on("cou/list", p -> list(p, false));
        on("front/showLivelist", p -> list(p, true));
        on("front/couinfo", this::courseInfo);
        on("front/kpoint", this::kpoints);
        on("video/url", this::video);
        on("ajax/queryCommon", p -> { int id = p.i("otherId", 0); return ok("", page(newest(d.comments.stream().filter(c -> c.otherId == id), c -> d.comments.indexOf(c)), p, "commentList")); });
        on("ajax/addcomment", this::addComment);
        on("user/createfavorites", p -> favorite(p, true));
        on("user/deleteFaveorite", p -> favorite(p, false));
        on("user/myFavorites", this::myFavorites);
        on("myCourse", this::myCourses);
        on("letter", p -> { User u = user(p); return u == null ? no("请先登录") : ok("", page(newest(d.letters.stream().filter(l -> l.receivingCusId == u.userId), l -> l.id), p, "queryLetterList")); });
        on("delLetterInbox", p -> { int uid = p.i("userId", 0), id = p.i("id", 0); return d.letters.removeIf(l -> l.id == id && l.receivingCusId == uid) ? ok("删除成功", null) : no("消息不存在"); });
        on("myCouPon", this::coupons);
        on("coupon/check", this::couponCheck);
        on("myAccount", p -> { User u = user(p); return u == null ? no("请先登录") : ok("", page(newest(entries.stream().filter(e -> e.userId == u.userId), e -> e.id), p, "accList", "userAccount", account(u))); });
        on("myOrderList", p -> { User u = user(p); String st = p.s("state"); return u == null ? no("请先登录") : ok("", page(newest(orders.stream().filter(o -> o.userId == u.userId && (st.isEmpty() || st.equals("ALL") || st.equals(o.states))), o -> o.orderId), p, "orderList")); });
        on("order/repayInfo", this::repayInfo);
        on("cancleoder", p -> { Order o = order(p.i("orderId", 0)); if (o == null || !o.states.equals("INIT")) return no("订单无法取消"); o.states = "CANCEL"; return ok("订单已取消", null); });
        on("addOrder", this::addOrder);
        on("order/repay", p -> { Order o = order(p.i("orderId", 0)); return o == null || !o.states.equals("INIT") ? no("订单状态已变更") : !useCoupon(o, userById(o.userId), p.s("couponcode")) ? no("优惠券不可用") : pay(o, userById(o.userId), p.s("payType")); });
        on("order/payStatus", p -> orders.stream().anyMatch(o -> o.orderNo.equals(p.s("out_trade_no")) && o.userId == p.i("userId", 0) && o.states.equals("SUCCESS")) ? ok("支付成功", null) : no("订单未支付"));
        on("user/payassociator", this::payAssociator);
        on("user/associatorList", this::associatorList);
        on("course/activationcard", this::activateCard);
        on("appVersion", p -> ok("", obj("versionName", d.versionName)));
        on("feedback", p -> { if (p.s("content").isEmpty()) return no("请输入反馈内容"); feedback.add(p.s("userId") + ": " + p.s("content")); return ok("感谢您的反馈", null); });
    }

    void on(String path, H h) { routes.put("/webapp/" + path, h); }

    // ---- the Java API for tests and for main ----

    /** Starts listening on 127.0.0.1; port 0 takes any free port (see port() and url()). */
    public Server start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }
    public int port() { return http.getAddress().getPort(); }
    /** The base URL, e.g. http://127.0.0.1:8080: the value for GlobalConfig.server. */
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }
    /** The last phone code sent to this mobile (no SMS can be sent; it is also logged). */
    public synchronized String phoneCode(String mobile) { return codes.get(mobile); }
    /** Credits a user's balance, as an administrator would. */
    public synchronized void credit(int userId, double amount) {
        User u = userById(userId);
        u.balance = money(u.balance + amount);
        entry(u, amount, "管理员充值", "CASH", null);
    }
    /** Adds a course card that grants the given courses; endTime null = never expires. */
    public synchronized void addCard(String code, String password, String endTime, int... courseIds) {
        Card c = new Card(); c.password = password; c.endTime = endTime; c.courses = courseIds;
        cards.put(code, c);
    }
    /** Marks an unpaid order paid, as Alipay or WeChat would; false when no such unpaid order. */
    public synchronized boolean markPaid(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo) && o.states.equals("INIT")) { settle(o); return true; }
        return false;
    }

    public static void main(String[] args) throws IOException {
        Server s = new Server().start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080));
        System.out.println("The server listens at " + s.url());
    }

    // ---- HTTP ----

    synchronized void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json;charset=utf-8";
        byte[] body;
        int code = 200;
        H h = routes.get(path);
        if (h != null) {
            Object r;
            try {
                P p = new P();
                p.add(x.getRequestURI().getRawQuery());
                p.add(new String(read(x.getRequestBody()), StandardCharsets.UTF_8));
                r = h.on(p);
            } catch (Exception e) {
                e.printStackTrace();
                r = no("服务器错误");
            }
            body = r.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            InputStream in = path.contains("..") ? null : Server.class.getResourceAsStream("www" + path);
            if (in == null) { code = 404; type = "text/plain"; body = "not found".getBytes(StandardCharsets.UTF_8); }
            else { body = read(in); type = path.endsWith(".html") ? "text/html;charset=utf-8" : "image/png"; }
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        in.close();
        return b.toByteArray();
    }

    // ---- JSON helpers ----

    JsonElement tree(Object o) { return o == null ? JsonNull.INSTANCE : o instanceof JsonElement ? (JsonElement) o : out.toJsonTree(o); }
    /** An object from key, value pairs. */
    JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }
    JsonObject put(JsonObject o, Object... kv) { for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1])); return o; }
    /** An object's JSON with more key, value pairs. */
    JsonObject row(Object o, Object... kv) { return put(tree(o).getAsJsonObject(), kv); }
    JsonObject ok(String message, Object entity) { return obj("success", true, "message", message, "entity", entity); }
    JsonObject no(String message) { return obj("success", false, "message", message, "entity", null); }
    /** One page of a list (currentPage, pageSize; 1 and 10 by default) under key, with its page object. */
    JsonObject page(List<?> all, P p, String key, Object... more) {
        int size = Math.max(1, p.i("pageSize", 10)), cur = Math.max(1, p.i("currentPage", 1)), n = all.size(), pages = (n + size - 1) / size;
        return put(obj("page", obj("currentPage", cur, "pageSize", size, "totalPageSize", pages, "totalResultSize", n, "first", cur == 1, "last", cur >= pages),
                key, all.subList(Math.min(n, (cur - 1) * size), Math.min(n, cur * size))), more);
    }
    <T> List<T> newest(java.util.stream.Stream<T> s, java.util.function.ToIntFunction<T> id) {
        return s.sorted(Comparator.comparingInt(id).reversed()).collect(Collectors.toList());
    }
    String now() { return fmt.format(new Date()); }
    long time(String s) { try { return fmt.parse(s).getTime(); } catch (Exception e) { return 0; } }
    static int num(String s, int d) { try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return d; } }
    static double money(double v) { return Math.round(v * 100) / 100.0; }
    static boolean has(int[] a, int v) { for (int x : a) if (x == v) return true; return false; }

    // ---- users ----

    User userById(int id) { for (User u : d.users) if (u.userId == id) return u; return null; }
    User user(P p) { return userById(p.i("userId", 0)); }
    User auth(String account, String password) {
        for (User u : d.users)
            if (!account.isEmpty() && (account.equals(u.userName) || account.equals(u.email) || account.equals(u.mobile)) && u.password.equals(password)) return u;
        return null;
    }
    /** The user's fields, also nested under "user" (screens read either). */
    JsonObject userJson(User u) { return row(u, "user", u); }
    String taken(int self, String name, String email, String mobile) {
        for (User u : d.users) {
            if (u.userId == self) continue;
            if (!name.isEmpty() && (name.equals(u.userName) || name.equals(u.email) || name.equals(u.mobile))) return "该用户名已被注册";
            if (!email.isEmpty() && email.equals(u.email)) return "该邮箱已被注册";
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) return "该手机号已被注册";
        }
        return null;
    }
    /** Checks userName, email, mobile; null when they are fine. */
    String badAccount(String name, String email, String mobile) {
        if (name.isEmpty() && email.isEmpty() && mobile.isEmpty()) return "请输入账号";
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+")) return "邮箱格式不正确";
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) return "手机号格式不正确";
        return null;
    }
    boolean on(String sw) { return "ON".equals(d.profile.get(sw)); }

    Object register(P p, Profile f) {
        String name = p.s("userName"), email = p.s("email"), mobile = p.s("mobile"), pw = p.s("password");
        if (on("nameRegister") && name.isEmpty()) return no("请输入用户名");
        if (on("emailRegister") && email.isEmpty()) return no("请输入邮箱");
        if (on("phoneRegister") && mobile.isEmpty()) return no("请输入手机号");
        String bad = badAccount(name, email, mobile);
        if (bad == null) bad = taken(0, name, email, mobile);
        if (bad != null) return no(bad);
        if (on("phoneProving") && !mobile.isEmpty() && !p.s("mobileCode").equals(codes.get(mobile))) return no("验证码错误");
        if (pw.length() < 6) return no("密码不能少于六位");
        if (f != null && f.userId != 0) return no("该第三方账号已绑定");
        codes.remove(mobile);
        User u = new User();
        u.userId = ++seq; u.userName = name; u.email = email; u.mobile = mobile; u.password = pw; u.createTime = now();
        u.displayName = u.showName = !name.isEmpty() ? name : !mobile.isEmpty() ? mobile : email;
        d.users.add(u);
        if (f != null) f.userId = u.userId;
        letter(u.userId, "欢迎注册，祝您学习愉快！");
        return ok("注册成功", userJson(u));
    }

    Object sendCode(P p) {
        String mobile = p.s("mobile");
        if (!mobile.matches("1\\d{10}")) return no("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[server] phone code for " + mobile + ": " + code);
        return ok("验证码已发送", "");
    }

    Object updatePwd(P p) {
        User u = user(p);
        if (u == null) return no("请先登录");
        if (!u.password.equals(p.s("nowPassword"))) return no("原密码错误");
        String pw = p.s("newPassword");
        if (pw.length() < 6) return no("密码不能少于六位");
        if (!pw.equals(p.s("confirmPwd"))) return no("两次输入的密码不一致");
        u.password = pw;
        return ok("密码修改成功", null);
    }

    /** The first step of a forgotten password: mobile and its phone code give a token for user/changePwd. */
    Object forgetPwd(P p) {
        String mobile = p.s("mobile");
        User u = d.users.stream().filter(x -> !mobile.isEmpty() && mobile.equals(x.mobile)).findFirst().orElse(null);
        if (u == null) return no("该手机号未注册");
        if (!p.s("mobileCode").equals(codes.get(mobile))) return no("验证码错误");
        codes.remove(mobile);
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.userId);
        return ok("验证成功", token);
    }

    Object changePwd(P p) {
        Integer id = tokens.get(p.s("token"));
        if (id == null) return no("验证已失效，请重新找回密码");
        if (p.s("password").length() < 6) return no("密码不能少于六位");
        tokens.remove(p.s("token"));
        userById(id).password = p.s("password");
        return ok("密码修改成功", null);
    }

    Profile profile(P p) { int id = p.i("userProfileId", 0); return profiles.stream().filter(f -> f.id == id).findFirst().orElse(null); }

    Object thirdLogin(P p) {
        String type = p.s("profileType"), value = p.s("loginValue");
        if (value.isEmpty()) return no("第三方账号信息不完整");
        Profile f = profiles.stream().filter(x -> x.type.equals(type) && x.value.equals(value)).findFirst().orElse(null);
        if (f == null) {
            f = new Profile(); f.id = ++seq; f.type = type; f.value = value; f.avatar = p.s("avator"); f.name = p.s("name");
            profiles.add(f);
        }
        User u = userById(f.userId);
        return ok(u == null ? "请绑定账号" : "登录成功", put(u == null ? new JsonObject() : userJson(u),
                "isBinding", String.valueOf(u != null), "userProfileId", f.id, "userProfileAvatar", AVATAR, "userProfileName", f.name));
    }

    Object bindOld(P p) {
        Profile f = profile(p);
        if (f == null) return no("第三方账号信息不存在");
        User u = auth(p.s("account"), p.s("password"));
        if (u == null) return no("用户名或密码错误");
        f.userId = u.userId;
        return ok("绑定成功", userJson(u));
    }

    Object updateInfo(P p) {
        User u = user(p);
        if (u == null) return no("请先登录");
        String name = p.s("userName"), email = p.s("email"), mobile = p.s("mobile");
        String bad = badAccount(name, email, mobile);
        if (bad == null) bad = taken(u.userId, name, email, mobile);
        if (bad != null) return no(bad);
        u.userName = name; u.email = email; u.mobile = mobile;
        if (!name.isEmpty()) u.displayName = u.showName = name;
        return ok("修改成功", userJson(u));
    }

    // ---- catalogue ----

    Comparator<Course> order(String o) {
        switch (o) {
            case "NEW": return Comparator.comparing((Course c) -> c.addTime).reversed();
            case "FOLLOW": return Comparator.comparingInt((Course c) -> c.pageBuycount).reversed();
            case "ASCENDING": return Comparator.comparingDouble(c -> c.currentPrice);
            case "DESCENDING": return Comparator.comparingDouble((Course c) -> c.currentPrice).reversed();
            default: return Comparator.comparingInt(c -> c.courseId);
        }
    }

    Object home(P p, Predicate<Course> f, Comparator<Course> by) {
        return ok("", d.courses.stream().filter(c -> c.sellType.equals("COURSE") && f.test(c)).sorted(by).limit(p.i("count", 4)).collect(Collectors.toList()));
    }

    String liveState(String begin, String end) {
        long t = System.currentTimeMillis();
        return t < time(begin) ? "未开始" : t > time(end) ? "已结束" : "直播中";
    }

    Object list(P p, boolean live) {
        int s = p.i("subjectId", 0), m = p.i("memberTypeId", 0);
        String sell = p.s("sellType"), name = p.s("courseName").toLowerCase();
        boolean free = p.s("isFree").equals("true"), living = p.s("isLiveing").equals("true");
        MemberType mt = d.memberTypes.stream().filter(t -> t.id == m).findFirst().orElse(null);
        List<Course> r = d.courses.stream().filter(c -> live == c.sellType.equals("LIVE")
                && (s == 0 || c.subjectId == s || Objects.equals(parents.get(c.subjectId), s))
                && (sell.isEmpty() || sell.equals(c.sellType))
                && (!free || c.currentPrice <= 0)
                && (m == 0 || mt != null && has(mt.courses, c.courseId))
                && (!living || liveState(c.liveBeginTime, c.liveEndTime).equals("直播中"))
                && c.courseName.toLowerCase().contains(name)).sorted(order(p.s("order"))).collect(Collectors.toList());
        JsonObject e = page(r, p, "courseList", "parentSubjectList", d.subjects, "memberTypeList", d.memberTypes, "teacherList", new ArrayList<>());
        if (!name.isEmpty() && r.isEmpty()) e.remove("courseList"); // the search page shows "no results" for a missing list
        return ok("", e);
    }

    /** The playable lessons: top-level leaves and chapters' children, live states brought up to date. */
    List<Kpoint> lessons(Course c) {
        List<Kpoint> r = new ArrayList<>();
        for (Kpoint k : c.kpoints) if (k.kpointList.isEmpty()) r.add(k); else r.addAll(k.kpointList);
        for (Kpoint k : r) if (k.begin != null) k.liveStatus = liveState(k.begin, k.end);
        return r;
    }

    boolean owns(User u, Course c) {
        if (c.currentPrice <= 0) return true;
        if (u == null) return false;
        if (u.grants.contains(c.courseId)) return true;
        for (MemberType t : d.memberTypes) if (has(t.courses, c.courseId) && u.members.getOrDefault(t.id, 0L) > System.currentTimeMillis()) return true;
        return false;
    }

    Object courseInfo(P p) {
        Course c = courseMap.get(p.i("courseId", 0));
        if (c == null) return no("课程不存在");
        User u = user(p);
        boolean ok = owns(u, c);
        c.pageViewcount++;
        int freeVideo = 0;
        for (Kpoint k : lessons(c))
            if (freeVideo == 0 && (c.sellType.equals("LIVE") ? k.liveStatus.equals("直播中") : k.fileType.equals("VIDEO") && (ok || k.free == 1))) freeVideo = k.kpointId;
        List<Course> pack = new ArrayList<>();
        for (int id : c.courses) pack.add(courseMap.get(id));
        return ok("", obj("isok", ok, "isFavorites", u != null && favorite(u.userId, c.courseId) != null, "freeVideoId", freeVideo,
                "course", c, "teacherList", c.teacherList, "courseListOfPackge", pack, "parentKpointList", c.kpoints));
    }

    Object kpoints(P p) {
        Course c = courseMap.get(p.i("courseId", 0));
        if (c == null) return no("课程不存在");
        boolean ok = owns(user(p), c);
        lessons(c);
        return ok("", obj("isok", ok, "parentKpointList", c.kpoints));
    }

    Object video(P p) {
        int id = p.i("kpointId", 0);
        for (Course c : d.courses) for (Kpoint k : lessons(c)) if (k.kpointId == id) {
            User u = user(p);
            if (k.free != 1 && !owns(u, c)) return no("请先购买课程");
            if (k.liveStatus.equals("未开始")) return no("直播尚未开始");
            return ok("", obj("type", k.fileType, "videotype", k.supplier, "siteDomain", "gensee.example", "video_id", "v" + k.kpointId, "token", "",
                    "nickname", u == null ? "游客" : u.displayName, "isRecord", k.liveStatus.equals("已结束"), "kpointId", k.kpointId, "courseId", c.courseId));
        }
        return no("没有可播放的课时");
    }

    // ---- comments, favourites, my courses, letters ----

    Object addComment(P p) {
        User u = user(p);
        Course c = courseMap.get(p.i("otherId", 0));
        if (u == null) return no("请先登录");
        if (c == null) return no("课程不存在");
        if (p.s("content").isEmpty()) return no("请输入评论内容");
        Comment m = new Comment();
        m.otherId = c.courseId; m.userId = u.userId; m.type = p.i("type", 2);
        m.userName = u.displayName; m.picImg = u.picImg; m.content = p.s("content"); m.addTime = now();
        d.comments.add(m);
        return ok("评论成功", null);
    }

    Favorite favorite(int uid, int courseId) { return favorites.stream().filter(f -> f.userId == uid && f.courseId == courseId).findFirst().orElse(null); }

    Object favorite(P p, boolean add) {
        User u = user(p);
        Course c = courseMap.get(p.i("courseId", 0));
        if (u == null) return no("请先登录");
        if (c == null) return no("课程不存在");
        Favorite f = favorite(u.userId, c.courseId);
        if (!add) { favorites.remove(f); return ok("取消收藏成功", null); }
        if (f != null) return ok("已收藏", null);
        f = new Favorite(); f.favouriteId = ++seq; f.userId = u.userId; f.courseId = c.courseId; f.addTime = now();
        favorites.add(f);
        return ok("收藏成功", null);
    }

    Object myFavorites(P p) {
        User u = user(p);
        if (u == null) return no("请先登录");
        List<JsonObject> rows = newest(favorites.stream().filter(f -> f.userId == u.userId), f -> f.favouriteId).stream()
                .map(f -> row(courseMap.get(f.courseId), "favouriteId", f.favouriteId, "id", f.favouriteId, "addTime", f.addTime)).collect(Collectors.toList());
        return ok("", page(rows, p, "favoriteList"));
    }

    /** Courses granted to the user (orders paid, cards): lives, or courses and packages, each package with its
     *  courses, which are not listed again on their own. */
    Object myCourses(P p) {
        User u = user(p);
        if (u == null) return no("请先登录");
        boolean live = p.s("sellType").equals("LIVE");
        List<JsonObject> rows = d.courses.stream().filter(c -> c.sellType.equals("LIVE") == live && u.grants.contains(c.courseId)
                        && d.courses.stream().noneMatch(k -> has(k.courses, c.courseId) && u.grants.contains(k.courseId)))
                .map(c -> row(c, "endTime", "", "courseList", Arrays.stream(c.courses).mapToObj(courseMap::get).collect(Collectors.toList()))).collect(Collectors.toList());
        return ok("", page(rows, p, "courseList"));
    }

    void letter(int uid, String text) {
        Letter l = new Letter();
        l.id = ++seq; l.receivingCusId = uid; l.content = text; l.addTime = l.updateTime = now();
        d.letters.add(l);
    }

    // ---- coupons and account ----

    /** 1 usable, 2 used, 3 expired. */
    int state(Coupon c) { return c.status == 2 ? 2 : time(c.endTime) < System.currentTimeMillis() ? 3 : 1; }
    Coupon usable(User u, String code) {
        return d.coupons.stream().filter(c -> u != null && c.userId == u.userId && c.couponCode.equals(code) && state(c) == 1).findFirst().orElse(null);
    }

    Object coupons(P p) {
        int uid = p.i("userId", 0), st = p.i("status", 1);
        List<Coupon> mine = d.coupons.stream().filter(c -> uid > 0 && c.userId == uid).collect(Collectors.toList());
        int[] n = new int[4];
        for (Coupon c : mine) n[state(c)]++;
        return ok("", page(mine.stream().filter(c -> state(c) == st).collect(Collectors.toList()), p, "couponList",
                "status", st, "noUserdSum", n[1], "hasUserdSum", n[2], "overdue", n[3]));
    }

    Object couponCheck(P p) {
        User u = user(p);
        Coupon c = usable(u, p.s("couponCode"));
        double price = 0;
        for (String id : p.s("courseIds").split(",")) { Course x = courseMap.get(num(id, 0)); if (x != null) price += x.currentPrice; }
        for (Order o : orders) if (u != null && o.userId == u.userId && o.orderNo.equals(p.s("requestId"))) price = o.sumMoney;
        if (c == null || price <= 0 || price < c.limitAmount) return no("优惠券不可用");
        return ok("", obj("payprice", String.format("%.2f", Math.max(0, price - c.amount)), "yhmoney", String.format("%.2f", c.amount), "tempPrice", String.format("%.2f", price)));
    }

    JsonObject account(User u) {
        return obj("id", u.userId, "userId", u.userId, "balance", u.balance, "cashAmount", u.balance, "vmAmount", 0.0, "backAmount", 0.0, "forzenAmount", 0.0,
                "accountStatus", "ACTIVE", "createTime", u.createTime, "lastUpdateTime", now(), "version", 1);
    }

    void entry(User u, double amount, String text, String type, Order o) {
        Entry e = new Entry();
        e.id = ++seq; e.userId = u.userId; e.trxAmount = amount; e.balance = e.cashAmount = u.balance; e.description = text; e.actHistoryType = type;
        e.bizType = o == null ? "ACCOUNT" : o.orderType; e.createTime = now(); e.formateCreateTime = e.createTime.substring(0, 16);
        if (o != null) { e.otherId = o.otherId; e.trxorderId = o.orderId; e.requestId = o.orderNo; }
        entries.add(e);
    }

    // ---- orders ----

    Order order(int id) { return orders.stream().filter(o -> o.orderId == id).findFirst().orElse(null); }
    Sale sale(int id) { for (MemberType t : d.memberTypes) for (Sale s : t.memberSaleList) if (s.id == id) return s; return null; }
    MemberType memberType(int id) { return d.memberTypes.stream().filter(t -> t.id == id).findFirst().orElse(null); }

    Object addOrder(P p) {
        User u = user(p);
        if (u == null) return no("请先登录");
        Order o = new Order();
        Detail t = new Detail();
        o.orderType = p.s("orderType"); o.otherId = p.i("otherId", 0); o.userId = u.userId;
        if (o.orderType.equals("COURSE")) {
            Course c = courseMap.get(o.otherId);
            if (c == null) return no("课程不存在");
            if (u.grants.contains(c.courseId)) return no("您已购买过该课程");
            t.courseId = c.courseId; t.courseTitle = c.courseName; t.courseImgUrl = c.logo; t.sellType = c.sellType; o.sumMoney = c.currentPrice;
        } else if (o.orderType.equals("MEMBER")) {
            Sale s = sale(o.otherId);
            if (s == null) return no("会员类型不存在");
            t.courseId = s.id; t.courseTitle = s.title; t.courseImgUrl = memberType(s.memberTypeId).imageUrlExpand; t.sellType = "MEMBER"; o.sumMoney = s.price;
        } else if (o.orderType.equals("ACCOUNT")) {
            double amount;
            try { amount = Double.parseDouble(p.s("otherId")); } catch (NumberFormatException e) { amount = 0; }
            if (amount < 5) return no("充值最少金额在5元以上");
            t.courseTitle = "账户充值"; t.sellType = "ACCOUNT"; o.sumMoney = money(amount);
        } else return no("订单类型错误");
        o.orderAmount = t.currentPirce = o.sumMoney;
        if (!useCoupon(o, u, p.s("couponcode"))) return no("优惠券不可用");
        o.orderId = ++seq; t.id = ++seq; o.createTime = now();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.orderId;
        o.trxorderDetailList.add(t);
        orders.add(o);
        return pay(o, u, p.s("payType"));
    }

    /** Takes a usable coupon off a COURSE or MEMBER order (at order or at re-pay); false when the code fits none. */
    boolean useCoupon(Order o, User u, String code) {
        if (o.orderType.equals("ACCOUNT") || code.isEmpty()) return true;
        Coupon c = usable(u, code);
        if (c == null || c.limitAmount > o.sumMoney) return false;
        o.coupon = c;
        o.orderAmount = money(Math.max(0, o.sumMoney - c.amount));
        return true;
    }

    /** Pays a COURSE or MEMBER order from the balance when it covers it; otherwise answers what the pay SDKs need, unpaid. */
    Object pay(Order o, User u, String payType) {
        o.payType = payType;
        String title = o.trxorderDetailList.get(0).courseTitle;
        if (!o.orderType.equals("ACCOUNT") && u.balance >= o.orderAmount) {
            u.balance = money(u.balance - o.orderAmount);
            if (o.orderAmount > 0) entry(u, -o.orderAmount, "购买《" + title + "》", "SALES", o);
            settle(o);
            return ok("支付成功", obj("payState", true, "orderId", o.orderId, "orderNo", o.orderNo));
        }
        // This stub answers with placeholders, unlike WeChat Pay, whose prepay id comes from
        // WeChat and whose sign is computed over the fields with the merchant key. Here appid and
        // partnerid are fixed, prepayid is built from the order number, and sign is the order
        // number's hash. The Alipay param is also unlike Alipay's order string in that it carries
        // no signature. The order stays INIT until a test calls markPaid.
        return ok("订单已提交，请完成支付", obj("payState", false, "orderId", o.orderId, "orderNo", o.orderNo,
                "param", "out_trade_no=" + o.orderNo + "&total_amount=" + o.orderAmount + "&subject=" + title,
                "appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "wx" + o.orderNo, "noncestr", Integer.toHexString(random.nextInt()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", Integer.toHexString(o.orderNo.hashCode())));
    }

    void settle(Order o) {
        User u = userById(o.userId);
        o.states = "SUCCESS";
        if (o.coupon != null) { o.coupon.status = 2; o.coupon.trxorderId = o.orderId; o.coupon.requestId = o.orderNo; }
        if (o.orderType.equals("COURSE")) {
            Course c = courseMap.get(o.otherId);
            u.grants.add(c.courseId);
            for (int id : c.courses) u.grants.add(id);
            c.pageBuycount++;
            letter(u.userId, "恭喜您购买成功：《" + c.courseName + "》");
        } else if (o.orderType.equals("MEMBER")) {
            Sale s = sale(o.otherId);
            u.members.put(s.memberTypeId, memberEnd(u, s));
            letter(u.userId, "恭喜您开通会员：" + s.title);
        } else {
            u.balance = money(u.balance + o.sumMoney);
            entry(u, o.sumMoney, "账户充值", "CASH", o);
        }
    }

    /** When a membership bought now would end: days counts months, as the membership screen shows it. */
    long memberEnd(User u, Sale s) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.max(System.currentTimeMillis(), u.members.getOrDefault(s.memberTypeId, 0L)));
        c.add(Calendar.MONTH, s.days);
        return c.getTimeInMillis();
    }

    Object repayInfo(P p) {
        Order o = order(p.i("orderId", 0));
        if (o == null || !o.states.equals("INIT")) return no("订单状态已变更");
        Course c = o.orderType.equals("COURSE") ? courseMap.get(o.otherId) : null;
        Sale s = o.orderType.equals("MEMBER") ? sale(o.otherId) : new Sale();
        List<JsonObject> list = new ArrayList<>();
        if (c != null) list.add(obj("courseId", c.courseId, "courseTitle", c.courseName, "courseLogo", c.logo, "currentPrice", o.orderAmount, "teacherList", c.teacherList));
        return ok("", obj("trxorder", o, "orderList", list, "userAccount", obj("balance", userById(o.userId).balance), "memberSale", s));
    }

    // ---- memberships and cards ----

    Object payAssociator(P p) {
        User u = user(p);
        Sale s = sale(p.i("memberSaleId", 0));
        if (u == null) return no("请先登录");
        if (s == null) return no("会员类型不存在");
        return ok("", obj("memberSale", s, "authTime", fmt.format(new Date(memberEnd(u, s))).substring(0, 10), "userAccount", obj("balance", u.balance)));
    }

    Object associatorList(P p) {
        User u = user(p);
        if (u == null) return no("请先登录");
        List<JsonObject> opened = new ArrayList<>(), other = new ArrayList<>();
        for (MemberType t : d.memberTypes) {
            long end = u.members.getOrDefault(t.id, 0L);
            if (end > System.currentTimeMillis()) opened.add(row(t, "endTime", fmt.format(new Date(end)).substring(0, 10)));
            else other.add(row(t));
        }
        return ok("", obj("openedMemberList", opened, "noOpenedMemberList", other));
    }

    Object activateCard(P p) {
        User u = user(p);
        if (u == null) return no("请先登录");
        Card c = cards.get(p.s("cardCode"));
        if (c == null) return no("卡号不存在");
        if (!c.password.equals(p.s("cardCodePassword"))) return no("密码错误");
        if (c.usedBy != 0) return no("该卡已被使用");
        if (c.endTime != null && time(c.endTime) < System.currentTimeMillis()) return no("该卡已过期");
        c.usedBy = u.userId;
        for (int id : c.courses) { u.grants.add(id); for (int x : courseMap.get(id).courses) u.grants.add(x); }
        letter(u.userId, "课程卡激活成功");
        return ok("激活成功", null);
    }
}
