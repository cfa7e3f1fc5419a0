// A plain stand-in for ShareSDK (served by no registry; nothing is shared and nobody signs in anywhere).
// A message between WeChat and the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
