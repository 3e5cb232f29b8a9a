// Stand-in for JShare's WechatFavorite platform (share service not available here): its name.
package cn.jiguang.share.wechat;

public class WechatFavorite {

    public static final String Name = "WechatFavorite";
}
