// Stand-in for AMap's navigation engine: a route is the straight line between its ends; guidance follows the device's GPS positions.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** Guidance ends within this many metres of the route's end. */
    private static final int ARRIVAL_METRES = 50;
    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath path;
    // Runs while guidance does.
    private AMapLocationClient guidance;

    private AMapNavi(Context context) {
        this.context = context;
    }

    /**
     * One shared instance until destroy.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Emulated guidance is not run here.
     */
    public void setEmulatorNaviSpeed(int speed) {
    }

    /**
     * The straight line takes no strategy.
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return 0;
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to, 5);
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to, 15);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculate(from.get(0), to.get(0), 40);
    }

    /**
     * Listeners hear of the route on the main thread, after this returns.
     */
    private boolean calculate(NaviLatLng from, NaviLatLng to, int kmPerHour) {
        path = new AMapNaviPath(from, to, kmPerHour);
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /**
     * Each device position goes to the listeners, then the distance left as text to speak; within
     * ARRIVAL_METRES of the end guidance stops and they hear of the arrival.
     */
    public boolean startNavi(int type) {
        stopNavi();
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onStartNavi(type);
        }
        final LatLng end = new LatLng(path.getEndPoint().getLatitude(), path.getEndPoint().getLongitude());
        guidance = new AMapLocationClient(context);
        guidance.setLocationListener(location -> {
            NaviLatLng here = new NaviLatLng(location.getLatitude(), location.getLongitude());
            int left = (int) AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()), end);
            boolean arrived = left <= ARRIVAL_METRES;
            if (arrived) {
                stopNavi();
            }
            String text = arrived ? "到达目的地，本次导航结束" : "距离目的地还有" + left + "米";
            List<AMapNaviListener> all = new ArrayList<>(listeners);
            for (AMapNaviListener listener : all) {
                listener.onLocationChange(new AMapNaviLocation(here));
            }
            for (AMapNaviListener listener : all) {
                listener.onGetNavigationText(1, text);
            }
            if (arrived) {
                for (AMapNaviListener listener : all) {
                    listener.onArriveDestination();
                }
            }
        });
        guidance.startLocation();
        return true;
    }

    /**
     * Pausing applies to emulated guidance only; guidance by GPS goes on.
     */
    public void pauseNavi() {
    }

    /**
     * Resuming, like pausing, applies to emulated guidance only.
     */
    public void resumeNavi() {
    }

    public void stopNavi() {
        if (guidance != null) {
            guidance.onDestroy();
            guidance = null;
        }
    }

    /**
     * Stops guidance and forgets the listeners; the next getInstance makes a new instance.
     */
    public void destroy() {
        stopNavi();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
