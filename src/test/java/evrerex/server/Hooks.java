package evrerex.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test access to the server's own state, for what its HTTP and Java API can't set up or show. */
public class Hooks {
    /** From now on, records the currentPage of each request to /webapp/path. */
    public static List<String> pages(Server s, String path) {
        final List<String> pages = new CopyOnWriteArrayList<>();
        final Server.H h = s.routes.get("/webapp/" + path);
        s.routes.put("/webapp/" + path, p -> { pages.add(p.s("currentPage")); return h.on(p); });
        return pages;
    }

    /** Gives the user n more usable coupons. */
    public static void coupons(Server s, int userId, int n) {
        for (int i = 0; i < n; i++) {
            Server.Coupon c = new Server.Coupon();
            c.id = c.couponId = 100 + s.d.coupons.size();
            c.userId = userId; c.amount = 1; c.couponCode = "T" + c.id; c.endTime = "2099-12-31 23:59:59";
            s.d.coupons.add(c);
        }
    }

    /** The feedback the server took, as "userId: content". */
    public static List<String> feedback(Server s) {
        return s.feedback;
    }

    /** Adds n copies of live course 301 to the catalogue, ids from 311, named "直播 id". */
    public static void addLives(Server s, int n) {
        Gson gson = new Gson();
        for (int i = 0; i < n; i++) {
            Server.Course c = gson.fromJson(gson.toJson(s.courseMap.get(301)), Server.Course.class);
            c.courseId = 311 + i;
            c.courseName = "直播 " + c.courseId;
            s.d.courses.add(c);
            s.courseMap.put(c.courseId, c);
        }
    }

    public static void rename(Server s, int courseId, String name) {
        s.courseMap.get(courseId).courseName = name;
    }

    /** Takes the live courses out of the catalogue; the answer puts them back. */
    public static Runnable hideLives(Server s) {
        List<Server.Course> lives = new ArrayList<>();
        for (Server.Course c : s.d.courses) if (c.sellType.equals("LIVE")) lives.add(c);
        s.d.courses.removeAll(lives);
        return () -> s.d.courses.addAll(lives);
    }

    /** Takes /webapp/path off the server, so its requests fail as on a broken network; the answer puts it back. */
    public static Runnable down(Server s, String path) {
        final Server.H h = s.routes.remove("/webapp/" + path);
        return () -> s.routes.put("/webapp/" + path, h);
    }

    /** Takes every sale off a membership type, as when it is sold no more. */
    public static void noSales(Server s, int memberTypeId) {
        s.memberType(memberTypeId).memberSaleList.clear();
    }

    /** From now on, a successful login answers with this login time (in milliseconds) in the user and its copy under user. */
    public static void loginTime(Server s, long millis) {
        final Server.H h = s.routes.get("/webapp/login");
        s.routes.put("/webapp/login", p -> {
            JsonObject r = (JsonObject) h.on(p);
            if (r.get("entity").isJsonObject()) {
                r.getAsJsonObject("entity").addProperty("loginTimeStamp", millis);
                r.getAsJsonObject("entity").getAsJsonObject("user").addProperty("loginTimeStamp", millis);
            }
            return r;
        });
    }

    /** Takes the banners out of the catalogue. */
    public static void noBanners(Server s) {
        s.d.banners.clear();
    }

    /** Holds the answers to these /webapp/ paths, as a slow network would, until the answer runs. */
    public static Runnable hold(Server s, String... paths) {
        final CountDownLatch go = new CountDownLatch(1);
        for (String path : paths) {
            final Server.H h = s.routes.get("/webapp/" + path);
            s.routes.put("/webapp/" + path, p -> { go.await(10, TimeUnit.SECONDS); return h.on(p); });
        }
        return go::countDown;
    }
}
