// A plain stand-in for ShareSDK (served by no registry; nothing is shared and nobody signs in anywhere).
// The user signed in on a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId, userName, userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
