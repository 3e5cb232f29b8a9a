/*
 * Builds WelcomeActivity under Robolectric and checks where the launcher goes: through the five
 * guide pages on a first run, or after a one-second delay on later runs, chosen by what ACache
 * holds. The IS_NOT_FIRST value and the token are written before the activity is built. The tests
 * move the main looper's clock forward by hand with idleFor, so the delay is checked on both sides
 * of the one-second mark.
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.bravanex.juins.R;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.constant.Constant;
import com.jaydenxiao.common.commonutils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: the launcher shows the guide on first launch, later it opens login or home after 1 s.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstLaunchShowsFiveGuidePagesAndTheLastTapOpensLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_welcome);
        assertEquals(5, pager.getAdapter().getCount());

        // Index 4 is the fifth and last of the five pages counted above.
        pager.setCurrentItem(4);
        ((WelcomeActivity.ViewPagerAdapter) pager.getAdapter()).getLastView().performClick();
        // The tap itself has to store is_not_first, so the next launch skips the guide.
        assertEquals("is_not_first", ACache.get(MainApplication.getAppContext()).getAsString(Constant.IS_NOT_FIRST));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensHomeAfterOneSecondWithACachedToken() {
        ACache.get(MainApplication.getAppContext()).put(Constant.IS_NOT_FIRST, "is_not_first");
        ACache.get(MainApplication.getAppContext()).put("token", "t1");
        assertEquals(HomeActivity.class.getName(), laterLaunch().getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensLoginWithoutAToken() {
        ACache.get(MainApplication.getAppContext()).put(Constant.IS_NOT_FIRST, "is_not_first");
        assertEquals(LoginActivity.class.getName(), laterLaunch().getComponent().getClassName());
    }

    private Intent laterLaunch() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At 900 ms nothing may have started yet, so a delay shorter than one second fails here.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 100 ms more makes one second in all, so the start must have run by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(activity).getNextStartedActivity();
    }
}
