// A plain stand-in for ShareSDK (served by no registry; nothing is shared and nobody signs in anywhere).
// share answers onComplete; showUser signs in as the platform user (setUser) and answers onComplete
// with that user in getDb(). Both answer on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setShareType(int shareType) {
        }
    }

    private static String userId = "wx-user-1", userName = "微信用户", userIcon = "";
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /** For tests: the user that showUser signs in as. */
    public static void setUser(String id, String name, String icon) {
        userId = id;
        userName = name;
        userIcon = icon;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        post(() -> l.onComplete(this, 0, new HashMap<String, Object>()));
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final String id = userId, name = userName, icon = userIcon;
        post(() -> {
            db.userId = id;
            db.userName = name;
            db.userIcon = icon;
            l.onComplete(this, 0, new HashMap<String, Object>());
        });
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = db.userName = db.userIcon = null;
    }
}
