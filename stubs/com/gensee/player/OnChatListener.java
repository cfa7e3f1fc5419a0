// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// What the live room's chat tells the joined user. Player calls these on the main looper.
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPerson(ChatMsg chatMsg);
    void onChatWithPublic(ChatMsg chatMsg);
    void onStuPriChat(boolean b);
    void onReconnection();
    void onRoomMute(boolean b);
    void onMute(boolean b);
    void onPublish(boolean b);
    void onChatcensor(String s, String s1);
}
