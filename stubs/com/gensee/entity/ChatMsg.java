// A plain stand-in for the Gensee live and video-on-demand SDK (served by no registry; no real service behind it).
// One chat message: its plain text, its rich text, who sent it.
package com.gensee.entity;

public class ChatMsg {
    private final String content, richText, id;
    private final int chatId;
    private String sender;
    private long senderId;
    private int senderRole;

    public ChatMsg(String content, String richText, int chatId, String id) {
        this.content = content;
        this.richText = richText;
        this.chatId = chatId;
        this.id = id;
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
        this.senderId = senderId;
    }

    public void setSenderRole(int senderRole) {
        this.senderRole = senderRole;
    }
}
