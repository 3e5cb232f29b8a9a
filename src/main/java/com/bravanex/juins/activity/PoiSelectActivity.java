/*
 * Lets the user pick a place on a map and returns it over EventBus. The map centres on a point
 * from the intent or on the device location; each time the camera stops, a nearby search around
 * the centre fills the bottom list, and a row reported by the list's adapter event becomes
 * poiItem. A keyword search box queries places in the located city, and picking one of those
 * results moves the camera there, which runs the nearby search again. Confirm, in the title bar or
 * on the confirm view, posts poiItem under POI_SELECT_ACTIVITY_KEY if a row was picked, then
 * closes the screen.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.adapter.PoiKeyResultAdapter;
import com.bravanex.juins.activity.adapter.PointResultAdapter;
import com.bravanex.juins.app.MainApplication;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.DividerItemDecoration;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoiSelectActivity extends BaseActivity implements
    AMap.OnMyLocationChangeListener,
    AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {

  /**
   * Receivers of the chosen place match on this message type.
   */
  public static final String POI_SELECT_ACTIVITY_KEY = "com.bravanex.juins.activity.PoiSelectActivity";
  private AppCompatActivity activity;
  /**
   * 中心经纬度
   */
  private LatLng centerLatLng;
  /**
   * City code from the latest reported location, used to scope keyword searches. It stays unset
   * when the screen opens on an intent point and no location is ever reported.
   */
  private String cityCode;

  private AMap aMap = null;

  private BottomSheetBehavior behavior;

  /**
   * Created on the first nearby result; later results replace its items.
   */
  private PointResultAdapter poiResultAdapter;

  @BindView(R.id.bottom_sheet)
  RelativeLayout bottomSheet;
  @BindView(R.id.rv_poi)
  RecyclerView rvPoi;
  @BindView(R.id.map)
  MapView mapView;
  @BindView(R.id.normalTitleBar)
  NormalTitleBar normalTitleBar;
  @BindView(R.id.fl_map_container)
  RelativeLayout flMapContainer;
  @BindView(R.id.iv_map_location)
  ImageView ivMapLocation;
  @BindView(R.id.iv_map_center)
  View mapCenter;
  @BindView(R.id.search_box)
  SearchBox searchBox;
  @BindView(R.id.rl_search)
  RelativeLayout rlSearch;
  @BindView(R.id.tv_confirm)
  TextView tvConfirm;

  /**
   * The place that confirm posts. It is null until a nearby row is reported, and while it is null
   * confirm posts nothing.
   */
  private PoiItem poiItem;
  private boolean isKeySearch;

  @Override
  public void initView() {
    normalTitleBar.setTitleText("设置常驻地址");
    // The search box's own list shows the keyword results, so it needs a layout manager before any
    // adapter is set.
    searchBox.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    searchBox.mRecyclerView
        .addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The map view receives the saved state and is created before getMap is used, as the map
    // library requires.
    mapView.onCreate(savedInstanceState);
    activity = this;
    if (aMap == null) {
      aMap = mapView.getMap();
    }
    aMap.setOnMyLocationChangeListener(this);
    aMap.setOnCameraChangeListener(this);
    UiSettings settings = aMap.getUiSettings();
    // Rotation and tilt are turned off, so the map stays flat and north-up.
    settings.setRotateGesturesEnabled(false);
    settings.setTiltGesturesEnabled(false);
    //不显示3D楼块
    aMap.showBuildings(false);

    Intent intent = getIntent();
    if (intent != null) {
      // A caller may pass a start point. It becomes the centre, no device location is requested,
      // and the camera moves to it once the window gains focus.
      LatLng latLng = intent.getParcelableExtra("LatLngPoint");
      if (latLng != null) {
        centerLatLng = latLng;
      } else {
        location();
      }
    } else {
      location();
    }

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_poi;
  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void initData() {
    // The list lives in a bottom sheet that can be dragged over the map.
    behavior = BottomSheetBehavior.from(bottomSheet);
    //设置回调
    behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(final View bottomSheet, int newState) {

      }

      @Override
      public void onSlide(final View bottomSheet, float slideOffset) {
        // While the sheet slides, the map's centre point is moved to the midpoint between the
        // map's top and the list's top. This keeps the chosen place inside the visible strip; the
        // numbers are worked in onWindowFocusChanged.
        int[] recyLocation = new int[2];
        rvPoi.getLocationOnScreen(recyLocation);
        int[] mapViewLocation = new int[2];
        mapView.getLocationOnScreen(mapViewLocation);

        int screenWidth = (DisplayUtil.getScreenWidth(MainApplication.getAppContext()));
        aMap.setPointToCenter(screenWidth / 2, recyLocation[1] / 2 - mapViewLocation[1] / 2);
        if (centerLatLng != null) {
          // The camera is re-centred after the centre point moves, so centerLatLng stays under the
          // new pixel centre.
          aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 14));
        }

        int width = mapCenter.getWidth();
        int height = mapCenter.getHeight();

        // The centre marker is centred horizontally, with its bottom edge on that point.
        mapCenter.setX(screenWidth/2 - width / 2);
        mapCenter.setY(recyLocation[1] / 2 - mapViewLocation[1] / 2 - height);
      }
    });
    //设置自定义的状态
    normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
      @Override
      public void leftClick() {
        finish();
      }

      @Override
      public void rightClick() {
        // The title bar's right button confirms in the same way as the confirm view.
        if (poiItem != null) {
          EventBus.getDefault().post(new BaseMessageEvent<PoiItem>(POI_SELECT_ACTIVITY_KEY, poiItem));
        }
        finish();
      }

      @Override
      public void rightSecondClick() {
        // This only opens the box, because toggling a box that is already open would close it.
        boolean searchOpen = searchBox.getSearchOpen();
        if (!searchOpen) {
          openSearch();
        }
      }
    });
  }

  private void openSearch(){
    // The title bar and the search row stay hidden while the search box is open, and
    // onSearchClosed shows them again.
    if(normalTitleBar.getVisibility()==View.VISIBLE){
      normalTitleBar.setVisibility(View.GONE);
    }
    if(rlSearch.getVisibility()==View.VISIBLE){
      rlSearch.setVisibility(View.GONE);
    }
    searchBox.toggleSearch();
    // The listener is set again on every open and replaces the earlier one.
    searchBox.setSearchListener(new SearchBox.SearchListener(){

      @Override
      public void onSearchOpened() {
      }

      @Override
      public void onSearchClosed() {
        if(normalTitleBar.getVisibility()==View.GONE){
          normalTitleBar.setVisibility(View.VISIBLE);
        }
        if(rlSearch.getVisibility()==View.GONE){
          rlSearch.setVisibility(View.VISIBLE);
        }
        //Use this to clear the search data
        RecyclerView.Adapter adapter = searchBox.mRecyclerView.getAdapter();
        // Keyword results are shown through a PoiKeyResultAdapter set in onPoiSearched. Before any
        // keyword result arrives the adapter may be null, and then nothing is cleared.
        if(adapter!=null){
          ((PoiKeyResultAdapter) adapter).clear();
        }
      }

      @Override
      public void onSearchTermChanged(String term) {
        //React to the search term changing
        if (!TextUtils.isEmpty(term)) {
          // Each non-empty change starts a new background search. Emptying the term leaves the
          // last results on screen.
          poiKeySearch(term);
        }
      }

      @Override
      public void onSearch(String searchTerm) {
      }

      @Override
      public void onResultClick(SearchResult result) {

      }

      @Override
      public void onSearchCleared() {

      }

    });
  }

  /**
   * 根据中心点,POI类型，POI的检索范围检索POIS
   *
   * @param latLonPoint
   */
  private void poi_Search(LatLonPoint latLonPoint) {
    // onPoiSearched tells the two searches apart by the result's query: a keyword search has a
    // keyword, this one has none.
    isKeySearch = false;
    // Categories joined with '|'. The nearby search filters by these types around the centre
    // rather than by a word.
    String searchType = "汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|汽车服务|汽车销售|住宿服务|商务住宅|政府机构及社会团体|科教文化服务|金融保险服务|公司企业";
    //PoiType
    PoiSearch.Query query = new PoiSearch.Query("", searchType);
    // Only the first page of 24 results is fetched; no further pages are requested.
    query.setPageSize(24);
    query.setPageNum(0);
    //keyWord表示搜索字符串，
    //第二个参数表示POI搜索类型，二者选填其一，
    //POI搜索类型共分为以下20种：汽车服务|汽车销售|
    //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
    //住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|
    //交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施

    query.requireSubPois(true);//是否获取子POI
    // The bound set next limits results to a 10 000 m radius around the point, sorted by distance.
    PoiSearch poiSearch = new PoiSearch(mContext, query);
    //设置搜索的中心点以及区域
    poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 10000, true));
    poiSearch.setOnPoiSearchListener(this);
    // The search runs in the background, and its results come back to onPoiSearched.
    poiSearch.searchPOIAsyn();

  }

  private void poiKeySearch(String key) {
    //keyWord表示搜索字符串，
    //第二个参数表示POI搜索类型，二者选填其一，
    //POI搜索类型共分为以下20种：汽车服务|汽车销售|
    //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
    //住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|
    //交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施
    //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
    isKeySearch = true;
    // Searches by keyword only, scoped by cityCode from the last reported location, with no bound
    // around the map centre.
    PoiSearch.Query query = new PoiSearch.Query(key, "", cityCode);
    query.setPageSize(24);
    query.setPageNum(0);
    query.requireSubPois(true);//是否获取子POI
    PoiSearch poiSearch = new PoiSearch(mContext, query);
    poiSearch.setOnPoiSearchListener(this);
    poiSearch.searchPOIAsyn();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Positions and sizes are read here because the views have been laid out by the time the
    // window has focus. Example: with the map top at 200 px and the list top at 1000 px on screen,
    // 1000/2 - 200/2 = 400, which is the 600 px midpoint measured inside the map. Each half is
    // rounded down separately, so odd values can lose a pixel.
    if (hasFocus) {
      int[] recyLocation = new int[2];
      rvPoi.getLocationOnScreen(recyLocation);
      int[] mapViewLocation = new int[2];
      mapView.getLocationOnScreen(mapViewLocation);
      int screenWidth = (DisplayUtil.getScreenWidth(MainApplication.getAppContext()));
      // setPointToCenter takes pixels relative to the map view. The centre goes at half the screen
      // width across and at that midpoint down.
      aMap.setPointToCenter(screenWidth / 2, recyLocation[1] / 2 - mapViewLocation[1] / 2);

      int width = mapCenter.getWidth();
      int height = mapCenter.getHeight();

      mapCenter.setX(screenWidth/2 - width / 2);
      mapCenter.setY(recyLocation[1] / 2 - mapViewLocation[1] / 2 - height);
      // This runs after the centre point is set, so the start point lands under the marker.
      if (centerLatLng != null) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 14));
      }
    }
    super.onWindowFocusChanged(hasFocus);

  }

  @Override
  protected void onDestroy() {
    // Destroy is passed on to the map view so that it shuts down together with the activity.
    mapView.onDestroy();
    super.onDestroy();
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
    // Each resume resets the zoom to 14, the same level used when centring on a point.
    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The map saves its state into the same bundle that onCreate later passes to mapView.onCreate.
    mapView.onSaveInstanceState(outState);
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // The map settles on a new centre: the nearby list is searched again around the point under
    // it, and its selected row becomes the item that confirm posts.
    poi_Search(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
  }

  /**
   * Turns on the device location layer, and each reported location arrives in onMyLocationChange.
   * The locate button calls this too, to centre on the device again.
   */
  private void location() {
    MyLocationStyle myLocationStyle;
    myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
    BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_blue);
                /*
                LOCATION_TYPE_SHOW             只定位一次。
                LOCATION_TYPE_LOCATE           只定位一次,且将视角移动到地图中心点。
                LOCATION_TYPE_FOLLOW           连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。
                LOCATION_TYPE_MAP_ROTATE       连续定位、且将视角移动到地图中心点，地图依照设备方向旋转，并且会跟随设备移动。
                LOCATION_TYPE_LOCATION_ROTATE  连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。
                LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER  连续定位、定位点依照设备方向旋转，并且会跟随设备移动。

                */
    myLocationStyle.strokeColor(Color.BLACK);//设置定位蓝点精度圆圈的边框颜色的方法。
    myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置定位蓝点精度圆圈的填充颜色的方法。
    myLocationStyle.strokeWidth(1.0f);//设置定位蓝点精度圆圈的边框宽度的方法。
    myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
    myLocationStyle.myLocationIcon(locationIcon);
    aMap.setMyLocationStyle(myLocationStyle);
    UiSettings settings = aMap.getUiSettings();
    // The map's built-in zoom and locate buttons are hidden, because the screen has its own locate
    // view.
    settings.setZoomControlsEnabled(false);
    settings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
    aMap.setMyLocationEnabled(true);
  }

  @Override
  public void onMyLocationChange(Location location) {
    // The reported location becomes the centre that the sheet and focus handlers keep in view.
    centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    int[] recyLocation = new int[2];
    rvPoi.getLocationOnScreen(recyLocation);
    int[] mapViewLocation = new int[2];
    mapView.getLocationOnScreen(mapViewLocation);

    int screenWidth = (DisplayUtil.getScreenWidth(MainApplication.getAppContext()));
    // The same midpoint placement as in onWindowFocusChanged, repeated here so the centre and
    // marker are placed when the location arrives.
    aMap.setPointToCenter(screenWidth / 2, recyLocation[1] / 2 - mapViewLocation[1] / 2);

    int width = mapCenter.getWidth();
    int height = mapCenter.getHeight();

    mapCenter.setX(screenWidth/2 - width / 2);
    mapCenter.setY(recyLocation[1] / 2 - mapViewLocation[1] / 2 - height);
    // The cast gives access to the city code, which is kept in cityCode for later keyword
    // searches.
    Inner_3dMap_location aMapLoc = (Inner_3dMap_location) location;
    LatLonPoint searchLatlonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
    cityCode = aMapLoc.getCityCode();
    // Nearby places are searched around the location before the camera moves there.
    poi_Search(searchLatlonPoint);
    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
        new LatLng(location.getLatitude(), location.getLongitude()), 14));
  }


  @OnClick({R.id.iv_map_location,R.id.rl_search,R.id.search_box,R.id.tv_confirm})
  public void onViewClicked(View v) {
    // search_box is bound to this method but has no case here, so its clicks reach the default
    // branch and do nothing.
    switch (v.getId()){
      case R.id.iv_map_location:
       location();
       break;
      case R.id.rl_search:
        openSearch();
        break;
      case R.id.tv_confirm:
        //返回
        if(poiItem!=null){
          //发送选中的一条数据
          EventBus.getDefault().post(new BaseMessageEvent<PoiItem>(POI_SELECT_ACTIVITY_KEY, poiItem));
        }
        finish();
        break;
      default:
    }
  }

  @Override
  public void onPoiSearched(PoiResult poiResult, int i) {
    //解析result获取POI信息
    //搜索POI的结果
    if (i == 1000) {
      if (poiResult != null) {
        //判断搜索到的POI信息是否为空
        if(!TextUtils.isEmpty(poiResult.getQuery().getQueryString())){
          //模糊搜索
          List<PoiItem> poiItems = poiResult.getPois();
          // Each keyword result gets a new adapter, which replaces the previous one in the search
          // box list.
          PoiKeyResultAdapter poiKeyResultAdapter = new PoiKeyResultAdapter();
          poiKeyResultAdapter.addItems(poiItems);
          searchBox.mRecyclerView.setAdapter(poiKeyResultAdapter);
          poiItems.clear();
        }else{
          List<PoiItem> poiItems = poiResult.getPois();
          // The layout manager and divider are added only once, on the first nearby result. Adding
          // the divider again would stack a second decoration.
          if(poiResultAdapter==null){
            rvPoi.setLayoutManager(new LinearLayoutManager(mContext));
            rvPoi.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
            poiResultAdapter = new PointResultAdapter();
            poiResultAdapter.addItems(poiItems);
            rvPoi.setAdapter(poiResultAdapter);
            poiItems.clear();
          }else{
            // Later nearby results replace the list's items inside the existing adapter.
            poiResultAdapter.resetItems(poiItems);
          }
        }
      } else {
        ToastUitl.showShort("未找到搜索结果");
      }
    }
  }


  @Override
  public void onPoiItemSearched(PoiItem poiItem, int i) {

  }

  /**
   * 搜索框打开时先关闭搜索框
   */
  @Override
  public void onBackPressed() {
    if(searchBox.getSearchOpen()){
      searchBox.toggleSearch();
    }else{
      super.onBackPressed();
    }
  }

  /**
   * 处理接受的数据
   * @param event
   */
  @Override
  public void handleMessageEvent(BaseMessageEvent event) {
    //根据不同的消息标记处理数据
    if(PoiKeyResultAdapter.POI_KEY_RESULT_TYPE.equals(event.messageType)){
      // Closing the box runs onSearchClosed, which restores the title bar and search row and
      // clears the keyword list.
      searchBox.toggleSearch();
      PoiItem poiItem = (PoiItem)event.t;
      LatLonPoint latlonPoint = poiItem.getLatLonPoint();
      LatLng latLng = new LatLng(latlonPoint.getLatitude(),latlonPoint.getLongitude());
      // A keyword pick becomes the centre the sheet keeps in view. onCameraChangeFinish then
      // lists the places around it, and the row it preselects is what confirm posts.
      centerLatLng = latLng;
      aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }else if(PointResultAdapter.POINT_RESULT_ADAPTER_KEY.equals(event.messageType)){
      // The nearby row that the list reports; confirm posts it.
      this.poiItem = (PoiItem) event.t;

    }
  }

}
