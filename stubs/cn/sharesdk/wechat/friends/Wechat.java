// A plain stand-in for ShareSDK (served by no registry; nothing is shared and nobody signs in anywhere).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
