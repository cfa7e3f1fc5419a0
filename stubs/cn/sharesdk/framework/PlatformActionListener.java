// A plain stand-in for ShareSDK (served by no registry; nothing is shared and nobody signs in anywhere).
package cn.sharesdk.framework;

import java.util.HashMap;

/** The answer of a share or a sign-in; Platform calls one of these on the main looper. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
