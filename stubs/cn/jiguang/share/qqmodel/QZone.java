// Stand-in for JShare's QZone platform (share service not available here): its name.
package cn.jiguang.share.qqmodel;

public class QZone {

    public static final String Name = "QZone";
}
