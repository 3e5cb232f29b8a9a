/*
 * Tests the real-name check against the test server: a valid name and id submitted from the listen
 * tab's prompt are verified, cached and reflected on the home screen, while a malformed id is
 * refused locally and a server refusal is shown without caching anything. Each test builds
 * RealNameActivity and fills both fields through submit.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.app.MainApplication;
import com.jaydenxiao.common.commonutils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8 real-name check.
 */
public class RealNameActivityTest extends ServerTest {

    private final ACache cache = ACache.get(MainApplication.getAppContext());

    /**
     * Types into both fields through the decor view, then presses submit.
     */
    private static void submit(RealNameActivity real, String name, String id) {
        type(real.getWindow().getDecorView(), R.id.et_real_name, name);
        type(real.getWindow().getDecorView(), R.id.et_id_number, id);
        real.findViewById(R.id.bt_submit_real_information).performClick();
    }

    @Test
    public void theListenTabsPromptVerifiesCachesTheNameAndOpensTheSettings() throws Exception {
        HomeActivity home = ListenActivityTest.home("13800000001");
        ViewGroup tabs = home.findViewById(R.id.tab_indicator_act_ti);
        // Tab 1 is where the prompt to verify appears.
        tabs.getChildAt(1).performClick();
        runFor(50);
        home.findViewById(R.id.ll_real).performClick();
        RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        submit(real, "李明", "11010119900307001x");
        // The screen finishes once the server accepts the check.
        waitFor(real::isFinishing);

        assertEquals("李明", cache.getAsString("realname"));
        assertEquals("11010119900307001x", cache.getAsString("card_id"));
        assertEquals(ListenActivity.class.getName(), shadowOf(real).getNextStartedActivity().getComponent().getClassName());
        // The home screen swaps the verify prompt for the settings entry without being rebuilt.
        assertEquals(View.GONE, home.findViewById(R.id.ll_real).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_setting).getVisibility());
        tabs.getChildAt(3).performClick();
        runFor(50);
        View verified = home.findViewById(R.id.itemll_verified);
        // Tab 3's verified row can no longer be tapped once the check has passed.
        assertFalse(verified.isClickable());
        assertEquals("已认证", ((TextView) verified.findViewById(R.id.tv_right_text)).getText().toString());
    }

    @Test
    public void anIdOfTheWrongFormSendsNothing() {
        RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // Nineteen characters, one more than the eighteen-character id accepted in the first test;
        // the local check refuses it with a toast, and no loading dialog means nothing was sent.
        submit(real, "李明", "1101011990030700123");
        assertEquals("身份证号码格式不符合", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aServerRefusalShowsItsMessageAndCachesNothing() throws Exception {
        ListenActivityTest.home("13800000001");
        RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // A one-character name passes the local check but is refused by the server, whose message
        // becomes the toast.
        submit(real, "L", "110101199003070012");
        waitFor(() -> "姓名无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(real.isFinishing());
        // The cached name stays empty after the refusal.
        assertEquals("", cache.getAsString("realname"));
    }
}
