// A plain stand-in for ShareSDK (served by no registry; nothing is shared and nobody signs in anywhere).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
