/*
 * Acts as a navigation listener whose only working callback, onGetNavigationText, queues each
 * guidance string on an Android TextToSpeech engine; every other callback of the interface is left
 * empty. The static instance and the engine field mTts are the shared state. getInstance creates
 * the controller and init creates the engine. While mTts is null, before init or after destroy,
 * guidance text is dropped. stopSpeaking silences speech but keeps the engine, while destroy
 * releases it.
 */
package com.bravanex.juins.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.Locale;

/**
 * Speaks the navigation's guidance text through Android's TextToSpeech. One instance at a time:
 * after destroy, getInstance builds a new one, which needs init again.
 */
public class TTSController implements AMapNaviListener {

    /**
     * Created on demand by getInstance and reset to null by destroy.
     */
    private static TTSController instance;
    private final Context mContext;
    /**
     * Null until init and again after destroy; each speaking method checks it first.
     */
    private TextToSpeech mTts;

    private TTSController(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton
        // holds no screen.
        mContext = context.getApplicationContext();
    }

    /**
     * The context argument matters only when no instance exists; later calls return the existing
     * one unchanged.
     */
    public static TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    public void init() {
        // The engine starts asynchronously: mTts is set as soon as the constructor returns, before
        // onInit reports whether startup succeeded.
        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Chinese is selected only after the engine reports a successful start.
                    mTts.setLanguage(Locale.CHINESE);
                }
            }
        });
    }

    public void stopSpeaking() {
        if (mTts != null) {
            // Cuts off the current prompt and discards queued ones; the engine remains ready for
            // the next text.
            mTts.stop();
        }
    }

    public void destroy() {
        if (mTts != null) {
            mTts.shutdown();
            // Nulling the field makes later guidance text skip speaking instead of reaching a
            // shut-down engine.
            mTts = null;
        }
        instance = null;
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        if (mTts != null) {
            // QUEUE_ADD plays each prompt after those already queued, so back-to-back instructions
            // are not cut short; the type argument is not used.
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    /**
     * This and the following callbacks are required by the interface and do nothing.
     */
    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int i) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {
    }

    @Override
    public void notifyParallelRoad(int i) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int i) {
    }

    @Override
    public void onPlayRing(int i) {
    }
}
