/*
 * Runs a full-screen ride navigation with the AMap SDK from a start point to an end point passed
 * in the Intent, with voice prompts from TTSController. onCreate registers two listeners on the
 * shared AMapNavi instance: the inner MyNaviListener, and the TTS controller. It then configures
 * the navigation view and requests a ride route. When the route succeeds, MyNaviListener starts
 * navigation, relays every location fix to MapActivity over EventBus, and closes the page on
 * arrival. The view and the navigator must follow the activity's lifecycle, so onResume, onPause,
 * onSaveInstanceState and onDestroy forward to both.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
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
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.util.TTSController;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 高德导航,目前只决定用骑行导航
 */

public class NavActivity extends BaseActivity implements AMapNaviViewListener {
    /**
     * Looked up in onCreate rather than bound by annotation, so it is null before onCreate's body
     * runs.
     */
    AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;
    //终点
    private NaviLatLng endPosition;
    /**
     * Created with the activity and added to AMapNavi in onCreate; it handles route, location and
     * arrival callbacks.
     */
    private MyNaviListener naviListener = new MyNaviListener();

    //tts声音
    private TTSController mTtsManager;

    /**
     * Deserialized from the "grab_order_bean" extra; it stays null when the Intent has no such
     * extra.
     */
    private OrderBean orderBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nav;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public Resources getResources() {
        // Resources are taken from the base context instead of the activity's own lookup.
        return getBaseContext().getResources();
    }

    @Override
    public void SetThemeSelf() {
        // Setting isSetThemeSelf signals the base class that the window style is handled here.
        // Android only accepts requestWindowFeature before content is set, so these calls must run
        // before the layout is attached.
        isSetThemeSelf = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AMapNavi is a process-wide instance tied to the application context, so the listeners
        // added here stay on it until destroy is called in onDestroy.
        mAMapNavi = AMapNavi.getInstance(MainApplication.getAppContext());
        mAMapNavi.addAMapNaviListener(naviListener);

        mAMapNaviView = (AMapNaviView) findViewById(R.id.aMapNaviView);
        // The navigation view needs the saved state forwarded, as a MapView does, before its map
        // is used below.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);

        AMap aMap = mAMapNaviView.getMap();
        aMap.showBuildings(false);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);//禁止旋转手势
        uiSettings.setTiltGesturesEnabled(false);//禁止倾斜手势

        // View options are applied after mAMapNaviView is assigned; setAmapNaviViewOptions returns
        // early if the view is null.
        setAmapNaviViewOptions();


        //初始化tts声音
        mTtsManager = TTSController.getInstance(MainApplication.getAppContext());
        // The TTS controller is initialized before being added as a navigation listener, so spoken
        // prompts work from the first callback.
        mTtsManager.init();
        mAMapNavi.addAMapNaviListener(mTtsManager);


        Intent intent = getIntent();
        if (intent != null) {
            // Missing "speed" defaults to 60, and it is passed to the emulator speed setting
            // before the route is requested.
            int speed = intent.getIntExtra("speed", 60);
            mAMapNavi.setEmulatorNaviSpeed(speed);
            NaviLatLng startPosition = intent.getParcelableExtra("startPosition");
            this.endPosition = intent.getParcelableExtra("endPosition");
            // Route calculation runs asynchronously; navigation starts only in
            // onCalculateRouteSuccess, and a failure leaves the page idle because
            // onCalculateRouteFailure is empty.
            mAMapNavi.calculateRideRoute(startPosition, endPosition);
            //获取传过来的订单对象
            orderBean = (OrderBean) intent.getSerializableExtra("grab_order_bean");

            // Clears MapActivity's shared static flag while this navigation page is open.
            MapActivity.isFocus = false;

        }

    }

    /**
     * Only location change, arrival and route success do work; every other callback is an empty
     * stub required by AMapNaviListener.
     */
    private class MyNaviListener implements AMapNaviListener {

        @Override
        public void onTrafficStatusUpdate() {

        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            // Each navigation fix becomes a LatLng posted on the default EventBus under
            // MapActivity's location type, so any subscriber to that type follows the rider during
            // navigation.
            LatLng latLng = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
            //当前位置
            EventBus.getDefault().post(new BaseMessageEvent<LatLng>(MapActivity.MAP_ACTIVITY_TEN_LOCATION_TYPE, latLng));
        }

        @Override
        public void onGetNavigationText(int i, String s) {
            //外界通过继承mTtsManager 对象,获得路面播报

        }

        @Override
        public void onEndEmulatorNavi() {

        }

        @Override
        public void onArriveDestination() {
            //导航结束,关闭页面
            finish();
        }

        @Override
        public void onCalculateRouteSuccess() {
            // On success the view shows the route overview, sets its mode and starts navigation,
            // in that order.
            mAMapNaviView.displayOverview();
            mAMapNaviView.setNaviMode(0);
            mAMapNavi.startNavi(1);
            mAMapNaviView.isOrientationLandscape();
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's state is saved together with the activity's so that onCreate can restore
        // it.
        mAMapNaviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view resumes before navigation does; the null checks guard the navigator and TTS
        // fields.
        mAMapNaviView.onResume();
        if (mAMapNavi != null) {
            mAMapNavi.resumeNavi();
        }
        if (mTtsManager != null) {
            // Any prompt still queued from before the pause is cut off when the page returns.
            mTtsManager.stopSpeaking();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops both the guidance and any speech while the page is hidden.
        mAMapNaviView.onPause();

        if (mAMapNavi != null) {
            mAMapNavi.pauseNavi();
        }
        if (mTtsManager != null) {
            mTtsManager.stopSpeaking();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and destroying the shared navigator, then the TTS controller, releases the
        // resources registered in onCreate.
        mAMapNaviView.onDestroy();
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
        }
        if (mTtsManager != null) {
            mTtsManager.destroy();
        }
    }


    @Override
    public void onNaviSetting() {
        //底部导航设置点击回调
    }

    @Override
    public void onNaviCancel() {
        //关闭按钮点击回调
    }

    @Override
    public boolean onNaviBackClick() {
        // Returns true after finishing, so the navigation view treats its back button as handled
        // here.
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onNaviMapMode(int i) {
        //是否锁定地图变化,车头向上/正北向上
    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onNaviTurnClick() {
        //转弯view的点击回调
    }

    @Override
    public void onNextRoadClick() {
        //下一个道路View点击回调
    }

    @Override
    public void onScanViewButtonClick() {
        //全览按钮点击回调
    }

    @Override
    public void onLockMap(boolean b) {
        //是否锁定地图
    }


    private void setAmapNaviViewOptions() {
        if (mAMapNaviView == null) {
            return;
        }
        AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
        // Turns off the built-in settings menu and night mode, enables rerouting on leaving the
        // route or on traffic jams, and keeps traffic, camera and crossing information on with the
        // screen always lit.
        viewOptions.setSettingMenuEnabled(false);
        viewOptions.setNaviNight(false);
        viewOptions.setReCalculateRouteForYaw(true);
        viewOptions.setReCalculateRouteForTrafficJam(true);
        viewOptions.setTrafficInfoUpdateEnabled(true);
        viewOptions.setCameraInfoUpdateEnabled(true);
        viewOptions.setScreenAlwaysBright(true);
        viewOptions.setCrossDisplayShow(true);
        viewOptions.setTrafficBarEnabled(false);
        viewOptions.setMonitorCameraEnabled(true);
        viewOptions.setLayoutVisible(true);//设置导航View是否显示
        // A tilt of 0 starts the map without a 3D angle.
        viewOptions.setTilt(0);//初始化时设置3D偏角
        mAMapNaviView.setViewOptions(viewOptions);
    }
}
