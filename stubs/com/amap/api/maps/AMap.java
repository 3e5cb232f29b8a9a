// Stand-in for AMap's map controller: keeps the camera and tells its listener of each move; the my-location layer reports the device's positions.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        default void onCameraChangeFinish(CameraPosition position) {
        }
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    // Beijing, where a new map looks.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    // Runs while the my-location layer is on.
    private AMapLocationClient myLocationClient;

    public AMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * The plain map draws no buildings.
     */
    public void showBuildings(boolean show) {
    }

    /**
     * The plain map draws nothing, so no screen point is tied to the camera.
     */
    public void setPointToCenter(int x, int y) {
    }

    /**
     * The plain map holds no overlays.
     */
    public void clear() {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (myLocationClient != null) {
            setMyLocationEnabled(true);
        }
    }

    /**
     * Turning the layer on (again) locates as the style says: once or every interval, centring the
     * camera for the types that centre.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (myLocationClient != null) {
            myLocationClient.onDestroy();
            myLocationClient = null;
        }
        if (!enabled) {
            return;
        }
        final int type = myLocationStyle.getMyLocationType();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(type <= MyLocationStyle.LOCATION_TYPE_LOCATE);
        option.setInterval(myLocationStyle.getInterval());
        myLocationClient = new AMapLocationClient(context);
        myLocationClient.setLocationOption(option);
        myLocationClient.setLocationListener(location -> {
            if (type >= MyLocationStyle.LOCATION_TYPE_LOCATE && type <= 4) {
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            if (myLocationListener != null) {
                myLocationListener.onMyLocationChange(new Inner_3dMap_location(location));
            }
        });
        myLocationClient.startLocation();
    }
}
