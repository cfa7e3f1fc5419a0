// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// One chat message: its text and who sent it.
package com.gensee.entity;

public class ChatMsg {
    private final String content;
    private String sender;

    public ChatMsg(String content, String richText, int chatId, String id) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderId(long senderId) {
    }

    public void setSenderRole(int senderRole) {
    }
}
