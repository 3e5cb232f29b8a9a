// Stand-in for AMap's MyLocationStyle: how the map's my-location layer locates; the plain map draws no dot, so the looks are not kept.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /**
     * Types: 0 shows one fix; 1 (this) shows one fix and centres the camera on it; 2 to 4 follow
     * the device and centre the camera on each fix; 5 to 7 follow it without moving the camera.
     * 4 is the default.
     */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int type = 4;
    private long interval = 1000;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }

    /**
     * Milliseconds between fixes while following the device.
     */
    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
