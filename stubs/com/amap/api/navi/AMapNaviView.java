// Stand-in for AMap's navigation view: a plain view (no map engine here) that holds a map controller.
package com.amap.api.navi;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.AMap;

public class AMapNaviView extends View {
    private AMap map;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(getContext());
        }
        return map;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        setKeepScreenOn(options.screenAlwaysBright);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }

    public boolean isOrientationLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void displayOverview() {
    }

    public void setNaviMode(int mode) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Stops the map's my-location layer.
     */
    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
    }
}
