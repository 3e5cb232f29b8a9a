/*
 * Drives the order-listening home screen: it picks which panel to show from the cached real-name
 * and setting data, lists orders kept in the local order table, starts or stops the background
 * location service, and grabs an order on request. ACache entries "realname" and "homeBean" decide
 * the panels. MessageMapJDBCUtil holds the order list and each order's state. Control enters
 * through initView, pull-to-refresh, the presenter's unsolved-order reply and message events. A
 * grab event runs a one-shot location fix and then the grab request, and the reply sets the stored
 * order's final state.
 */
package com.bravanex.juins.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.CompletedOrderActivity;
import com.bravanex.juins.activity.ListenActivity;
import com.bravanex.juins.activity.MapActivity;
import com.bravanex.juins.activity.PrepareDataActivity;
import com.bravanex.juins.activity.RealNameActivity;
import com.bravanex.juins.activity.WalletActivity;
import com.bravanex.juins.activity.adapter.OrderAdapter;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.fragment.contract.ListenFragmentContract;
import com.bravanex.juins.fragment.model.ListenFragmentModel;
import com.bravanex.juins.fragment.presenter.ListenFragmentPresenter;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.service.LocationService;
import com.bravanex.juins.util.MessageMapJDBCUtil;
import com.bravanex.juins.util.MessageMapJDBCUtil.OrderStateType;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonutils.RxPermissionUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.FullyGridLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListenFragment extends BaseFragment<ListenFragmentPresenter, ListenFragmentModel>
        implements ListenFragmentContract.View{
    public static final String LISTEN_FRAGMENT_TAG = "ListenFragment";
    /**
     * Request code sent with the real-name screen started from onViewClicked.
     */
    private static final int REAL_NAME_CODE = 100;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ry_container)
    RecyclerView ryContainer;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_real)
    LinearLayout llReal;
    @BindView(R.id.pull_to_refresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_completed)
    LinearLayout llCompleted;

    /**
     * Stays false until the first initInformationAndView call ends, so that first call skips
     * loadData and every later call reloads the list.
     */
    private boolean isNotFirstRequest;
    /**
     * One adapter is reused across reloads; resetItems swaps its rows and it is set on the
     * RecyclerView again each time the list is shown.
     */
    private OrderAdapter orderAdapter = new OrderAdapter();

    private boolean hasShowUpdate;

    //Presenter,相当于C
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    //设置布局
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main;
    }

    //重写initView
    @Override
    protected void initView() {
        // Runs before the unsolved-order request, so on this first pass only the panels and
        // location are handled, and isNotFirstRequest turns true here.
        initInformationAndView();
        // The presenter answers through returnUnsolvedOrderBean, which either stores a new order
        // or draws the stored list.
        mPresenter.unsolvedOrderRequest();
        // A one-column grid that shows every row. Nested scrolling is turned off so the outer
        // ScrollView does all the scrolling.
        ryContainer.setLayoutManager(new FullyGridLayoutManager(mContext, 1));//完全显示的GridLayoutManager,设置
        ryContainer.setNestedScrollingEnabled(false);
        //根据实名和设置状态显示布局
        judgeRealOrSettingOrData();

        //设置下拉刷新
        pullToRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when scrollView is at its top. The scroll view is
                // tested instead of the frame's content because the list scrolls inside it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            // initInformationAndView sees isRefreshing as true at this point and calls
            // refreshComplete at once, so the header closes before the reload work runs.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //重新获取
                initInformationAndView();
            }
        });


    }
    /**
     * Maps the cached state to one of three layouts. An empty realname shows the real-name panel.
     * A realname with a nonzero power hides both panels. A realname with power 0 or no setting
     * shows the setting panel. The homeBean entry must be in the cache, because it is cast and
     * dereferenced without a check.
     */
    private void judgeRealOrSettingOrData() {
        //2.先判断是否实名
        String realname = ACache.get(MainApplication.getAppContext()).getAsString("realname");
        //3.判断是否设置了
        HomeBean.SettingBean settingBean = ((HomeBean) ACache.get(MainApplication.getAppContext())
                .getAsObject("homeBean")).setting;
        // An empty or null realname decides the layout whatever the setting holds.
        if (TextUtils.isEmpty(realname)) {
            //显示实名布局
            llReal.setVisibility(View.VISIBLE);
            llSetting.setVisibility(View.GONE);
        } else {
            if (settingBean != null) {
                // Any nonzero power, for example 1 or 2, counts as set up. Only 0 sends the user
                // to the setting panel.
                if (settingBean.power != 0) {
                    llReal.setVisibility(View.GONE);
                    llSetting.setVisibility(View.GONE);
                } else {
                    llReal.setVisibility(View.GONE);
                    llSetting.setVisibility(View.VISIBLE);
                }
            } else {
                //显示未设置布局
                llReal.setVisibility(View.GONE);
                llSetting.setVisibility(View.VISIBLE);
            }
        }
    }

    //从数据库加载订单列表
    private void loadData() {
        ArrayList<OrderBean> orderList = MessageMapJDBCUtil.getInstance().getOrderList();
        // A null or empty list takes the else branch, which hides the RecyclerView.
        if (orderList != null && orderList.size() > 0) {
            llLoading.setVisibility(View.GONE);
            ryContainer.setVisibility(View.VISIBLE);

            // Rows are replaced before the adapter is attached, so the view draws the new list
            // straight away.
            orderAdapter.resetItems(orderList);
            ryContainer.setAdapter(orderAdapter);
        } else {
            //判断如果是开始了，就显示加载中
            HomeBean homeBean = (HomeBean) ACache.get(MainApplication.getAppContext()).getAsObject("homeBean");
            HomeBean.SettingBean setting = homeBean.setting;
            // Only a power of exactly 1 shows the loading indicator, while
            // judgeRealOrSettingOrData treats any nonzero power as set up.
            if (setting != null && setting.power == 1) {
                llLoading.setVisibility(View.VISIBLE);
            } else {
                llLoading.setVisibility(View.GONE);
            }
            ryContainer.setVisibility(View.GONE);
        }
    }
        /**
         * Handles clicks forwarded by the view binding for the four panels. The setting, wallet
         * and completed panels open their screens directly. The real-name panel is started for a
         * result with REAL_NAME_CODE and a "type" extra of "ListenFragment".
         */
        @OnClick({R.id.ll_setting, R.id.ll_real,R.id.ll_wallet,R.id.ll_completed})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ll_setting:
                    startActivity(ListenActivity.class);
                    break;
                case R.id.ll_real:
                    Intent intent = new Intent(getActivity(), RealNameActivity.class);
                    intent.putExtra("type","ListenFragment");
                    startActivityForResult(intent,REAL_NAME_CODE);
                    break;
                case R.id.ll_wallet:
                    startActivity(WalletActivity.class);
                break;
                case R.id.ll_completed:
                    startActivity(CompletedOrderActivity.class);
                    break;
            }
        }

        @Override
        public void showLoading(String message) {

        }

        @Override
        public void stopLoading() {

        }

        @Override
        public void showErrorTip(String msg) {
            // Closes a pull-to-refresh header left open by a failed request. No error text is
            // shown from here.
            if (pullToRefreshLayout.isRefreshing()) {
                pullToRefreshLayout.refreshComplete();
            }
        }

        @Override
        protected void initData() {

        }

    /**
     * Shared refresh path used by initView, pull-to-refresh and the LISTEN_TYPE and prepare-data
     * events. It closes any open refresh header, asks for the location service, sets the panels,
     * and reloads the list on every call after the first.
     */
    public void initInformationAndView() {
            if (pullToRefreshLayout.isRefreshing()) {
                pullToRefreshLayout.refreshComplete();
            }
            // startLocationService does not read its argument and always asks locationPrecise to
            // start the service if it is not already running.
            startLocationService(0);
            judgeRealOrSettingOrData();
            if (isNotFirstRequest) {
                loadData();
            }
            isNotFirstRequest = true;
        }


        /**
         * On code 0, each stored order still UN_HANDLE is first marked FINISHED, and then the
         * reply's order is saved as UN_HANDLE. For example, with stored A (UN_HANDLE) and B
         * (GRABBING) and reply C, A becomes FINISHED, B is left alone and C is saved. This branch
         * does not redraw the list. Any other code draws the stored list the same way loadData
         * does.
         */
        @Override
        public void returnUnsolvedOrderBean(BaseBean<OrderBean> bean) {
            //获取数据库中,是否包含该任务。不包含的话，直接添加
            ArrayList<OrderBean> orderList = MessageMapJDBCUtil.getInstance().getOrderList();
            if (bean.code == 0) {
                OrderBean orderBean = bean.data;
                // With an empty table there is nothing to retire, and both branches end in the
                // same save.
                if (orderList.size() == 0) {
                    //插入数据库
                    orderBean.isIng = OrderStateType.UN_HANDLE;
                    MessageMapJDBCUtil.getInstance().saveOrder(JsonUtils.toJson(orderBean));
                } else {
                    for (OrderBean element : orderList) {
                        //原始已经保存了数据，则需要遍历
                        if (element.isIng == OrderStateType.UN_HANDLE) {
                            MessageMapJDBCUtil.getInstance().changeOrderState(element.tid, OrderStateType.FINISHED);
                        }
                    }
                    orderBean.isIng = OrderStateType.UN_HANDLE;
                    MessageMapJDBCUtil.getInstance().saveOrder(JsonUtils.toJson(orderBean));
                }
            } else {
                //显示加载中，设置不可见
                if (orderList != null && orderList.size() > 0) {
                    llLoading.setVisibility(View.GONE);
                    ryContainer.setVisibility(View.VISIBLE);

                    orderAdapter.resetItems(orderList);
                    ryContainer.setAdapter(orderAdapter);
                } else {
                    //判断如果是开始了，就显示加载中
                    HomeBean homeBean = (HomeBean) ACache.get(MainApplication.getAppContext()).getAsObject("homeBean");
                    HomeBean.SettingBean setting = homeBean.setting;
                    if (setting != null && setting.power == 1) {
                        llLoading.setVisibility(View.VISIBLE);
                    } else {
                        llLoading.setVisibility(View.GONE);
                    }
                    ryContainer.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 初始化定位
         */
        private void startLocationService(int aim) {
            //请求定位能力
            locationPrecise(1);
        }


        /**
         * 定位权限
         *
         * @param aim 0:结束   1:开始
         */
        private void locationPrecise(int aim) {
            // LocationService.isRunning limits both directions: a service is stopped only while
            // running and started only while stopped. Any other pairing, such as aim 1 while
            // running or aim 0 while stopped, does nothing.
            boolean isStart = LocationService.isRunning;
            //当获取状态为关闭时，不开启定位
            if (aim == 0 && isStart) {
                Intent intent = new Intent(mContext, LocationService.class);
                mContext.stopService(intent);
            } else if (aim == 1 && !isStart) {
                // The callback is registered before requestPermissions, so the result of that
                // check is delivered here.
                RxPermissionUtil.setIPermission(new RxPermissionUtil.IPermission() {
                    @Override
                    public void permissionSuccess() {
                        //有权限
                        mContext.startService(new Intent(mContext, LocationService.class));
                    }

                    @Override
                    public void permissionFail() {
                        ToastUitl.showLong("暂无法获取当前位置，请到设置中开启定位权限");
                    }
                });
                // The permission result reaches the callback registered just above. On success the
                // service is started with an explicit intent.
                RxPermissionUtil.requestPermissions(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.CHANGE_WIFI_STATE);

            }
        }

        /**
         * Dispatches on the event's messageType string. Each branch re-runs only the part of the
         * screen that the event affects.
         */
        @Override
        public void handleMessageEvent(BaseMessageEvent event) {
            //粘性事件处理
            //刷新数据
            if (OrderAdapter.ORDER_ADAPTER_TYPE.equals(event.messageType)) {
                // The adapter signalled a change, so the list is rebuilt from the order table.
                loadData();
            } else if (OrderAdapter.ORDER_ADAPTER_TYPE_NOW_LOCATION_EMPTY.equals(event.messageType)) {
                // The adapter has no current location for this grab, so a fresh fix is taken
                // before sending the request.
                grabOrderLocation(event);
            } else if (ListenActivity.LISTEN_TYPE.equals(event.messageType)) {
                // Settings changed, so the panels, location and list are all refreshed.
                initInformationAndView();
            } else if (RealNameActivity.REAL_NAME_ACTIVITY_TAG.equals(event.messageType)) {
                // Only the real-name state changed, so only the panels are re-evaluated.
                judgeRealOrSettingOrData();
            } else if (PrepareDataActivity.PREPARE_DATA_ACTIVITY_SUCCESS_TAG.equals(event.messageType)) {
                // The list is loaded here, and initInformationAndView loads it again on every call
                // after the first.
                loadData();
                //重新获取基础配置类
                initInformationAndView();
            } else if ("com.jaydenxiao.common.commonutils.AppUtils.App_isActive".equals(event.messageType)) {
                //应用回到前台，已有设置时触发定位
                HomeBean homebean = (HomeBean) ACache.get(MainApplication.getAppContext()).getAsObject("homeBean");
                // Any saved setting is enough to request the service in the foreground. power and
                // acc_power are not checked here.
                if (homebean.setting != null) {
                    startLocationService(1);
                }
            } else if ("com.jaydenxiao.common.commonutils.AppUtils.App_is_not_Active".equals(event.messageType)) {
                //应用退到后台，未设置或未开启后台接单时停止定位
                HomeBean homebean = (HomeBean) ACache.get(MainApplication.getAppContext()).getAsObject("homeBean");
                // The null check runs first, so acc_power is read only when a setting exists.
                if (homebean.setting == null || homebean.setting.acc_power == 0) {
                    //停止定位
                    locationPrecise(0);
                }
            }

        }

        /**
         * The event's payload must be an OrderBean, since it is cast without a check. After
         * permission is granted, one high-accuracy fix is taken and passed to grabOrder. A denied
         * permission only shows a toast, and the order's state is left unchanged.
         */
        private void grabOrderLocation(final BaseMessageEvent event) {
            //抢单任务
            final OrderBean orderBean = (OrderBean) event.t;
            // The callback is registered before requestPermissions, the same as in
            // locationPrecise, so the grant result reaches this grab.
            RxPermissionUtil.setIPermission(new RxPermissionUtil.IPermission() {

                @Override
                public void permissionSuccess() {
                    //定义一个AMapLocationClient，参数内为Context
                    final AMapLocationClient mLocationClient = new AMapLocationClient(MainApplication.getAppContext());
                    //定义高德定位选项的AMapLocationClientOption对象
                    AMapLocationClientOption option = new AMapLocationClientOption();
                    //设置定位模式为高精度模式
                    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    // 只定位一次
                    option.setOnceLocation(true);
                    // The one-shot, high-accuracy option is applied before the listener is set and
                    // the location is started.
                    mLocationClient.setLocationOption(option);
                    // 设置定位监听
                    mLocationClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // The one fix is taken, so the client is released. A null callback
                            // value is ignored.
                            mLocationClient.onDestroy();
                            // A fix with an error code is only logged. No grab request is sent and
                            // the order keeps its stored state.
                            if (aMapLocation != null) {
                                if (aMapLocation.getErrorCode() == 0) {
                                    //利用获取到的定位信息
                                    // The fix is kept on LocationService so other readers see this
                                    // latest location.
                                    LocationService.nowLocation = aMapLocation.getLongitude() + " " + aMapLocation.getLatitude();
                                    //抢单
                                    grabOrder(orderBean, LocationService.nowLocation);
                                } else {
                                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                                    Log.e("AmapError", "location Error, ErrCode:"
                                            + aMapLocation.getErrorCode() + ", errInfo:"
                                            + aMapLocation.getErrorInfo());
                                }
                            }
                        }
                    });
                    //启动定位
                    mLocationClient.startLocation();
                }

                @Override
                public void permissionFail() {
                    ToastUitl.showLong("暂无法获取当前位置，请到设置中开启定位权限");
                }
            });
            // Same permission set as locationPrecise, so a grant given there also covers this
            // request.
            RxPermissionUtil.requestPermissions(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.CHANGE_WIFI_STATE);
        }



        //请求抢单接口
        private void grabOrder(final OrderBean orderBean, String point) {
            //先改数据库状态。有问题再回滚
            MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.GRABBING);
            //multipartBody
            MultipartBody multipartBody = RequestBodyUtil.retrunMultipartBody()
                    .addFormDataPart("tid", orderBean.tid)
                    .addFormDataPart("point", point)
                    .build();
            // The order is already GRABBING when this runs, and each outcome below replaces that
            // state. The point is sent as "longitude latitude", for example "116.39 39.91". The
            // call runs on the io scheduler and its result arrives on the main thread, where the
            // toasts and startActivity happen.
            ApiImp.get(MainApplication.getAppContext()).grabOrder(multipartBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean>() {
                        // Nothing is done on completion, because onNext and onError already set
                        // the order's state.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure puts the order back to UN_GRAB.
                            MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.UN_GRAB);
                        }

                        @Override
                        public void onNext(BaseBean bean) {
                            // Result codes map as follows: 0 sets UN_HANDLE and opens MapActivity;
                            // 207005, 207002, 207004 and any other code set UN_GRAB; 207003 and
                            // 207001 set FINISHED.
                            if (bean.code == 0) {
                                ToastUitl.showLong("抢单成功，请快去处理吧");
                                //修改数据库里的状态
                                MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.UN_HANDLE);
                                //启动地图界面
                                Intent intent = new Intent(mContext, MapActivity.class);
                                // The whole grabbed order goes to MapActivity under the key
                                // "grab_order_bean".
                                intent.putExtra("grab_order_bean", orderBean);
                                mContext.startActivity(intent);
                            } else if (bean.code == 207005) {
                                ToastUitl.showLong("请先处理正在进行的任务");
                                //记录为未抢
                                MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.UN_GRAB);
                            } else if (bean.code == 207003) {
                                ToastUitl.showLong("您来晚了，该单已被抢走");
                                MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.FINISHED);
                            } else if (bean.code == 207001) {
                                ToastUitl.showLong("任务ID无效");
                                MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.FINISHED);
                            } else if (bean.code == 207002) {
                                ToastUitl.showLong("坐标无效");
                                //记录为未抢
                                MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.UN_GRAB);
                            } else {
                                ToastUitl.showLong("抢单失败，请重试");
                                //记录为未抢
                                MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, OrderStateType.UN_GRAB);
                            }
                        }
                    });
        }

}
