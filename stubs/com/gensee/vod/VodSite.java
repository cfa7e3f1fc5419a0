// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// Looks up a recording by its number: getVodObject answers onVodObject with the number as the
// recording's id, or onVodErr(15) (no such recording) when the number is empty; getChatHistory answers
// the messages that a test put in CHAT_HISTORY (none otherwise). Answers come on the main
// looper.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.ArrayList;
import java.util.List;

public class VodSite {

    public interface OnVodListener {
        void onChatHistory(String nextKey, List<ChatMsg> msgs, int total, boolean prePage);
        void onQaHistory(String nextKey, List<QAMsg> msgs, int total, boolean prePage);
        void onVodDetail(VodObject vodObject);
        void onVodErr(int code);
        void onVodObject(String vodId);
    }

    /** For tests: the chat history of every recording (empty unless a test fills it). */
    public static final List<ChatMsg> CHAT_HISTORY = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public static void init(Context context, OnTaskRet ret) {
        new Handler(Looper.getMainLooper()).post(() -> ret.onTaskRet(true, 0, ""));
    }

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        final OnVodListener l = listener;
        final String number = param.getNumber();
        main.post(() -> {
            if (TextUtils.isEmpty(number)) {
                l.onVodErr(15);
            } else {
                l.onVodObject(number);
            }
        });
    }

    public void getChatHistory(String vodId, int page) {
        final OnVodListener l = listener;
        final List<ChatMsg> msgs = new ArrayList<>(CHAT_HISTORY);
        main.post(() -> l.onChatHistory(null, msgs, msgs.size(), false));
    }
}
