/*
 * Follows a surveyor from grabbing a pushed order through MapActivity: order details, route
 * planning into NavActivity, arrival detection from faked GPS fixes, call and SMS intents, review
 * polling after submission, and cancelling with a cause. grabbed() sets up a logged-in session
 * with a cached homeBean and an order the server dispatched for SITE, and most tests start from
 * it. submitted() extends that to a task awaiting review. The controller kept in opened and the
 * AMapNavi singleton are torn down after each test so positions fed to one test reach no map from
 * another.
 */
package com.bravanex.juins.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.bravanex.juins.Host;
import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.Api;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.service.LocationService;
import com.bravanex.juins.util.MessageMapJDBCUtil;
import com.bravanex.juins.util.RequestBodyUtil;
import com.google.gson.Gson;
import com.jaydenxiao.common.commonutils.ACache;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11 to the site, J12 cancel a survey.
 */
public class MapActivityTest extends ServerTest {

    // The device starts about 1.6 km from the site.
    private static final String SITE = "120.1700 30.2800";
    /**
     * Shared with the app, so arrival markers keyed by order tid can be read here.
     */
    private final ACache cache = ACache.get(MainApplication.getAppContext());
    private final Api api = ApiImp.get(MainApplication.getAppContext());

    // A map left listening would hear the next test's positions.
    private ActivityController<MapActivity> opened;

    /**
     * Pausing before unregistering runs the activity's own pause path, and destroying the
     * navigation singleton gives the next test a fresh instance.
     */
    @After
    public void closeMapAndNavigation() {
        if (opened != null) {
            EventBus.getDefault().unregister(opened.pause().get());
        }
        AMapNavi.getInstance(MainApplication.getAppContext()).destroy();
    }

    /** Posts as the app does and answers the reply's code. */
    private static int post(Observable<? extends BaseBean> call) throws InterruptedException {
        // An array so the lambdas can write to it: -1 means no answer yet, -2 means the call
        // failed, otherwise it holds the reply's code.
        int[] code = {-1};
        call.subscribe(bean -> code[0] = bean.code, error -> code[0] = -2);
        waitFor(() -> code[0] != -1);
        return code[0];
    }

    /** Logs in, lets home cache homeBean, and grabs an order pushed for the site as the app posts it. */
    private OrderBean grabbed() throws Exception {
        // Host.allow() runs before any activity is built.
        Host.allow();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.et_phone, "13800000002");
        type(login.getWindow().getDecorView(), R.id.et_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
        // Home has to load once so the later screens find homeBean in the cache; the test waits
        // until it appears.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> cache.getAsObject("homeBean") != null);
        // The same JSON is pushed to the app, which stores it locally, and parsed here so the test
        // knows the tid.
        String json = server.dispatch("13800000002", SITE);
        Host.push(json);
        OrderBean order = new Gson().fromJson(json, OrderBean.class);
        // The grab is posted from the starting fix, about 1.6 km from SITE, and must succeed with
        // code 0.
        assertEquals(0, post(api.grabOrder(RequestBodyUtil.retrunMultipartBody()
                .addFormDataPart("tid", order.tid).addFormDataPart("point", "120.1552 30.2741").build())));
        return order;
    }

    private MapActivity map(OrderBean order) throws InterruptedException {
        // Kept in opened so the @After step can unregister this map from EventBus.
        opened = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("grab_order_bean", order)).setup();
        // Gives the map's setup work 300 ms of looper time before any assertions.
        runFor(300);
        return opened.get();
    }

    /** Waits for the dialog with this title (or loading text) to show. */
    private static Dialog dialog(String title) throws InterruptedException {
        // Both the title view and the loading-message view are tried, so confirm dialogs and
        // loading dialogs can be matched by one text.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) return false;
            TextView text = dialog.findViewById(R.id.tv_dialog_title);
            text = text != null ? text : dialog.findViewById(R.id.tv_loading_msg);
            return text != null && title.equals(text.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    private static long arrivals() {
        // Counts request lines from the okhttp log tag in HttpLoggingInterceptor's "--> POST"
        // form, so each arrive report sent counts once whatever its reply.
        return ShadowLog.getLogsForTag("okhttp").stream().filter(log -> log.msg.startsWith("--> POST") && log.msg.contains("task/arrive")).count();
    }

    @Test
    public void aGrabbedOrderShowsItsDetailsAndGuidanceFromNavActivitySpeaksAndReportsArrival() throws Exception {
        OrderBean order = grabbed();
        // The first fix is the grab point, so the map opens well outside the arrival radius.
        Host.gps(120.1552, 30.2741);
        MapActivity map = map(order);
        assertEquals("张伟", ((TextView) map.findViewById(R.id.tv_custom_name)).getText().toString());
        assertEquals("浙江省杭州市上城区庆春路与延安路交叉口", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.VISIBLE, map.findViewById(R.id.bt_prepare_file).getVisibility());

        map.findViewById(R.id.iv_bike).performClick();
        // The route-planned confirm dialog's button is what starts NavActivity.
        dialog("路线规划成功").findViewById(R.id.bt_confirm).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(NavActivity.class.getName(), next.getComponent().getClassName());
        NavActivity nav = Robolectric.buildActivity(NavActivity.class, next).setup().get();
        runFor(100);
        // From this fix the site is about 96 m east and 56 m north, roughly 111 m away, which is
        // the distance spoken and close enough to mark arrival.
        Host.gps(120.1690, 30.2795);
        runFor(100);
        assertEquals("距离目的地还有111米", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Arrival is recorded as the string "true" under the order's tid, and the map then shows
        // the green prepare button.
        waitFor(() -> "true".equals(cache.getAsString(order.tid)));
        assertEquals(View.VISIBLE, map.findViewById(R.id.bt_prepare_file_green).getVisibility());
        // About 11 m from the site, which closes navigation.
        Host.gps(120.1700, 30.2801);
        runFor(100);
        assertTrue(nav.isFinishing());
    }

    @Test
    public void callMessageAndCustomerServiceOpenTheDiallerAndSms() throws Exception {
        MapActivity map = map(grabbed());
        map.findViewById(R.id.iv_call).performClick();
        // The call dialog is titled with the customer's number, and confirming starts a tel:
        // intent for it.
        dialog("13900000001").findViewById(R.id.bt_confirm).performClick();
        assertEquals("tel:13900000001", shadowOf(map).getNextStartedActivity().getDataString());
        // Lets the looper run so the next tap is taken.
        runFor(10);
        map.findViewById(R.id.iv_message).performClick();
        Intent sms = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());
        map.findViewById(R.id.tv_bar_right).performClick();
        // The bar's right button offers a different, fixed number, dialled with ACTION_CALL.
        dialog("057188886666").findViewById(R.id.bt_confirm).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:057188886666", call.getDataString());
    }

    @Test
    public void aFixWithin200MetresSendsArriveOnceAndAFartherOneDoesNot() throws Exception {
        OrderBean order = grabbed();
        // Only created, not started, and destroyed at the end of the test.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        Host.gps(120.1552, 30.2741);
        MapActivity map = map(order);
        // This fix is about 333 m north of the site, outside 200 m, so no arrive request may be
        // logged.
        Host.gps(120.1700, 30.2830);
        runFor(300);
        assertEquals(0, arrivals());
        // About 111 m away, inside the radius: the arrival marker and the green button follow.
        Host.gps(120.1690, 30.2795);
        waitFor(() -> "true".equals(cache.getAsString(order.tid)));
        assertEquals(View.VISIBLE, map.findViewById(R.id.bt_prepare_file_green).getVisibility());
        // Still inside, about 53 m away, yet the count must stay at 1, so arrive is sent only once
        // per order.
        Host.gps(120.1695, 30.2798);
        runFor(300);
        assertEquals(1, arrivals());
        service.destroy();
    }

    /** A grabbed order whose nine photos are sent and whose task is submitted, as PrepareDataActivity does. */
    private OrderBean submitted() throws Exception {
        OrderBean order = grabbed();
        // Each of the nine tags gets a one-byte image; their reply codes are not checked, only the
        // final submit's.
        for (String tag : new String[]{"SFZ", "JSZ", "XSZ", "BXDD", "CLZQ", "CLYQ", "CLZH", "CLYH", "CLJH"}) {
            post(api.uploadImage(RequestBodyUtil.retrunMultipartBody().addFormDataPart("tid", order.tid).addFormDataPart("tag", tag)
                    .addFormDataPart("uploadfile", tag + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), new byte[]{1})).build()));
        }
        // Submitting from SITE with an empty note leaves the task awaiting review, which the
        // review tests depend on.
        assertEquals(0, post(api.taskSubmit(RequestBodyUtil.retrunMultipartBody().addFormDataPart("tid", order.tid)
                .addFormDataPart("note", "").addFormDataPart("point", SITE).build())));
        return order;
    }

    @Test
    public void anApprovalWhileTheReviewIsPolledLeavesForCompleted() throws Exception {
        OrderBean order = submitted();
        MapActivity map = map(order);
        // Seeing the review dialog shows polling has begun before the server approves.
        dialog("正在审核中");
        assertTrue(server.approve(order.tid));
        waitFor(map::isFinishing);
        assertEquals(CompletedActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMapDestroyedWithoutFinishingStopsPollingTheReview() throws Exception {
        // Not stored in opened, because this test destroys the activity itself.
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("grab_order_bean", submitted())).setup();
        dialog("正在审核中");
        map.pause().stop().destroy();
        // Seven seconds of looper time, then ServerTest's queued check must find nothing left for
        // MapActivity.
        runFor(7000);
        assertFalse(queued(MapActivity.class));
    }

    private CancelSurveyActivity cancel(MapActivity map) throws InterruptedException {
        map.findViewById(R.id.tv_cancel).performClick();
        CancelSurveyActivity cancel = Robolectric.buildActivity(CancelSurveyActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        ListView list = cancel.findViewById(R.id.list_view);
        // The cancel screen loads its four causes asynchronously; rows exist only once all four
        // are laid out.
        waitFor(() -> list.getChildCount() == 4);
        return cancel;
    }

    @Test
    public void aCancelWithACauseDropsTheLocalOrderAndShowsHome() throws Exception {
        OrderBean order = grabbed();
        // The pushed order must reach the local store first, or an empty list afterwards would
        // prove nothing.
        waitFor(() -> !MessageMapJDBCUtil.getInstance().getOrderList().isEmpty());
        CancelSurveyActivity cancel = cancel(map(order));
        ListView list = cancel.findViewById(R.id.list_view);
        // Row index 2 is a fixed cause with no extra text, unlike index 3 below.
        list.getChildAt(2).performClick();
        cancel.findViewById(R.id.bt_submit).performClick();
        // The first confirm sends the cancel; the titled dialog that follows reports the outcome.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        dialog("勘查已取消").findViewById(R.id.bt_confirm).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MessageMapJDBCUtil.getInstance().getOrderList().isEmpty());
        // The server's state check for the cancelled tid must answer 205001.
        assertEquals(205001, post(api.checkState(RequestBodyUtil.retrunMultipartBody().addFormDataPart("tid", order.tid).build())));
    }

    @Test
    public void otherWithAnEmptyTextSendsNothing() throws Exception {
        CancelSurveyActivity cancel = cancel(map(grabbed()));
        ListView list = cancel.findViewById(R.id.list_view);
        // Index 3 is the free-text cause, which reveals the extra input.
        list.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.ll_other_content).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写其他原因！", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the same object, so no confirm or loading dialog opened and
        // nothing was sent.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
