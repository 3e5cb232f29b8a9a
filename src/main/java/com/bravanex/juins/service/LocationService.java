/*
 * Starts an AMap location client at creation that reports in high-accuracy mode every 10 seconds.
 * Each good fix updates the static nowLocation, is posted on the EventBus while
 * MapActivity.isTenLocation is set, and is sent to the server on an io thread. The static
 * isRunning flag is true from onCreate until onDestroy, which stops and releases the client.
 */
package com.bravanex.juins.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bravanex.juins.activity.MapActivity;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Keeps the surveyor's position while it runs: continuous location, the latest fix in nowLocation,
 * and each fix reported to the server with location/renew.
 */
public class LocationService extends Service implements AMapLocationListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it reads true only while the service exists.
     */
    public static boolean isRunning;
    // The latest fix as "lon lat", longitude first; empty until one arrives.
    public static String nowLocation = "";

    private AMapLocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // The client is built with the application context rather than the service.
        mLocationClient = new AMapLocationClient(MainApplication.getAppContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval is in milliseconds: 10000 asks for a fix about every 10 s, and each good
        // fix sends one renew request.
        option.setInterval(10000);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, so tracking comes
        // back without the app restarting it.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix or a nonzero error code leaves nowLocation at its last good value and sends
        // nothing.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        // For longitude 120.5 and latitude 30.25 this gives "120.5 30.25".
        nowLocation = aMapLocation.getLongitude() + " " + aMapLocation.getLatitude();
        // While MapActivity is resumed it hears each fix by its event, so it sees the device reach the site.
        if (MapActivity.isTenLocation) {
            // LatLng takes latitude first, the reverse of the order in nowLocation.
            EventBus.getDefault().post(new BaseMessageEvent<>(MapActivity.MAP_ACTIVITY_TEN_LOCATION_TYPE, new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
        }
        // The request is subscribed on the io scheduler, so the network call leaves the location
        // callback; with no observeOn, the Observer methods run on that io thread too.
        ApiImp.get(MainApplication.getAppContext())
                .locationReload(RequestBodyUtil.retrunMultipartBody().addFormDataPart("point", nowLocation).build())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed renew is only logged and not retried; the next fix sends a
                        // fresh request.
                        LogUtils.logd("location", "renew failed: " + e);
                    }

                    @Override
                    public void onNext(Object bean) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Updates stop before the client is destroyed, and isRunning is cleared only after both.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }
}
