/*
 * Shows one survey order on a map, plans a route from the device's current position to the order's
 * destination, and polls the task's review status until it ends. initView reads the OrderBean from
 * the intent, parses the destination and starts a poll every 3 s. onCreate sets up the map and
 * asks for location permission. Each location fix is posted on EventBus and recentres the map, and
 * handleMessageEvent uses fixes of that event type to check a 200 m arrival radius and report
 * arrival. Route results come back through MyNaviListener, which draws the path and offers
 * navigation. The presenter answers through returnCheckStateBean and returnTaskArriveResult.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.bravanex.juins.activity.contract.MapContract;
import com.bravanex.juins.activity.model.MapModel;
import com.bravanex.juins.activity.presenter.MapPresenter;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.util.MessageMapJDBCUtil;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.MilesUtil;
import com.jaydenxiao.common.commonutils.RxPermissionUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class MapActivity extends BaseActivity<MapPresenter, MapModel> implements AMap.OnMyLocationChangeListener, AMap.OnCameraChangeListener, MapContract.View {
    @BindView(R.id.iv_bike)
    ImageView ivBike;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_custom_name)
    TextView tvCustomName;
    @BindView(R.id.tv_custom_phone)
    TextView tvCustomPhone;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_prospect_car)
    TextView tvProspectCar;
    @BindView(R.id.tv_prospect_no)
    TextView tvProspectNo;
    @BindView(R.id.iv_im)
    ImageView ivIm;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.peek_height)
    View peekHeight;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.bt_prepare_file)
    RelativeLayout btPrepareFile;
    @BindView(R.id.bt_prepare_file_green)
    RelativeLayout btPrepareFileGreen;
    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    /**
     * Null until onCreate takes it from mapView; every later map call goes through it.
     */
    private AMap aMap = null;
    /**
     * Starts false, so fixes do not move the camera. The location button sets it to true for the
     * rest of this screen, and from then on each fix recentres the camera at zoom 14.
     */
    private boolean isLocationFollow;
    /**
     * Stays true until a route succeeds. Until then each fix asks for a new ride route, and the
     * route is drawn without the navigation dialog.
     */
    private boolean isFirstLocation = true;
    private AMapNavi mAMapNavi;
    private MyNaviListener naviListener = new MyNaviListener();
    /**
     * A new overlay is made for each route request, and onCalculateRouteSuccess draws into it.
     */
    private RouteOverLay mRouteOverLay;
    private OrderBean orderBean;
    /**
     * Destination parsed from arise_point. It stays 0 if parsing fails in initView.
     */
    private double desLat, desLon;
    /**
     * Latest fix. It is 0 before the first fix, so a route requested before then starts from (0,
     * 0).
     */
    private double nowLat, nowLon;
    /**
     * Map point that onSlide holds under the moving focus point. It is updated by each fix and by
     * each finished camera move.
     */
    private double cameraLat, cameraLon;
    private BottomSheetBehavior behavior;
    /**
     * Refreshes the elapsed-time label. It is cancelled in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True only between onResume and onPause. It is not read anywhere in this class.
     */
    public static boolean isTenLocation = false;

    /**
     * Fix speed with its fraction dropped. It is passed to the emulator speed and to NavActivity.
     */
    private int speed = 0;

    public static final String MAP_ACTIVITY_TEN_LOCATION_TYPE = "com.bravanex.juins.activity.MapActivity.isTenLocation";

    /**
     * Set to true by each routeSearched call. Together with isFirstLocation it decides whether a
     * successful route shows the navigation dialog.
     */
    public static boolean isFocus = true;
    /**
     * Polls the task's review state every 3 s. Each message sends one request for orderBean.tid
     * and queues the next. The loop ends only when removeCallbacksAndMessages(null) clears the
     * queue, which finish(), onDestroy and the terminal status branches do.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each poll builds a new body that carries only the task id.
            MultipartBody multipartBody = RequestBodyUtil
                    .retrunMultipartBody()
                    .addFormDataPart("tid", orderBean.tid)
                    .build();
            mPresenter.getCheckStateRequest(multipartBody);
            // The next poll is queued without waiting for this response, so polls run every 3 s
            // whatever the server returns. What 123 matches the first message sent in initView.
            requestHandler.sendEmptyMessageDelayed(123, 3000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // If the extra is missing or arise_point has fewer than two parts, the exception is
        // printed and the rest is skipped. desLat and desLon then stay 0 and the poll never
        // starts.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                orderBean = (OrderBean) intent.getSerializableExtra("grab_order_bean");
                // arise_point holds "longitude latitude" split by one space. For example "120.40
                // 30.20" gives desLon 120.40 and desLat 30.20, the same order handleMessageEvent
                // uses when it sends a point.
                String[] strings = orderBean.arise_point.split(" ");
                desLat = Double.parseDouble(strings[1]);
                desLon = Double.parseDouble(strings[0]);
                tvCustomName.setText(orderBean.custom_name + "");
                tvCustomPhone.setText(orderBean.custom_telphone + "");
                tvAddress.setText(orderBean.arise_address + "");
                tvDes.setText(orderBean.remark + "");
                tvReward.setText(FormatUtil.parseDouble(orderBean.reward) + "元");
                tvTypeName.setText(orderBean.type_name + "");
                // The first status check runs at once, and later ones follow every 3 s.
                requestHandler.sendEmptyMessage(123);
                // Vehicle model and plate replace the layout's text only when they are not empty.
                if (!TextUtils.isEmpty(orderBean.vehicle_model)){
                    tvProspectCar.setText(orderBean.vehicle_model);
                }
                if (!TextUtils.isEmpty(orderBean.license_plate)){
                    tvProspectNo.setText(orderBean.license_plate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view's lifecycle calls follow the matching activity callbacks here and in
        // onResume, onPause, onSaveInstanceState and onDestroy, as the map SDK requires.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.showBuildings(false);
        aMap.setOnCameraChangeListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        // Rotation and tilt are off, so the map stays flat and unrotated.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        aMap.setOnMyLocationChangeListener(this);
        // With follow off, the first fix only records the position and does not move the camera.
        isLocationFollow = false;
        location(isLocationFollow);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData() {
        // The title shows the customer's name. The right button dials the service number stored in
        // the cached homeBean.
        normalTitleBar.setTitleText(orderBean.custom_name + "");
        normalTitleBar.setRightText("客服");
        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                HomeBean homeBean = (HomeBean) ACache.get(MainApplication.getAppContext()).getAsObject("homeBean");
                String service_tel = homeBean.service_tel;
                // An empty service number shows a toast and does not dial.
                if (!TextUtils.isEmpty(service_tel)) {
                    callTel(service_tel);
                } else {
                    ToastUitl.showLong("获取客服电话失败，请稍后重试!");
                }
            }

            @Override
            public void rightSecondClick() {

            }
        });
        behavior = BottomSheetBehavior.from(bottomSheet);
        // The arrow is selected exactly when the sheet is expanded. Dragging and settling states
        // leave the arrow as it is.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    ivArrow.setSelected(true);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    ivArrow.setSelected(false);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Moves the map's focus point into the visible strip above the sheet. x is half
                // the screen width. y is half the sheet's top plus the title bar's top plus the
                // status bar height. For example, a sheet top of 1200, a bar top of 0 and a status
                // height of 60 give 660. The camera is then set back to cameraLat/cameraLon, so
                // the same spot stays under the new point.
                int[] location = new int[2];
                bottomSheet.getLocationOnScreen(location);
                int[] location1 = new int[2];
                normalTitleBar.getLocationOnScreen(location1);
                int screenWidth = DisplayUtil.getScreenWidth(MainApplication.getAppContext());
                aMap.setPointToCenter(screenWidth / 2, location[1] / 2 + location1[1] + getStatusHeight());
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(cameraLat, cameraLon)));
            }
        });
        // A peek height measured by an earlier window-focus pass is reused at once. A value of 0
        // means it has not been measured yet.
        if (MainApplication.peekHeight != 0) {
            behavior.setPeekHeight(MainApplication.peekHeight);
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ivArrow.setSelected(true);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // arise_datetime is taken as seconds. The elapsed milliseconds are turned into
                // whole minutes by integer division, so 125,000 ms becomes 125 s and then 2
                // minutes.
                final int costTime = (int) ((System.currentTimeMillis() - orderBean.arise_datetime * 1000) / 1000 / 60);
                // The timer runs on its own thread, so the label is updated on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTime.setText("已用时" + costTime + "分钟");
                    }
                });
            }
        };
        // The first update comes after 1 s and later ones every 10 s, so the label can lag by up
        // to 10 s.
        timer.schedule(timerTask, 1000, 10000);
    }

    @Override
    protected void onDestroy() {
        // The timer and its task are cancelled so no UI update is posted after the views are
        // destroyed and no timer thread is left behind.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        // A screen destroyed without finish (a configuration change) stops its poll here.
        requestHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        // Navigation exists only after a route has been requested. In that case it is stopped and
        // destroyed with the screen.
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Set on resume and cleared on pause, so it is true only while this screen is in the
        // foreground.
        isTenLocation = true;
    }

    @Override
    protected void onPause() {
        isTenLocation = false;
        // Stops the location button's spinner so it does not keep running while the screen is
        // paused.
        Animation animation = ivLocation.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        mapView.onPause();
        if (mAMapNavi != null) {
            mAMapNavi.pauseNavi();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The peek height is the vertical gap between the peekHeight marker view and the top of
     * llContent. For example, a marker at 1500 and content at 1180 give a peek of 320 px. abs
     * keeps the height positive whichever view is higher. The value is also stored in
     * MainApplication for initData to use on later launches.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int[] location1 = new int[2];
            peekHeight.getLocationOnScreen(location1);
            int[] location2 = new int[2];
            llContent.getLocationOnScreen(location2);
            float peekGap = location1[1] - location2[1];
            behavior.setPeekHeight(Math.abs((int) peekGap));
            MainApplication.peekHeight = Math.abs((int) peekGap);
        }
    }

    /**
     * The presenter's loading and error callbacks do nothing here. Dialogs are shown directly
     * through LoadingDialog.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * The callback is set before the request so that it is in place when requestPermissions
     * reports. On success, the location layer is turned on and gives fixes to onMyLocationChange
     * every 10 s.
     */
    private void location(final boolean isLocationFollow) {
        RxPermissionUtil.setIPermission(new RxPermissionUtil.IPermission() {
            @Override
            public void permissionSuccess() {
                MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_blue);
                if (!isLocationFollow) {
                    myLocationStyle.myLocationType(0);
                } else {
                    myLocationStyle.myLocationType(6);
                }
                myLocationStyle.interval(10000L);//设置连续定位模式下的定位间隔，单位为毫秒。
                myLocationStyle.myLocationIcon(bitmapDescriptor);//设置自定义的定位蓝点图标
                aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
                aMap.setMyLocationStyle(myLocationStyle);
                aMap.getUiSettings().setZoomControlsEnabled(false);
            }

            @Override
            public void permissionFail() {
                ToastUitl.showLong("暂无法获取当前位置，请到设置中开启定位权限");
            }
        });
        RxPermissionUtil.requestPermissions(this,
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
                "android.permission.CHANGE_WIFI_STATE");
    }

    /**
     * Only the settled camera position is used; see onCameraChangeFinish.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @OnClick({2131296458, 2131296460, 2131296743, 2131296744, 2131296473, 2131296459, 2131296732, 2131296745,
            2131296771, 2131296480, 2131296317, 2131296773, 2131296466, 2131296316, 2131296454, 2131296632, 2131296740})
    public void onViewClicked(View view) {
        // Views are told apart by id. A clicked view whose id has no case below does nothing.
        switch (view.getId()) {
            case R.id.iv_car:
                // Any type other than 0 or 1 takes the driving branch of routeSearched.
                routeSearched(2);
                break;
            case R.id.tv_cancel:
                Intent intent1 = new Intent(mContext, CancelSurveyActivity.class);
                intent1.putExtra("grab_order_bean", orderBean);
                mContext.startActivity(intent1);
                break;
            case R.id.bt_prepare_file:
            case R.id.bt_prepare_file_green:
                // The grey prepare button and the green arrival button both open the same data
                // screen with the order.
                Intent intent = new Intent(mContext, PrepareDataActivity.class);
                intent.putExtra("grab_order_bean", orderBean);
                mContext.startActivity(intent);
                break;
            case R.id.iv_bike:
                routeSearched(1);
                break;
            case R.id.iv_message:
                // Once SEND_SMS is granted, this opens a message composer addressed to the
                // customer's number. ACTION_SENDTO only opens the composer and sends nothing.
                RxPermissionUtil.setIPermission(new RxPermissionUtil.IPermission() {
                    @Override
                    public void permissionSuccess() {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                                .parse("smsto:" + orderBean.custom_telphone));
                        startActivity(intent);
                    }

                    @Override
                    public void permissionFail() {
                        ToastUitl.showLong("请到设置给予权限");
                    }
                });
                RxPermissionUtil.requestPermissions(this, "android.permission.SEND_SMS");
                break;
            case R.id.iv_call:
                callTel(orderBean.custom_telphone);
                break;
            case R.id.rl_location:
                // Turns on follow mode, applies the location style again, and starts an endless 1
                // s spin on the icon. The next fix or onPause cancels the spin.
                isLocationFollow = true;
                location(isLocationFollow);
                RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(1000);
                anim.setRepeatCount(Animation.INFINITE);
                anim.setFillAfter(false);
                ivLocation.startAnimation(anim);
                break;
            case R.id.iv_arrow:
                // Toggles only between expanded and collapsed. A tap while the sheet is dragging
                // or settling does nothing.
                int state = behavior.getState();
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // The fix is posted as a LatLng under MAP_ACTIVITY_TEN_LOCATION_TYPE, which
        // handleMessageEvent checks for arrival.
        EventBus.getDefault().post(new BaseMessageEvent<>(MAP_ACTIVITY_TEN_LOCATION_TYPE, new LatLng(location.getLatitude(), location.getLongitude())));
        int[] location1 = new int[2];
        bottomSheet.getLocationOnScreen(location1);
        int[] location2 = new int[2];
        normalTitleBar.getLocationOnScreen(location2);
        int screenWidth = DisplayUtil.getScreenWidth(MainApplication.getAppContext());
        // Uses the same focus-point formula as onSlide, so the point tracks the sheet's current
        // top.
        aMap.setPointToCenter(screenWidth / 2, location1[1] / 2 + location2[1] + getStatusHeight());
        nowLat = location.getLatitude();
        // A new fix replaces both the current position and the camera point that the sheet holds
        // on.
        cameraLat = nowLat;
        nowLon = location.getLongitude();
        cameraLon = nowLon;
        if (isLocationFollow) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
        }
        speed = (int) location.getSpeed();
        Animation animation = ivLocation.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        // The flag is cleared only when a route succeeds, so if route planning fails, the next fix
        // tries the ride route again.
        if (isFirstLocation) {
            routeSearched(1);//骑行
        }
    }

    /**
     * Type 0 plans a walking route, 1 a riding route, and any other value a driving route, always
     * from the latest fix to the destination. The result arrives later through naviListener.
     */
    private void routeSearched(int type) {
        isFocus = true;
        mAMapNavi = AMapNavi.getInstance(MainApplication.getAppContext());
        mAMapNavi.addAMapNaviListener(naviListener);
        // The emulator speed comes from the last fix and is 0 before any fix.
        mAMapNavi.setEmulatorNaviSpeed(speed);//设置模拟导航的行车速度
        mRouteOverLay = new RouteOverLay(aMap, null, MainApplication.getAppContext());

        NaviLatLng startNaviLatLng = new NaviLatLng(nowLat, nowLon);
        NaviLatLng endNaviLatLng = new NaviLatLng(desLat, desLon);
        if (type == 0) {//步行
            if (mAMapNavi != null) {
                mAMapNavi.calculateWalkRoute(startNaviLatLng, endNaviLatLng);
            }
        } else if (type == 1) {//骑行
            if (mAMapNavi != null) {
                mAMapNavi.calculateRideRoute(startNaviLatLng, endNaviLatLng);
            }
        } else {//驾驶
            if (mAMapNavi != null) {
                // The driving call takes lists of start and end points. Each list here holds one
                // point, and no waypoints (null) are passed.
                List<NaviLatLng> startNaviLatLngs = new ArrayList<>();
                startNaviLatLngs.add(startNaviLatLng);
                List<NaviLatLng> endNaviLatLngs = new ArrayList<>();
                endNaviLatLngs.add(endNaviLatLng);
                // If strategyConvert throws, strategy stays at 0.
                int strategy = 0;
                try {
                    strategy = mAMapNavi.strategyConvert(true, true, true, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAMapNavi.calculateDriveRoute(startNaviLatLngs, endNaviLatLngs, null, strategy);
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Remembers where the user left the map, so sliding the sheet keeps that spot in view.
        cameraLat = cameraPosition.target.latitude;
        cameraLon = cameraPosition.target.longitude;
    }

    /**
     * Only route failure and route success do anything. The other navigation callbacks are empty.
     */
    private class MyNaviListener implements AMapNaviListener {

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
        public void onTrafficStatusUpdate() {

        }

        @Override
        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

        }

        @Override
        public void onGetNavigationText(int i, String s) {

        }

        @Override
        public void onEndEmulatorNavi() {

        }

        @Override
        public void onArriveDestination() {

        }

        @Override
        public void onCalculateRouteFailure(int errorCode) {
            // Closes any open loading dialog, then shows a retry notice whose button only closes
            // it. The error code is not used.
            LoadingDialog.cancelDialogForLoading();
            LoadingDialog.showDialogRedButton(MapActivity.this, "路线规划失败", "请您稍后重试", "确定", true, new LoadingDialog.IButtonListener() {
                @Override
                public void buttonClick() {
                    LoadingDialog.cancelDialogForLoading();
                }
            });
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
        public void onCalculateRouteSuccess() {
            // Clears earlier drawings before the new route is drawn, so only one route shows at a
            // time.
            aMap.clear();
            AMapNaviPath naviPath = mAMapNavi.getNaviPath();
            if (naviPath == null) {
                ToastUitl.showShort("附近暂无路线可用");
                return;
            }
            int allLength = naviPath.getAllLength();//路径总长度，单位：米
            int allTime = naviPath.getAllTime();//预估时间，单位：秒
            int stepsCount = naviPath.getStepsCount(); //获取导航段

            // The message gives the total length, the estimated time and stepsCount, which is
            // reported as the number of crossings.
            String msg = "全长" + MilesUtil.m2String(allLength) + "，" +
                    "大约需要" + TimeUtil.s2String(allTime) + "," +
                    "途径" + stepsCount + "个十字路口";

            //指定可视区域
            //padding - 边界填充
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(naviPath.getBoundsForPath(), 14);
            // The camera first fits the path's bounds with 14 px padding. It then recentres on the
            // arithmetic midpoint of start and end, keeping the zoom set by the fit. For example,
            // (30.0, 120.0) and (30.2, 120.4) give a centre of (30.1, 120.2).
            aMap.moveCamera(cu);
            //以起点与终点的中点为地图中心
            LatLng myLatLng = new LatLng((nowLat + desLat) / 2, (nowLon + desLon) / 2);
            aMap.moveCamera(CameraUpdateFactory.newLatLng(myLatLng));

            mRouteOverLay.setAMapNaviPath(naviPath);//设置路径信息
            mRouteOverLay.addToMap();

            // The automatic first route is drawn without a dialog. Later routes, while isFocus is
            // set, offer a button that opens NavActivity with start, end, speed and the order.
            if (!isFirstLocation && isFocus) {
                LoadingDialog.showDialogGreenButton(MapActivity.this, "路线规划成功", msg, "去导航", true, new LoadingDialog.IButtonListener() {
                    @Override
                    public void buttonClick() {
                        LoadingDialog.cancelDialogForLoading();
                        Intent intent = new Intent(MapActivity.this, NavActivity.class);
                        intent.putExtra("startPosition", new NaviLatLng(nowLat, nowLon));
                        intent.putExtra("endPosition", new NaviLatLng(desLat, desLon));
                        intent.putExtra("speed", speed);
                        intent.putExtra("grab_order_bean", orderBean);
                        startActivity(intent);
                    }
                });
            }
            if (isFirstLocation) {
                isFirstLocation = false;
            }
        }

        @Override
        public void notifyParallelRoad(int i) {

        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

        }

        @Override
        public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

        }

        @Override
        public void onPlayRing(int i) {

        }

        @Override
        public void onCalculateMultipleRoutesSuccess(int[] ints) {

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
        public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

        }
    }

    @Override
    public void finish() {
        // Stops the status poll before the screen closes, so no request is sent for a finished
        // screen.
        if (requestHandler != null) {
            requestHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    /**
     * Once CALL_PHONE is granted, a dialog titled with the number asks for confirmation.
     * Confirming places the call directly with ACTION_CALL and then closes the dialog.
     */
    private void callTel(final String tel) {
        RxPermissionUtil.setIPermission(new RxPermissionUtil.IPermission() {
            @Override
            public void permissionSuccess() {
                LoadingDialog.showDialogBoldTitle(MapActivity.this, tel, "", "取消", "呼叫", true, new LoadingDialog.I2ButtonListener() {
                    @Override
                    public void cancelButtonClick() {
                        LoadingDialog.cancelDialogForLoading();
                    }

                    @Override
                    public void confirmButtonClick() {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                        LoadingDialog.cancelDialogForLoading();
                    }
                }, false);
            }

            @Override
            public void permissionFail() {
                ToastUitl.showLong("请到设置给予权限");
            }
        });
        RxPermissionUtil.requestPermissions(this, "android.permission.CALL_PHONE");
    }

    @Override
    public void handleMessageEvent(BaseMessageEvent baseMessageEvent) {
        if (MAP_ACTIVITY_TEN_LOCATION_TYPE.equals(baseMessageEvent.messageType)) {
            // Straight-line distance in metres from the destination to the fix. For example, 150 m
            // shows the green button and 250 m shows the grey one.
            float lineDistance = AMapUtils.calculateLineDistance(new LatLng(desLat, desLon), (LatLng) baseMessageEvent.t);
            if (lineDistance <= 200) {
                btPrepareFile.setVisibility(View.GONE);
                btPrepareFileGreen.setVisibility(View.VISIBLE);
                // Arrival is reported only while no flag is stored under the task id. The flag is
                // written in returnTaskArriveResult after a code-0 reply, so every fix inside the
                // radius sends again until one report succeeds. The point is sent as "longitude
                // latitude".
                String arrivedFlag = ACache.get(MainApplication.getAppContext()).getAsString(orderBean.tid);
                if (TextUtils.isEmpty(arrivedFlag)) {
                    MultipartBody multipartBody = RequestBodyUtil
                            .retrunMultipartBody()
                            .addFormDataPart("tid", orderBean.tid)
                            .addFormDataPart("point", ((LatLng) baseMessageEvent.t).longitude + " " + ((LatLng) baseMessageEvent.t).latitude)
                            .build();
                    mPresenter.getTaskArriveResult(multipartBody);
                }
            } else {
                btPrepareFile.setVisibility(View.VISIBLE);
                btPrepareFileGreen.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void returnCheckStateBean(BaseBean<TaskSubmitBean> statusResultBean) {
        // The first response is handled differently from later ones. Code 0 on the first check
        // shows a toast and goes straight to CompletedActivity. Code 0 on a later check shows a
        // success dialog first. Both mark the order FINISHED.
        if (isFirstCheckStatus) {
            isFirstCheckStatus = false;
            if (statusResultBean.code == 0) {
                ToastUitl.showLong("该任务审核通过");
                MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, MessageMapJDBCUtil.OrderStateType.FINISHED);
                Intent intent = new Intent(mContext, CompletedActivity.class);
                intent.putExtra("money", orderBean.reward);
                intent.putExtra("taskSubmit", statusResultBean.data);
                mContext.startActivity(intent);
                requestHandler.removeCallbacksAndMessages(null);
                finish();
            } else if (statusResultBean.code == 205002) {
                String status = statusResultBean.data.status;
                if ("YJS_".equals(status)) {//已结束
                    requestHandler.removeCallbacksAndMessages(null);
                } else if ("YTJ_".equals(status)) {//已提交
                    LoadingDialog.showDialogRightTipForLoading(this, "正在审核中", false);
                } else if ("SHBG".equals(status)) {//审核不过
                    LoadingDialog.showFailedDialog("审核失败", new LoadingDialog.ILoading() {
                        @Override
                        public void onLoadingFinish() {
                            LoadingDialog.showDialogRedButton(MapActivity.this, "审核失败", statusResultBean.data.status_name, "重新收集", true, new LoadingDialog.IButtonListener() {
                                @Override
                                public void buttonClick() {
                                    LoadingDialog.cancelDialogForLoading();
                                }
                            });
                        }
                    });
                    requestHandler.removeCallbacksAndMessages(null);
                }
            }
        } else {
            if (statusResultBean.code == 0) {
                MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, MessageMapJDBCUtil.OrderStateType.FINISHED);
                // Before the success dialog, PREPARE_DATA_ACTIVITY_SUCCESS_TAG is posted on
                // EventBus with no payload.
                EventBus.getDefault().post(new BaseMessageEvent(PrepareDataActivity.PREPARE_DATA_ACTIVITY_SUCCESS_TAG, null));
                LoadingDialog.showSuccessDialog("审核成功", new LoadingDialog.ILoading() {
                    @Override
                    public void onLoadingFinish() {
                        Intent intent = new Intent(mContext, CompletedActivity.class);
                        intent.putExtra("money", orderBean.reward);
                        intent.putExtra("taskSubmit", statusResultBean.data);
                        mContext.startActivity(intent);
                        // Polling stops when the success dialog finishes, just before the screen
                        // closes.
                        requestHandler.removeCallbacksAndMessages(null);
                        finish();
                    }
                });
            } else if (statusResultBean.code == 205001) {
                // An invalid task closes any dialog, shows a toast and stops polling.
                LoadingDialog.cancelDialogForLoading();
                ToastUitl.showLong("任务无效");
                requestHandler.removeCallbacksAndMessages(null);
            } else if (statusResultBean.code == 205002) {
                final TaskSubmitBean statusBean = statusResultBean.data;
                String status = statusBean.status;
                if ("SHBG".equals(status)) {//审核不过
                    requestHandler.removeCallbacksAndMessages(null);
                    LoadingDialog.showFailedDialog("审核失败", new LoadingDialog.ILoading() {
                        @Override
                        public void onLoadingFinish() {
                            LoadingDialog.showDialogRedButton(MapActivity.this, "审核失败", statusBean.status_name, "重新收集", true, new LoadingDialog.IButtonListener() {
                                @Override
                                public void buttonClick() {
                                    LoadingDialog.cancelDialogForLoading();
                                }
                            });
                        }
                    });
                } else if ("YJS_".equals(status)) {//已结束
                    requestHandler.removeCallbacksAndMessages(null);
                } else if ("YTJ_".equals(status)) {//已提交
                }
            }
        }
    }

    @Override
    public void returnTaskArriveResult(BaseBean baseBean) {
        if (baseBean.code == 0) {//到达已上报，记录下来以免重复上报
            // A reply other than 0 leaves the flag unset, so the next fix inside 200 m reports
            // arrival again.
            ACache.get(MainApplication.getAppContext()).put(orderBean.tid, "true");
        }
    }

    /**
     * True until the first status reply arrives, which returnCheckStateBean treats differently
     * from later replies.
     */
    private boolean isFirstCheckStatus = true;//是否是第一次查询状态
}
