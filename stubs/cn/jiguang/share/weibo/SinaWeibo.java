// Stand-in for JShare's SinaWeibo platform (share service not available here): its name.
package cn.jiguang.share.weibo;

public class SinaWeibo {

    public static final String Name = "SinaWeibo";
}
