// Stand-in for the location AMap's my-location layer reports: an Android Location with AMap's city code.
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {

    public Inner_3dMap_location(Location location) {
        super(location);
    }

    /**
     * Empty: a fix from the device's GPS names no city.
     */
    public String getCityCode() {
        return "";
    }
}
