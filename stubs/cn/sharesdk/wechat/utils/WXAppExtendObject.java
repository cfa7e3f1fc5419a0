// A plain stand-in for ShareSDK (served by no registry; nothing is shared and nobody signs in anywhere).
// An app message: its extra text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
