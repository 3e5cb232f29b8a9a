// Stand-in for AMap's navigation view: a plain view (no map engine here) holding a map controller
// with the map view's lifecycle.
package com.amap.api.navi;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

public class AMapNaviView extends MapView {

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}
