// Stand-in for AMap's location fix: a device position with AMap's error code; the stand-in delivers fixes only, so the code is 0.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }
}
