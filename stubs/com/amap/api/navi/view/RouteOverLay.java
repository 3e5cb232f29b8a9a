// Stand-in for AMap's route overlay: the plain map draws no route.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
    }

    public void setAMapNaviPath(AMapNaviPath path) {
    }

    public void addToMap() {
    }
}
