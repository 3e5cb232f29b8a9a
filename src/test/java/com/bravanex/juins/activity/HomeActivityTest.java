/*
 * Exercises the home screen against the stub server: each test logs in, builds HomeActivity and
 * waits until the start-up replies are cached, then checks the texts shown, where news rows and
 * tabs lead, and how the release check and download behave. Views are read with a visible-text
 * walk, and the update dialog is picked out by its title among Robolectric's shown dialogs.
 * Expected URLs are built from the juins.server property that ServerTest sets for each test, so
 * they follow its free port.
 */
package com.bravanex.juins.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.adapter.HomeNewsAdapter;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.download.DownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J4 home tab, J5 start-up info and update, J25 web pages.
 */
public class HomeActivityTest extends ServerTest {

    /**
     * home polls this cache for the entries the start-up replies write.
     */
    private final ACache cache = ACache.get(MainApplication.getAppContext());

    /** Logs in through the login screen and opens home once main/start and user/start have answered. */
    private HomeActivity home() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same steps as logInAs, with one fixed seeded account.
        type(login.getWindow().getDecorView(), R.id.et_phone, "13800000002");
        type(login.getWindow().getDecorView(), R.id.et_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // waitFor fails the test if either entry is still absent after its 500 rounds.
        waitFor(() -> cache.getAsObject("homeBean") != null && cache.getAsObject("BankList") != null);
        return home;
    }

    private static List<String> texts(View view, List<String> into) {
        // An INVISIBLE or GONE view hides its whole subtree; unlike the printer in Start, empty
        // texts and zero-sized views are kept.
        if (view.getVisibility() != View.VISIBLE) return into;
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            // Matched by title rather than taken as the latest dialog, and only while it shows,
            // since other dialogs may have been shown as well.
            if (dialog.isShowing() && title != null && "更新版本".equals(title.getText().toString())) return dialog;
        }
        return null;
    }

    private static String url(String path) {
        return System.getProperty("juins.server") + path;
    }

    @Test
    public void homeShowsTheBannerNewsAndFiguresFromMainStart() throws Exception {
        HomeActivity home = home();
        List<String> shown = texts(home.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("查勘员服务升级"));
        assertTrue(shown.contains("行业资讯"));
        assertTrue(shown.contains("车险查勘拍照规范"));
        assertTrue(shown.contains("雨天事故现场注意事项"));
        // With no orders yet the figures read zero in three forms: a count, an amount with two
        // decimals and a score with one.
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("0.00", ((TextView) home.findViewById(R.id.tv_order_money)).getText().toString());
        assertEquals("0.0", ((TextView) home.findViewById(R.id.tv_order_praise)).getText().toString());
        // Two seconds of delayed work run before the second check, after which a text missing from
        // the first screen is shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(texts(home.getWindow().getDecorView(), new ArrayList<>()).contains("安全驾驶提示"));
    }

    @Test
    public void aNewsTapOpensItsPageAndBackGoesThroughThePageHistory() throws Exception {
        HomeActivity home = home();
        // Child 0 is the first laid-out row, which is the first news item while the list is
        // unscrolled.
        View row = ((ViewGroup) home.findViewById(R.id.lv_news)).getChildAt(0);
        row.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url("page/photo"), shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(page.findViewById(R.id.normalTitleBar), new ArrayList<>()).contains("车险查勘拍照规范"));
        // With two history entries the first back press stays in the page's history and the
        // activity remains; the second finishes it.
        shadowOf(web).pushEntryToHistory(url("page/photo"));
        shadowOf(web).pushEntryToHistory(url("page/rain"));
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theClassroomTabLoadsClassUriWithoutTheTitleBar() throws Exception {
        HomeActivity home = home();
        ((ViewGroup) home.findViewById(R.id.tab_indicator_act_ti)).getChildAt(2).performClick();
        // idle runs the tab switch's posted work without moving the clock.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.normalTitleBar).getVisibility());
        WebView web = home.findViewById(R.id.web_view);
        assertEquals(url("page/classroom"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aNewerReleaseOpensTheUpdateDialogAndTheDownloadHandsTheFileToTheInstaller() throws Exception {
        // The newer release is set and storage permissions granted before home opens, so the
        // start-up check can show the dialog and the download can write its file.
        server.setReleaseVersion("2.0");
        shadowOf((Application) MainApplication.getAppContext()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        Dialog dialog = updateDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.bt_confirm).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());

        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, next).setup().get();
        // waitFor keeps the looper running while the download is served, until the activity
        // finishes.
        waitFor(download::isFinishing);
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file behind the installer intent must hold exactly the body the stub serves for
        // release 2.0.
        assertEquals("update package 2.0", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void anEqualReleaseOpensNoDialog() throws Exception {
        home();
        // No release was set, so the server's version matches the app's and no dialog is shown.
        assertNull(updateDialog());
    }

    @Test
    public void aTwoDigitMinorPartIsANewerRelease() throws Exception {
        server.setReleaseVersion("1.10");
        Application app = (Application) MainApplication.getAppContext();
        // Against installed 1.9, release 1.10 is newer only when each part is compared as a
        // number; comparing the text would rank 1.10 below 1.9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home();
        assertNotNull(updateDialog());
    }

    @Test
    public void aRecycledNewsRowWithoutALinkOpensNoPage() throws Exception {
        HomeActivity home = home();
        ListView news = home.findViewById(R.id.lv_news);
        // An item with a title and nothing else stands for news without a link.
        HomeBean.NewsBean.NewsDataBean item = new HomeBean.NewsBean.NewsDataBean();
        item.title = "无链接资讯";
        ((HomeNewsAdapter) news.getAdapter()).setData(Arrays.asList(item));
        // peek does not consume, so the same object before and after the click shows that no
        // screen was started.
        Intent last = shadowOf(home).peekNextStartedActivity();
        // Passing the shown row as convertView makes the adapter rebind a recycled row.
        news.getAdapter().getView(0, news.getChildAt(0), news).performClick();
        assertSame(last, shadowOf(home).peekNextStartedActivity());
    }
}
