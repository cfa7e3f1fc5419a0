package evrerex.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
}
