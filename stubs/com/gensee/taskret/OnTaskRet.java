// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
package com.gensee.taskret;

/** The answer of one request to the room or the site. */
public interface OnTaskRet {
    void onTaskRet(boolean ok, int ret, String desc);
}
