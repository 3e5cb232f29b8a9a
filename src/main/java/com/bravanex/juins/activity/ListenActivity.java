/*
 * Shows and saves the order-listening settings: a power switch, a precise-location switch, a
 * resident address and a list of start/end time rows. initData fills the screen from the HomeBean
 * cached under "homeBean", then checks for a cached real name and blocks the screen with a dialog
 * until one exists. Time rows are edited through two chained pickers, start then end, with isAdd
 * deciding whether the picked pair is appended or written over the row at updatePosition.
 * Submitting sends a multipart form to the presenter, and on result code 0
 * returnUpdateSettingResult writes the same values back into the cache, posts an event and closes.
 */
package com.bravanex.juins.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bigkoo.pickerview.TimePickerView;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.adapter.OrderTimeAdapter;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.contract.ListenContract;
import com.bravanex.juins.activity.model.ListenModel;
import com.bravanex.juins.activity.presenter.ListenPresenter;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.RxPermissionUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.suke.widget.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class ListenActivity extends BaseActivity<ListenPresenter, ListenModel> implements ListenContract.View {
    /**
     * Event type posted with the switch state after a successful save; receivers compare
     * messageType against it.
     */
    public static final String LISTEN_TYPE = "com.bravanex.juins.activity.ListenActivity";
    /**
     * Request code for RealNameActivity; onActivityResult rechecks the real name only when this
     * code comes back with RESULT_OK.
     */
    private static final int REAL_NAME_CODE = 100;
    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.precise_location_switch)
    SwitchButton preciseSwitchButton;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_bounds)
    TextView tvBounds;
    @BindView(R.id.ll_bounds)
    LinearLayout llBounds;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.listView)
    SwipeMenuListView mListView;
    @BindView(R.id.iv_setting_time)
    ImageView ivSettingTime;
    /**
     * Setting read from the cache in initData; null when the cached HomeBean has none, which
     * leaves switches, rows and address at their layout defaults.
     */
    private HomeBean.SettingBean mSettingBean;

    private ACache mACache;
    /**
     * Resident location, set from the cached point or from a PoiSelectActivity event; submit sends
     * nothing while it is null.
     */
    private PoiItem poiItem;
    private TimePickerView startTimePicker, endTimePicker;
    private OrderTimeAdapter mAdapter;
    /**
     * Single Calendar reused by getTime(String), so every parsed time is returned in this same
     * object.
     */
    private Calendar mCalendar;
    private String startTime, endTime;
    /**
     * Time rows, each a two-element array of start and end; handed to the adapter in initData and
     * changed in place by add, update and swipe-delete, each followed by notifyData.
     */
    private List<String[]> mData;
    /**
     * Row that updateOrderTime rewrites; set by the list's item click.
     */
    private int updatePosition;
    /**
     * True after the add icon, false after a row tap; read by the end picker to choose
     * addOrderTime or updateOrderTime.
     */
    private boolean isAdd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen;
    }

    /**
     * Uses mAdapter after reading the cache, so it relies on initView having already created it.
     */
    @Override
    public void initData() {
        mData = new ArrayList<>();
        mACache = ACache.get(this);
        // The cast assumes a HomeBean is cached under "homeBean"; a missing entry would fail
        // before any field is read.
        mSettingBean = ((HomeBean) mACache.getAsObject("homeBean")).setting;
        if (mSettingBean != null) {
            if (mSettingBean.power == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
            preciseSwitchButton.setChecked(mSettingBean.acc_power == 1);
            // Each cached inner list becomes one row, its first entry the start and its second the
            // end; an inner list with a single entry leaves the end null.
            if (mSettingBean.time != null && mSettingBean.time.size()!=0) {
                List<List<String>> time = mSettingBean.time;
                for (int i=0;i<time.size();i++) {
                    String[] strings = new String[2];
                    List<String> l = time.get(i);
                    for (int j=0;j<l.size();j++) {
                        strings[j] = l.get(j);
                    }
                    mData.add(strings);
                }

            } else if (mSettingBean.time != null && mSettingBean.time.size() == 0) {
                // A present but empty list is shown as one row from 0:00 to 24:00; a null list
                // leaves mData empty.
                String[] strings = new String[2];
                strings[0] = "0:00";
                strings[1] = "24:00";
                mData.add(strings);
            }
            tvAddress.setText(mSettingBean.address);
            try {
                if (!TextUtils.isEmpty(mSettingBean.point)) {
                    // point is stored as "longitude latitude"
                    String[] split = mSettingBean.point.split(" ");
                    String lon = split[0];
                    String lat = split[1];
                    // LatLonPoint takes latitude first, so the two halves go in reverse of their
                    // stored order: "116.4 39.9" gives latitude 39.9, longitude 116.4.
                    LatLonPoint latlng = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon));
                    poiItem = new PoiItem("1", latlng, mSettingBean.address, mSettingBean.address);
                }
            } catch (Exception e) {
                // A point without a space or with a non-number half lands here, leaving poiItem
                // null, so submit refuses until an address is picked.
                e.printStackTrace();
            }
        }
        mAdapter.setData(mData);
        mCalendar = Calendar.getInstance();
        isRealName();
    }
    private String mRealName;
    private Dialog mDialog;
    /**
     * With no cached real name, shows a two-button dialog: cancel closes the dialog and the
     * activity, confirm opens RealNameActivity for a result. When a name is found, any dialog
     * still showing from an earlier check is cancelled, which is how a successful return from
     * RealNameActivity dismisses it.
     */
    private void isRealName() {
        mRealName = ACache.get(MainApplication.getAppContext()).getAsString("realname");
        if (TextUtils.isEmpty(mRealName)) {
             mDialog = LoadingDialog.showDialog2Button(ListenActivity.this, "您未实名认证", "未实名认证将无法设置听单选项，请点击确认去实名认证", "取消", "确认", false, new LoadingDialog.I2ButtonListener() {
                @Override
                public void cancelButtonClick() {
                    LoadingDialog.cancelDialogForLoading();
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                    finish();
                }

                @Override
                public void confirmButtonClick() {
                    Intent realName=new Intent(ListenActivity.this, RealNameActivity.class);
                    realName.putExtra("type","Listen");
                    startActivityForResult(realName,REAL_NAME_CODE);
                }
            });
        } else {
            if (mDialog!=null)
            mDialog.cancel();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REAL_NAME_CODE&&resultCode==RESULT_OK) {
            isRealName();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    /**
     * Builds the adapter, list handlers and both pickers. The start picker's listener opens the
     * end picker, and the end picker's listener reads the startTime the start picker set, so one
     * selection passes through both in that order.
     */
    @Override
    public void initView() {
        mAdapter = new OrderTimeAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap edits that row: both pickers are preset to its times and the start
                // picker opens.
                isAdd = false;
                updatePosition = position;
                String[] strings = mAdapter.getItem(position);
                startTimePicker.setDate(getTime(strings[0]));
                endTimePicker.setDate(getTime(strings[1]));
                startTimePicker.show();
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // One red item 120 pixels wide; being the only item added, it is always index 0 in
                // the click listener below.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
                deleteItem.setWidth(120);
                deleteItem.setIcon(R.mipmap.ic_time_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (index == 0) {
                    // The row is removed from mData itself; the adapter is only told to refresh.
                    mData.remove(position);
                    mAdapter.notifyData();
                }
                return false;
            }
        });
        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightSecondClick() {

            }
        });
        normalTitleBar.setTitleText("听单设置");

        startTimePicker = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, boolean isClearClick) {
                // A clear click is stored as 24:00, the same end-of-day value initData uses for an
                // empty list.
                if (isClearClick) {
                    startTime = "24:00";
                } else {
                    startTime = getTime(date);
                }
                endTimePicker.show();
            }
        }).setTitleText("开始接单时间")
                .setType(TimePickerView.Type.HOURS_MINS)
                .setLabel("", "", "", "小时", "分", "")
                .setDividerColor(Color.GRAY)
                .setContentSize(20)
                .build();
        endTimePicker = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, boolean isClearClick) {
                if (isClearClick) {
                    endTime = "24:00";
                } else {
                    endTime = getTime(date);
                }

                // Removing the colon turns each time into an hhmm number that orders like the
                // clock: 9:30 gives 930 and 24:00 gives 2400. For 22:00 to 06:00 the count is 600
                // - 2200 = -1600 and is rejected, as are equal times with count 0; the row is then
                // left untouched.
                int start = Integer.parseInt(startTime.replace(":", ""));
                int end = Integer.parseInt(endTime.replace(":", ""));
                int count = end - start;
                if (count <= 0) {
                    Toast.makeText(mContext, "结束时间早于开始时间，请重新设置！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isAdd) {
                    addOrderTime();
                } else {
                    updateOrderTime();
                }
            }
        }).setTitleText("结束接单时间")
                .setType(TimePickerView.Type.HOURS_MINS)
                .setLabel("", "", "", "小时", "分", "")
                .setDividerColor(Color.GRAY)
                .setContentSize(20)
                .build();
        // The adapter reports an exceeded row count through this listener; the activity only logs
        // and shows a toast that at most three periods can be set.
        mAdapter.setOnOrderTimeCountExceedListener(new OrderTimeAdapter.OnOrderTimeCountExceedListener() {
            @Override
            public void OrderTimeCountExceed() {
                LogUtils.logd("超过数量了");
                Toast.makeText(mContext, "最多设置三个时间段", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void addSuccess() {
                LogUtils.logd("添加成功");
            }
        });
    }

    /**
     * Formats with a 24-hour, zero-padded pattern, so 9:05 in the evening becomes "21:05".
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * Parses an H:mm string into the shared mCalendar and returns that same instance, not a new
     * one; null or empty input, and text that fails to parse, return null.
     */
    private Calendar getTime(String str) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date parse;
        if (str != null && !"".equals(str)) {
            try {
                parse = format.parse(str);
                mCalendar.setTime(parse);
                return mCalendar;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Receives all six bound clicks; the ll_bounds case does nothing.
     */
    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.ll_bounds, R.id.ll_address, R.id.bt_submit, R.id.iv_setting_time})
    public void onViewClicked(View view) {
        MultipartBody.Builder builder;
        switch (view.getId()) {
            case R.id.ll_start_time:
                startTimePicker.show();
                break;
            case R.id.ll_end_time:
                // The end is checked against a start, so with none chosen yet the start comes first.
                if (startTime == null) {
                    startTimePicker.show();
                } else {
                    endTimePicker.show();
                }
                break;
            case R.id.ll_bounds:

                break;
            case R.id.ll_address:
                RxPermissionUtil.setIPermission(new RxPermissionUtil.IPermission() {
                    @Override
                    public void permissionSuccess() {
                        // With a saved point that parses, the picker opens with it as a LatLng,
                        // latitude first; otherwise, or if parsing throws, it opens with no extra.
                        if (mSettingBean != null && !TextUtils.isEmpty(mSettingBean.point)) {
                            Intent intent = new Intent(mContext, PoiSelectActivity.class);
                            try {
                                String[] point = mSettingBean.point.split(" ");
                                String lon = point[0];
                                String lat = point[1];
                                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                                intent.putExtra("LatLngPoint", latLng);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                startActivity(PoiSelectActivity.class);
                            }
                        } else {
                            startActivity(PoiSelectActivity.class);
                        }
                    }

                    @Override
                    public void permissionFail() {
                        ToastUitl.showLong("请到设置中开启定位权限");
                    }
                });
                RxPermissionUtil.requestPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.CHANGE_WIFI_STATE);
                break;
            case R.id.bt_submit:
                // power, acc_power and address are added before the poiItem check, but the early
                // return discards the builder, so no request goes out without a location.
                builder = RequestBodyUtil.retrunMultipartBody();
                builder.addFormDataPart("power", switchButton.isChecked() ? "1" : "0")
                        .addFormDataPart("acc_power", preciseSwitchButton.isChecked() ? "1" : "0")
                        .addFormDataPart("address", tvAddress.getText().toString());
                 if (poiItem == null) {
                    ToastUitl.showShort("未设置常驻地址！");
                    return;
                }
                // Longitude first with one space, the same layout initData and the address click
                // split.
                builder.addFormDataPart("point", poiItem.getLatLonPoint().getLongitude() + " " + poiItem.getLatLonPoint().getLatitude());

                // One "time[]" part per row in mData, its own "start,end", as initData reads back.
                for (int i=0;i< mData.size();i++) {
                    builder.addFormDataPart("time[]", mData.get(i)[0] + "," + mData.get(i)[1]);
                }
                MultipartBody requestBody = builder.build();
                mPresenter.getUpdateSettingRequest(requestBody);
                break;
            case R.id.iv_setting_time:
                // Add mode, so the end picker appends a new row instead of rewriting
                // updatePosition.
                isAdd = true;
                startTimePicker.setDate(null);
                endTimePicker.setDate(null);
                startTimePicker.show();
                break;
        }

    }

    /**
     * Takes the location chosen in PoiSelectActivity; the screen shows the POI's title, while
     * submit sends its coordinates.
     */
    @Override
    public void handleMessageEvent(BaseMessageEvent baseMessageEvent) {
        if (PoiSelectActivity.POI_SELECT_ACTIVITY_KEY.equals(baseMessageEvent.messageType)) {
            poiItem = (PoiItem) baseMessageEvent.t;
            tvAddress.setText(poiItem.getTitle());
        }
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog(title);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnSettingBean(BaseBean baseBean) {
    }

    /**
     * Only code 0 is acted on; any other code leaves the cache and the screen as they are.
     */
    @Override
    public void returnUpdateSettingResult(BaseBean baseBean) {
        if (baseBean.code == 0) {
            // The saved values are written back into the cached setting, which initData reads
            // on the next visit.
            HomeBean homeBean = (HomeBean) mACache.getAsObject("homeBean");
            // Creates the setting when the cached bean had none, the same case in which initData
            // left the defaults.
            if (homeBean.setting == null) {
                homeBean.setting = new HomeBean.SettingBean();
            }
            if (switchButton.isChecked()) {
                homeBean.setting.power=1;
            } else {
                homeBean.setting.power=0;
            }
            homeBean.setting.acc_power = preciseSwitchButton.isChecked() ? 1 : 0;
            homeBean.setting.address = tvAddress.getText().toString();
            homeBean.setting.point = poiItem.getLatLonPoint().getLongitude() + " " + poiItem.getLatLonPoint().getLatitude();
            // time is rebuilt from mData, each row wrapped as a list, so rows deleted on screen
            // are gone from the cache too.
            homeBean.setting.time = new ArrayList<>();
            for (String[] row : mData) {
                homeBean.setting.time.add(Arrays.asList(row));
            }
            mACache.remove("homeBean");
            mACache.put("homeBean", homeBean);
            // Posted once the cache holds the new setting, which the listen tab reads on this event.
            EventBus.getDefault().post(new BaseMessageEvent<>(ListenActivity.LISTEN_TYPE, switchButton.isChecked()));
            finish();
        }
    }

    /**
     * Appends the picked pair as a new row and refreshes; an empty start or end string adds
     * nothing.
     */
    private void addOrderTime() {
        if ("".equals(startTime) || "".equals(endTime)) {

        } else {
            String[] strings = new String[2];
            strings[0] = startTime;
            strings[1] = endTime;
            mData.add(strings);
            mAdapter.notifyData();
        }
    }

    /**
     * Overwrites both entries of the row at updatePosition inside the existing array rather than
     * replacing it; an empty start or end string leaves the row unchanged.
     */
    private void updateOrderTime() {
        if ("".equals(startTime) || "".equals(endTime)) {

        } else {
            mData.get(updatePosition)[0] = startTime;
            mData.get(updatePosition)[1] = endTime;
            mAdapter.notifyData();
        }
    }
}
