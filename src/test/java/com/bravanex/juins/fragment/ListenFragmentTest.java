/*
 * Runs HomeActivity's listen tab against the test server from ServerTest. Each test logs a driver
 * in through ApiImp, caches token, uid and realname in ACache, builds HomeActivity and opens the
 * second tab, then drives orders and GPS fixes through Host. push has the server dispatch an order
 * to PHONE and delivers it with Host.push; the tab must then show exactly one row. tap acts on
 * that row, and mapOpensWith reads the next started activity. LocationService.nowLocation is
 * static, so it is blanked before each test.
 */
package com.bravanex.juins.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravanex.juins.Host;
import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.activity.HomeActivity;
import com.bravanex.juins.activity.MapActivity;
import com.bravanex.juins.activity.bean.LoginBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.service.LocationService;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.commonutils.ACache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9 pushed orders and J10 the listen tab, grabbing and LocationService.
 */
public class ListenFragmentTest extends ServerTest {

    /**
     * The driver every test listens as; aTakenOrderLeavesTheListWithItsMessage logs in 13800000001
     * as the rival who grabs first.
     */
    private static final String PHONE = "13800000002";
    private final ACache cache = ACache.get(MainApplication.getAppContext());
    private ActivityController<HomeActivity> home;
    private RecyclerView list;

    @Before
    public void noPositionYet() throws Exception {
        // Static, so without this a position from an earlier test would carry over and the grab
        // would not wait for a fix.
        LocationService.nowLocation = "";
        Host.allow();
    }

    private static LoginBean logIn(String phone) {
        // Password and device fields are fixed; toBlocking().first() waits for the login response
        // and keeps only its data.
        return ApiImp.get(MainApplication.getAppContext()).login(phone, "123456", "device", "android", "1.0").toBlocking().first().data;
    }

    /** The session as login caches it, then home and, once main/start has answered, the listen tab. */
    private void listen() throws Exception {
        LoginBean login = logIn(PHONE);
        cache.put("token", login.token);
        cache.put("uid", login.uid);
        cache.put("realname", login.realname);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> cache.getAsObject("homeBean") != null);
        ((ViewGroup) home.get().findViewById(R.id.tab_indicator_act_ti)).getChildAt(1).performClick();
        // Gives the tab switch time to run before the list is looked up.
        runFor(100);
        list = home.get().findViewById(R.id.ry_container);
    }

    private String push() throws Exception {
        // The null second argument dispatches the order without a reported position; the reply is
        // JSON carrying the order's tid.
        String order = server.dispatch(PHONE, null);
        Host.push(order);
        // Waits for exactly one row, so tap can rely on child 0 being this order.
        waitFor(() -> list.isShown() && list.getChildCount() == 1);
        return new JSONObject(order).getString("tid");
    }

    private void tap(int id) {
        list.getChildAt(0).findViewById(id).performClick();
    }

    private void mapOpensWith(String tid) throws Exception {
        // peek leaves the intent in place, so the following get still returns it.
        waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent map = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(tid, ((OrderBean) map.getSerializableExtra("grab_order_bean")).tid);
    }

    @Test
    public void aPushedOrderIsListedAndGrabbedWithOneFixWhenNoPositionIsKnown() throws Exception {
        listen();
        assertEquals(View.GONE, home.get().findViewById(R.id.ll_real).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.ll_setting).getVisibility());
        String tid = push();
        tap(R.id.bt_grab_order);
        runFor(100);
        // With no known position the grab does not finish yet: after 100 ms no map has opened.
        assertNull(shadowOf(home.get()).peekNextStartedActivity());
        // This one fix both completes the waiting grab and sets nowLocation to the two values,
        // space-separated, in the order given to Host.gps.
        Host.gps(120.15, 30.28);
        mapOpensWith(tid);
        assertEquals("抢单成功，请快去处理吧", ShadowToast.getTextOfLatestToast());
        assertEquals("120.15 30.28", LocationService.nowLocation);
    }

    @Test
    public void theServiceReportsEachNewPositionAndTheBackgroundStopsIt() throws Exception {
        listen();
        // The service is running as soon as the listen tab is open.
        assertTrue(LocationService.isRunning);
        Host.gps(120.15, 30.28);
        waitFor(() -> "120.15 30.28".equals(LocationService.nowLocation));
        // The server measures a dispatched order's distance from the reported position.
        waitFor(() -> server.dispatch(PHONE, "120.15 30.28").contains("\"distance\":0.0"));
        // Backgrounding HomeActivity must stop the service, and bringing it back must restart it.
        home.pause().stop();
        runFor(10);
        assertFalse(LocationService.isRunning);
        home.start().resume();
        runFor(10);
        assertTrue(LocationService.isRunning);
    }

    @Test
    public void aTakenOrderLeavesTheListWithItsMessage() throws Exception {
        listen();
        Host.gps(120.15, 30.28);
        String tid = push();
        // A second driver grabs the same tid through the API first, so the tap below loses the
        // race.
        LoginBean other = logIn("13800000001");
        ApiImp.get(MainApplication.getAppContext()).grabOrder(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", other.token).addFormDataPart("uid", other.uid)
                .addFormDataPart("tid", tid).addFormDataPart("point", "120.15 30.28").build()).toBlocking().first();
        tap(R.id.bt_grab_order);
        // The lost order is dropped and the list is no longer shown.
        waitFor(() -> !list.isShown());
        assertEquals("您来晚了，派单已被抢走", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.get()).peekNextStartedActivity());
    }

    @Test
    public void taskUnsolvedRestoresAnOpenTask() throws Exception {
        LoginBean login = logIn(PHONE);
        String tid = new JSONObject(server.dispatch(PHONE, null)).getString("tid");
        // The grab below adds only tid and point itself, so the session is cached before the
        // request is built.
        cache.put("token", login.token);
        cache.put("uid", login.uid);
        ApiImp.get(MainApplication.getAppContext()).grabOrder(RequestBodyUtil.retrunMultipartBody()
                .addFormDataPart("tid", tid).addFormDataPart("point", "120.15 30.28").build()).toBlocking().first();
        // The row then comes from the already grabbed order, with no push sent.
        listen();
        waitFor(() -> list.isShown() && list.getChildCount() == 1);
        // An already grabbed order hides its grab button; the handle button opens the map instead.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.bt_grab_order).getVisibility());
        tap(R.id.bt_handle_order);
        mapOpensWith(tid);
    }
}
