// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// Plays a recording of LENGTH ms that shows nothing: play answers onInit(0, ..) with the length, then
// onVideoStart and onPosition, and the position goes on once a second until onPlayStop at the end.
// Every callback comes on the main looper. release() drops what is still to come; a released player
// may play again.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

public class VODPlayer {

    public interface OnVodPlayListener {
        void onAudioLevel(int level);
        void onBroadCastMsg(List<BroadCastMsg> msgs);
        void onCaching(boolean caching);
        void onChat(List<ChatMsg> msgs);
        void onChatCensor(String type, String id);
        void onDocInfo(List<DocInfo> docs);
        void onError(int code);
        void onInit(int code, boolean hasVideo, int length, List<DocInfo> docs);
        void onLayoutSet(int width, int height);
        void onPageSize(int pageNum, int width, int height);
        void onPlayPause();
        void onPlayResume();
        void onPlayStop();
        void onPosition(int position);
        void onRecordInfo(long start, long end, long length);
        void onSeek(int position);
        void onVideoSize(int width, int height, int rotation);
        void onVideoStart();
    }

    /** The length of every recording, in ms. */
    public static final int LENGTH = 60000;
    private static final int STEP = 1000, STOPPED = 0, PLAYING = 1, PAUSED = 2;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private OnVodPlayListener listener;
    private int state = STOPPED, position;

    public void setGSVideoView(GSVideoView view) {
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    public void play(String vodId, OnVodPlayListener listener, String playParam, boolean cache) {
        main.removeCallbacks(tick);
        final OnVodPlayListener l = this.listener = listener;
        state = PLAYING;
        position = 0;
        main.post(() -> {
            l.onInit(0, true, LENGTH, new ArrayList<DocInfo>());
            l.onVideoStart();
            l.onPosition(0);
        });
        main.postDelayed(tick, STEP);
    }

    private void tick() {
        position = Math.min(LENGTH, position + STEP);
        listener.onPosition(position);
        if (position < LENGTH) {
            main.postDelayed(tick, STEP);
        } else {
            state = STOPPED;
            listener.onPlayStop();
        }
    }

    public void pause() {
        if (state == PLAYING) {
            state = PAUSED;
            main.removeCallbacks(tick);
            final OnVodPlayListener l = listener;
            main.post(l::onPlayPause);
        }
    }

    public void resume() {
        if (state == PAUSED) {
            state = PLAYING;
            final OnVodPlayListener l = listener;
            main.post(l::onPlayResume);
            main.postDelayed(tick, STEP);
        }
    }

    public void seekTo(int position) {
        if (state != STOPPED) {
            this.position = Math.max(0, Math.min(LENGTH, position));
            final OnVodPlayListener l = listener;
            final int at = this.position;
            main.post(() -> l.onSeek(at));
        }
    }

    public void stop() {
        if (state != STOPPED) {
            state = STOPPED;
            main.removeCallbacks(tick);
            final OnVodPlayListener l = listener;
            main.post(l::onPlayStop);
        }
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        state = STOPPED;
        listener = null;
    }
}
