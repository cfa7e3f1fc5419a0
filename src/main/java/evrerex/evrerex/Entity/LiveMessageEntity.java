package evrerex.evrerex.Entity;

/**
 * 直播聊天消息: avatar url, text, sender nick name and time (ms).
 */
public class LiveMessageEntity {

    private String ava;
    private String content;
    private String nick;
    private long time;

    public String getAva() {
        return ava;
    }

    public String getContent() {
        return content;
    }

    public String getNick() {
        return nick;
    }

    public long getTime() {
        return time;
    }
}
