// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// The live room: join answers onJoin(6) (joined); leave answers onLeave(1) (left); every request with
// an OnTaskRet (chat, roll call and invitation answers, mic, camera, hand) answers ok while joined.
// Nothing is sent anywhere: the user's own chat message is not echoed back. What the room or the
// teacher does comes only from a test, through the static methods below, to the player that joined
// last; roomState() tells a test what that player has switched on. Every callback comes on the main
// looper.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.view.LocalVideoView;

public class Player {
    private static Player joined;
    private OnPlayListener listener;
    private OnChatListener chatListener;
    private boolean video = true, audio = true, mic, camera, hand;

    /** For tests: what the user who joined last has on, e.g. "video audio hand", or null when no one is in the room. */
    public static String roomState() {
        final Player p = joined;
        return p == null ? null : ((p.video ? "video " : "") + (p.audio ? "audio " : "") + (p.mic ? "mic " : "")
                + (p.camera ? "camera " : "") + (p.hand ? "hand" : "")).trim();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** For tests: a public chat message from someone in the room. */
    public static void roomChat(ChatMsg msg) {
        final OnChatListener l = joined == null ? null : joined.chatListener;
        if (l != null) post(() -> l.onChatWithPublic(msg));
    }

    /** For tests: the teacher starts a roll call that the user must answer within timeOut seconds. */
    public static void roomRollcall(int timeOut) {
        final OnPlayListener l = joined == null ? null : joined.listener;
        if (l != null) post(() -> l.onRollcall(timeOut));
    }

    /** For tests: the teacher invites the user (or takes the invitation back) to open the mic (type 1), the camera (2) or both. */
    public static void roomInvite(int type, boolean invite) {
        final OnPlayListener l = joined == null ? null : joined.listener;
        if (l != null) post(() -> l.onInvite(type, invite));
    }

    public void join(Context context, InitParam param, OnPlayListener listener) {
        this.listener = listener;
        joined = this;
        post(() -> listener.onJoin(6));
    }

    public void leave() {
        if (joined == this) {
            joined = null;
            final OnPlayListener l = listener;
            post(() -> l.onLeave(1));
        }
    }

    public void release(Context context) {
        if (joined == this) joined = null;
        listener = null;
        chatListener = null;
    }

    public void setOnChatListener(OnChatListener listener) {
        chatListener = listener;
    }

    private void answer(OnTaskRet ret) {
        final boolean ok = joined == this;
        if (ret != null) post(() -> ret.onTaskRet(ok, 0, ok ? "" : "not in the room"));
    }

    public void chatToPublic(ChatMsg msg, OnTaskRet ret) {
        answer(ret);
    }

    public void rollCallAck(boolean ack, OnTaskRet ret) {
        answer(ret);
    }

    public void inviteAck(int type, boolean accept, OnTaskRet ret) {
        answer(ret);
    }

    public void openMic(Context context, boolean open, OnTaskRet ret) {
        mic = open;
        answer(ret);
    }

    public void openCamera(Context context, boolean open, OnTaskRet ret) {
        camera = open;
        answer(ret);
    }

    public void handUp(boolean up, OnTaskRet ret) {
        hand = up;
        answer(ret);
    }

    public void videoSet(boolean on) {
        video = on;
    }

    public void audioSet(boolean on) {
        audio = on;
    }

    public void setLocalVideoView(LocalVideoView view) {
    }

    public void setGSVideoView(GSVideoView view) {
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }
}
