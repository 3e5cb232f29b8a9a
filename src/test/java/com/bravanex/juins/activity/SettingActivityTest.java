/*
 * Checks that the settings screen's rating row starts a market intent for this package and that
 * its about row opens AboutUsActivity, which shows the version name "1.0".
 */
package com.bravanex.juins.activity;

import android.content.Intent;
import android.widget.TextView;

import com.bravanex.juins.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23: settings lead to the market page and to about, which shows the version name.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void ratingOpensTheMarketAndAboutShowsTheVersionName() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_Praise).performClick();
        Intent market = shadowOf(setting).getNextStartedActivity();
        assertEquals("market://details?id=com.bravanex.juins", market.getDataString());

        // Idling the main looper runs anything the first tap posted, so the next tap starts from a
        // quiet state and its intent is the one read next.
        shadowOf(getMainLooper()).idle();
        setting.findViewById(R.id.ll_about_us).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
