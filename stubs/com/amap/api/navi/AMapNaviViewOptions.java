// Stand-in for AMap's navigation view options: of these only keeping the screen on means anything to the plain view.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    boolean screenAlwaysBright;

    public void setScreenAlwaysBright(boolean bright) {
        screenAlwaysBright = bright;
    }

    public void setSettingMenuEnabled(boolean enabled) {
    }

    public void setNaviNight(boolean night) {
    }

    public void setReCalculateRouteForYaw(boolean recalculate) {
    }

    public void setReCalculateRouteForTrafficJam(boolean recalculate) {
    }

    public void setTrafficInfoUpdateEnabled(boolean enabled) {
    }

    public void setCameraInfoUpdateEnabled(boolean enabled) {
    }

    public void setCrossDisplayShow(boolean show) {
    }

    public void setTrafficBarEnabled(boolean enabled) {
    }

    public void setMonitorCameraEnabled(boolean enabled) {
    }

    public void setLayoutVisible(boolean visible) {
    }

    public void setTilt(int tilt) {
    }
}
