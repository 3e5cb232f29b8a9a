// Stand-in for AMap's route: the straight line between its two ends, travelled at one speed.
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class AMapNaviPath {
    private final NaviLatLng start;
    private final NaviLatLng end;
    private final int length;
    private final int time;

    public AMapNaviPath(NaviLatLng start, NaviLatLng end, int kmPerHour) {
        this.start = start;
        this.end = end;
        length = (int) AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude()));
        // Seconds at one fixed speed, not AMap's route estimate: 1000 m at 5 km/h gives 1000 × 3.6
        // / 5 = 720.
        time = (int) (length * 3.6 / kmPerHour);
    }

    public NaviLatLng getEndPoint() {
        return end;
    }

    /**
     * Metres.
     */
    public int getAllLength() {
        return length;
    }

    /**
     * Seconds.
     */
    public int getAllTime() {
        return time;
    }

    /**
     * The straight line is one step.
     */
    public int getStepsCount() {
        return 1;
    }

    public LatLngBounds getBoundsForPath() {
        return new LatLngBounds(
                new LatLng(Math.min(start.getLatitude(), end.getLatitude()), Math.min(start.getLongitude(), end.getLongitude())),
                new LatLng(Math.max(start.getLatitude(), end.getLatitude()), Math.max(start.getLongitude(), end.getLongitude())));
    }
}
