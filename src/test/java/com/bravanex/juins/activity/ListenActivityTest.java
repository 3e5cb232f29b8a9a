/*
 * Tests the listening settings screen and the address picker against the stub server. home logs in
 * with a chosen seeded phone and waits for the home start-up reply; the settings screen is reached
 * through the personal tab or built directly, and the picker is built from the intent the address
 * row starts. Input goes through the time dialog's wheels and buttons, touch events on switches,
 * and Host for location and row swipes. After a save, savedSetting asks the server again through
 * ApiImp and the test compares the returned setting with what was entered.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bravanex.juins.Host;
import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.commonutils.ACache;
import com.quinny898.library.persistentsearch.SearchBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6 listening settings and J7 pick an address.
 */
public class ListenActivityTest extends ServerTest {

    /**
     * Used by tests that read or change the cached homeBean around a save.
     */
    private final ACache cache = ACache.get(MainApplication.getAppContext());

    /** Logs in through the login screen and opens home once main/start has answered. */
    static HomeActivity home(String phone) throws Exception {
        // Only homeBean is awaited, unlike the login in HomeActivityTest, which also waits for
        // BankList.
        logInAs(phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ACache.get(MainApplication.getAppContext()).getAsObject("homeBean") != null);
        return home;
    }

    /** Personal's 听单设置 opens the listening settings. */
    private static ListenActivity listenFromPersonal(HomeActivity home) throws InterruptedException {
        ((ViewGroup) home.findViewById(R.id.tab_indicator_act_ti)).getChildAt(3).performClick();
        // 50 ms lets the personal tab's views come up before its item is clicked.
        runFor(50);
        home.findViewById(R.id.itemll_listen).performClick();
        // Consumes the intent the click started and builds the screen from it; a click that
        // started nothing leaves a null intent here.
        return Robolectric.buildActivity(ListenActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The address row opens the picker, which gets the window's focus as a shown screen does. */
    private static PoiSelectActivity address(ListenActivity listen) throws Exception {
        // Runs before the picker starts, so its answer is in place for the picker's start-up.
        Host.allow();
        listen.findViewById(R.id.ll_address).performClick();
        Intent next = shadowOf(listen).getNextStartedActivity();
        PoiSelectActivity poi = Robolectric.buildActivity(PoiSelectActivity.class, next).setup().windowFocusChanged(true).get();
        // 100 ms of looper time lets the picker's start-up work and replies finish before the
        // caller taps.
        runFor(100);
        return poi;
    }

    private static <T extends View> List<T> views(View view, Class<T> type, List<T> into) {
        // Collects in depth-first order, so the first two NumberPickers found are the hour and
        // minute wheels.
        if (type.isInstance(view)) into.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, into);
        return into;
    }

    /** Turns the shown time picker's wheels and taps its button (确定 or 清除). */
    private static void pick(int hour, int minute, String button) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class, new ArrayList<>());
        // NumberPicker.setValue calls no change listener, so the dialog's button must read the
        // wheels when clicked.
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        for (TextView text : views(picker, TextView.class, new ArrayList<>())) {
            // Every TextView carrying the button's text is clicked, not only the first.
            if (button.contentEquals(text.getText())) text.performClick();
        }
    }

    private static void touch(View view) {
        // A down and an up at the same time and spot make a tap, which the switch reacts to where
        // performClick does not.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static HomeBean.SettingBean savedSetting() {
        // A fresh main start request, waited on with toBlocking().single(), returns what the
        // server stored, not what the app cached.
        return ApiImp.get(MainApplication.getAppContext()).mainStart(RequestBodyUtil.retrunMultipartBody().build())
                .toBlocking().single().data.setting;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void twoRowsOwnTimesTheCentrePlaceAndTheSwitchesAreSavedAndShownOnTheNextVisit() throws Exception {
        HomeActivity home = home("13800000002");
        ((ViewGroup) home.findViewById(R.id.tab_indicator_act_ti)).getChildAt(1).performClick();
        ListenActivity listen = listenFromPersonal(home);
        ListView rows = listen.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        // One touch each flips the main switch and the precise-location switch; the save then
        // records power 0 and acc_power 1.
        touch(listen.findViewById(R.id.switch_button));
        touch(listen.findViewById(R.id.precise_location_switch));
        listen.findViewById(R.id.iv_setting_time).performClick();
        // 21:00 is picked, then the second dialog is cleared, so this attempt adds no range; the
        // saved times below hold only the first row and 20:30 to 22:15.
        pick(21, 0, "确定");
        pick(0, 0, "清除");
        runFor(10);
        listen.findViewById(R.id.iv_setting_time).performClick();
        pick(20, 30, "确定");
        pick(22, 15, "确定");
        runFor(50);
        // The count stays 2 after the swipe on row 1; the saved list below shows which rows
        // remain.
        Host.swipeRow(rows, 1, -1);
        assertEquals(2, rows.getAdapter().getCount());

        // The picker opens on the stored point; the place nearest the map's centre is preselected.
        PoiSelectActivity poi = address(listen);
        poi.findViewById(R.id.tv_confirm).performClick();
        runFor(10);
        // Confirming without moving the map keeps the preselected place.
        assertEquals("华星时代广场", text(listen.getWindow().getDecorView(), R.id.tv_address));
        listen.findViewById(R.id.bt_submit).performClick();
        waitFor(listen::isFinishing);

        HomeBean.SettingBean saved = savedSetting();
        assertEquals(Arrays.asList(Arrays.asList("08:00", "20:00"), Arrays.asList("20:30", "22:15")), saved.time);
        assertEquals("120.122 30.279", saved.point);
        assertEquals("华星时代广场", saved.address);
        assertEquals(0, saved.power);
        assertEquals(1, saved.acc_power);
        // The listen tab reads the cached setting on the save's event: listening is off.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_setting).getVisibility());

        // The second visit must rebuild from the saved setting: two rows with the added range
        // second, the address and the switch state.
        ListenActivity again = listenFromPersonal(home);
        View form = again.getWindow().getDecorView();
        rows = again.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("20:30", ((String[]) rows.getAdapter().getItem(1))[0]);
        assertEquals("华星时代广场", text(form, R.id.tv_address));
        assertTrue(((com.suke.widget.SwitchButton) again.findViewById(R.id.precise_location_switch)).isChecked());
    }

    @Test
    public void aKeywordResultIsShownAndItsPointSent() throws Exception {
        home("13800000002");
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class).setup().get();
        PoiSelectActivity poi = address(listen);
        poi.findViewById(R.id.rl_search).performClick();
        type(poi.getWindow().getDecorView(), R.id.search, "浙江工业");
        runFor(50);
        RecyclerView results = ((SearchBox) poi.findViewById(R.id.search_box)).mRecyclerView;
        // Exactly one result must come back for the keyword before its row is tapped.
        assertEquals(1, results.getAdapter().getItemCount());
        results.getChildAt(0).performClick();
        runFor(50);
        poi.findViewById(R.id.tv_confirm).performClick();
        runFor(10);
        assertEquals("浙江工业大学朝晖校区", text(listen.getWindow().getDecorView(), R.id.tv_address));

        listen.findViewById(R.id.bt_submit).performClick();
        waitFor(listen::isFinishing);
        assertEquals("120.168 30.293", savedSetting().point);
    }

    @Test
    public void aSaveWithNoCachedSettingCachesTheSavedOne() throws Exception {
        home("13800000002");
        // With setting removed from the cached homeBean and written back, the screen starts with
        // no cached setting.
        HomeBean bean = (HomeBean) cache.getAsObject("homeBean");
        bean.setting = null;
        cache.put("homeBean", bean);
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class).setup().get();
        PoiSelectActivity poi = address(listen);
        // A location is reported and 100 ms run before confirming, so the picker has a place to
        // confirm.
        Host.gps(120.1655, 30.2775);
        runFor(100);
        poi.findViewById(R.id.tv_confirm).performClick();
        runFor(10);
        listen.findViewById(R.id.bt_submit).performClick();
        waitFor(listen::isFinishing);
        // The cache must now hold the point the server stored.
        assertEquals(savedSetting().point, ((HomeBean) cache.getAsObject("homeBean")).setting.point);
    }

    @Test
    public void aMissingAddressSendsNothing() throws Exception {
        home("13800000001");
        // Another account with realname cached; the dialog count taken before the click shows the
        // click opened none.
        cache.put("realname", "李明");
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class).setup().get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        listen.findViewById(R.id.bt_submit).performClick();
        assertEquals("未设置常驻地址！", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(listen.isFinishing());
    }
}
