/*
 * Covers the personal area: the profile as the home tab and the personal page show it, the screens
 * their entries open, row text sizes, changing the avatar through album, camera and crop, and
 * changing the password. Most tests first log in as the fixed user through LoginActivity, so the
 * profile comes from the login reply. Avatar tests check the uploaded picture through Glide's
 * drawable and compare its colour with a tolerance, because JPEG shifts it slightly. The password
 * test changes the server-side password and then logs in again to prove it.
 */
package com.bravanex.juins.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravanex.juins.Host;
import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.app.MainApplication;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonwidget.ItemLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20 personal, J21 change avatar, J22 change password.
 */
public class PersonalActivityTest extends ServerTest {

    private final ACache cache = ACache.get(MainApplication.getAppContext());

    private LoginActivity logIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.et_phone, "13800000002");
        type(login.getWindow().getDecorView(), R.id.et_password, password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asserts the class first, then builds the activity from that same intent so its extras reach
     * it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether the view shows the loaded picture of that colour (JPEG keeps it within a few steps). */
    private static boolean shows(View view, int colour) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // A crossfade wraps the picture; layer 1 is the one being faded in.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Glide squares a picture for a square view with a wrapper that gives the picture as current.
        drawable = drawable.getCurrent();
        if (!(drawable instanceof GlideBitmapDrawable)) {
            return false;
        }
        // Sums the channel differences at pixel (5, 5): a pixel of (75, 128, 180) against (70,
        // 130, 180) differs by 5 + 2 + 0 = 7, under the limit of 30.
        int pixel = ((GlideBitmapDrawable) drawable).getBitmap().getPixel(5, 5);
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 30;
    }

    private void changeAvatar(ChangeAvatarActivity activity, int button, int colour) throws Exception {
        // Remembered so the wait below detects a new upload, not an earlier one.
        String before = cache.getAsString("AVATAR_URI");
        activity.findViewById(R.id.tv_bar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // The first answer supplies the picked or captured picture, and that in turn requests a
        // crop, which the second answer fulfils.
        assertTrue(Host.answerPicture(activity));
        assertTrue(Host.answerPicture(activity));
        waitFor(() -> cache.getAsString("AVATAR_URI") != null && !cache.getAsString("AVATAR_URI").equals(before));
        waitFor(() -> shows(activity.findViewById(R.id.iv_top_avatar), colour));
    }

    @Test
    public void thePersonalTabAndPageShowTheCachedProfileAndOpenTheirScreens() throws Exception {
        waitFor(logIn("123456")::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab_indicator_act_ti)).getChildAt(3).performClick();
        runFor(100);
        assertEquals("王芳", text(home, R.id.tv_user_name));
        // The cached phone 13800000002 keeps its first three and last four digits: 138 + **** +
        // 0002.
        assertEquals("138****0002", text(home, R.id.tv_user_phone));
        int[] entries = {R.id.ll_account, R.id.itemll_completed, R.id.itemll_user_guide, R.id.itemll_listen, R.id.itemll_about};
        Class<?>[] screens = {WalletActivity.class, CompletedOrderActivity.class, WebViewActivity.class, ListenActivity.class, AboutUsActivity.class};
        // Each entry is paired by index with the screen it must start, five pairs in all.
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            runFor(10); // ButterKnife takes the next tap once the looper has run
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.tv_user_name).performClick();

        PersonalActivity personal = next(home, PersonalActivity.class);
        assertEquals("王芳", text(personal, R.id.tv_name));
        // The 18-character ID keeps only its first and last characters: 3, then 16 stars, then 1.
        assertEquals("3****************1", text(personal, R.id.tv_id));
        assertEquals("138****0002", text(personal, R.id.tv_phone));
        personal.findViewById(R.id.ll_update_pwd).performClick();
        next(personal, UpdatePasswordActivity.class);
        // No avatar yet: the example comes first, and its button opens the change page.
        personal.findViewById(R.id.ll_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        next(personal, ChangeAvatarActivity.class);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aRowShowsTheTextSizesItsLayoutSets() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.left_text_size, "15sp").addAttribute(R.attr.right_text_size, "12sp").build();
        ItemLinearLayout row = new ItemLinearLayout(MainApplication.getAppContext(), attrs);
        // At xhdpi one sp is two pixels at the default font scale, so 15sp gives 30 px and 12sp
        // gives 24 px.
        assertEquals(30f, ((TextView) row.findViewById(R.id.tv_left_text)).getTextSize(), 0.5f);
        assertEquals(24f, ((TextView) row.findViewById(R.id.tv_right_text)).getTextSize(), 0.5f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Glide's downscaled pictures keep their pixels
    public void anAvatarFromTheAlbumAndFromTheCameraIsUploadedAndShown() throws Exception {
        Host.setUp();
        Host.allow();
        waitFor(logIn("123456")::isFinishing);
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        controller.get().findViewById(R.id.ll_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        ChangeAvatarActivity activity = next(controller.get(), ChangeAvatarActivity.class);

        changeAvatar(activity, R.id.btn_album, Color.rgb(70, 130, 180));
        changeAvatar(activity, R.id.btn_camera, Color.rgb(60, 160, 90));
        // The file name carries uid 1002 and ends in _2 after the second of the two changes above.
        assertTrue(cache.getAsString("AVATAR_URI").endsWith("files/face_1002_2.jpg"));

        // Back on the personal page: the new picture, and the change page opens with no example.
        activity.finish();
        // Pausing and resuming the personal page makes it show the new avatar once the change page
        // has finished.
        controller.pause().resume();
        waitFor(() -> shows(controller.get().findViewById(R.id.iv_avatar), Color.rgb(60, 160, 90)));
        controller.get().findViewById(R.id.ll_avatar).performClick();
        // With an avatar now set, the tap starts the change page directly rather than showing the
        // example dialog first.
        assertEquals(ChangeAvatarActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledCropSendsNothing() throws Exception {
        Host.setUp();
        ChangeAvatarActivity activity = Robolectric.buildActivity(ChangeAvatarActivity.class).setup().get();
        activity.findViewById(R.id.tv_bar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        assertTrue(Host.answerPicture(activity));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Cancelling the crop with no data must end the flow before any upload.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_CANCELED, null);
        runFor(100);
        // Only the camera/album sheet was shown: the "上传中..." dialog opens only when a request goes out.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(cache.getAsString("AVATAR_URI"));
    }

    private UpdatePasswordActivity changePassword(String old, String password, String confirm) {
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(activity.getWindow().getDecorView(), R.id.et_old_password, old);
        type(activity.getWindow().getDecorView(), R.id.et_new_password, password);
        type(activity.getWindow().getDecorView(), R.id.et_confirm_password, confirm);
        // Submits straight away; callers wait for the outcome or check the local toast.
        activity.findViewById(R.id.bt_submit).performClick();
        return activity;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLongerDoes() throws Exception {
        waitFor(logIn("123456")::isFinishing);
        UpdatePasswordActivity activity = changePassword("123456", "654321", "654321");
        waitFor(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The old password is refused by the server, so the refusal comes as an asynchronous
        // toast.
        logIn("123456");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(logIn("654321")::isFinishing);
    }

    @Test
    public void aMismatchSendsNothingAndAWrongOldPasswordGets114001sMessage() throws Exception {
        waitFor(logIn("123456")::isFinishing);
        // Counts dialogs so far, so any loading dialog from a request would raise the count.
        int dialogs = ShadowDialog.getShownDialogs().size();
        changePassword("123456", "654321", "654322");
        // The mismatch is caught locally, with the same dialog count proving no request went out.
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        UpdatePasswordActivity activity = changePassword("000000", "654321", "654321");
        waitFor(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After the server's refusal the page stays open and focus returns to the old-password
        // field.
        assertTrue(activity.findViewById(R.id.et_old_password).hasFocus());
    }
}
