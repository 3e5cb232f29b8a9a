// Stand-in for JShare's Platform (share service not available here): the platform a share went to.
package cn.jiguang.share.android.api;

public class Platform {

    /** The action reported for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
