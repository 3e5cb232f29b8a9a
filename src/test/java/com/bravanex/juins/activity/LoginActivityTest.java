/*
 * Exercises sign-in and sign-out end to end under Robolectric against the test server that
 * ServerTest provides. Each test drives the real activities or the ApiImp client, then checks what
 * landed in the app-context ACache, the JPush stopped state and alias, toasts, and the next
 * started activity. Network replies arrive asynchronously, so tests poll with waitFor before
 * asserting. The lapsed-session test seeds a stale token itself, and the sign-out tests build on a
 * real login.
 */
package com.bravanex.juins.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.PersonalBean;
import com.bravanex.juins.activity.model.PersonalModel;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.commonutils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 log in and J3 log out.
 */
public class LoginActivityTest extends ServerTest {

    /**
     * Same store the app writes its session into, so assertions read exactly what login or logout
     * left behind.
     */
    private final ACache cache = ACache.get(MainApplication.getAppContext());

    /**
     * Returns as soon as the button is clicked, without waiting for the reply; callers wait on
     * isFinishing or on a toast themselves.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity.getWindow().getDecorView(), R.id.et_phone, phone);
        type(activity.getWindow().getDecorView(), R.id.et_password, password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void loginCachesTheSessionResumesPushAndOpensHome() throws Exception {
        // Stopping push first means the later isPushStopped check can only pass if the login path
        // resumed it.
        JPushInterface.stopPush(MainApplication.getAppContext());
        LoginActivity activity = logIn("13800000002", "123456");
        waitFor(activity::isFinishing);

        // The home screen is started from the login activity itself, so it is read from that
        // activity's shadow.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The token is whatever the server issues, so only its presence is checked; uid 1002 and
        // the profile fields are fixed server data.
        assertFalse(cache.getAsString("token").isEmpty());
        assertEquals("1002", cache.getAsString("uid"));
        assertEquals("王芳", cache.getAsString("realname"));
        assertEquals("330106198805120021", cache.getAsString("card_id"));
        assertEquals("13800000002", cache.getAsString("telphone"));
        assertFalse(JPushInterface.isPushStopped(MainApplication.getAppContext()));
        // The alias is built from the uid: uid 1002 gives surveyor_1002.
        assertEquals("surveyor_1002", JPushInterface.getAlias(MainApplication.getAppContext()));
    }

    @Test
    public void aWrongPasswordIsRefusedAndCachesNothing() throws Exception {
        LoginActivity activity = logIn("13800000002", "wrong");
        // The refusal comes from the server reply, hence the wait for the toast rather than an
        // immediate assertion.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(cache.getAsString("token"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        // Both checks are local: an empty password is reported first, and a second activity with
        // an empty phone reports the phone.
        logIn("13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logIn("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The presenter's "正在登录" dialog opens only when a request goes out.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLapsedSessionReplyClearsTheSessionAndOpensLogin() throws Exception {
        // Seeds a stale session so the server's lapsed-session reply has something to clear.
        cache.put("token", "stale");
        cache.put("uid", "1002");
        cache.put("realname", "王芳");
        cache.put("AVATAR_URI", "face.png");
        ApiImp.get(MainApplication.getAppContext()).mainStart(RequestBodyUtil.retrunMultipartBody().build())
                .subscribe(bean -> { }, error -> { });
        // Both subscriber callbacks ignore the outcome; the effect is observed only through the
        // cache.
        waitFor(() -> "".equals(cache.getAsString("token")));

        // Profile keys are reset to empty strings while AVATAR_URI is removed outright, hence ""
        // here and null below.
        assertEquals("", cache.getAsString("uid"));
        assertEquals("", cache.getAsString("realname"));
        assertNull(cache.getAsString("AVATAR_URI"));
        assertTrue(JPushInterface.isPushStopped(MainApplication.getAppContext()));
        // This start comes from the application context, not an activity, so it is read from the
        // Application shadow.
        Intent next = shadowOf((android.app.Application) MainApplication.getAppContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("900102", false));

        // Building LoginActivity with that exact intent, extra included, is what makes it show the
        // lapsed-session toast.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertEquals("登录失效或账号在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStatusOtherThan2xxReachesTheCallerAsThatResponse() {
        // Pointing the base URL at an unknown path on the test server makes every call answer 404.
        System.setProperty("juins.server", "http://localhost:" + server.port() + "/none/");
        try {
            // toBlocking().first() rethrows the HttpException, so reaching fail() means no error
            // status surfaced.
            ApiImp.get(MainApplication.getAppContext()).login("13800000002", "123456", "d", "android", "1.0").toBlocking().first();
            fail();
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }

    @Test
    public void signOutEndsTheSessionOnTheServer() throws Exception {
        // Waiting for the finish guarantees uid and token are cached before signOut reads them.
        waitFor(logIn("13800000002", "123456")::isFinishing);
        List<BaseBean<PersonalBean>> replies = new ArrayList<>();
        new PersonalModel().signOut(cache.getAsString("uid"), cache.getAsString("token"), "d").subscribe(replies::add, error -> { });
        waitFor(() -> !replies.isEmpty());
        // Code 0 is the success code the other tests also expect from the server.
        assertEquals(0, replies.get(0).code);
        // The old token is refused from then on: the lapsed-session reply clears it here.
        ApiImp.get(MainApplication.getAppContext()).mainStart(RequestBodyUtil.retrunMultipartBody().build())
                .subscribe(bean -> { }, error -> { });
        waitFor(() -> "".equals(cache.getAsString("token")));
    }

    @Test
    public void signingOutClearsTheSessionAndOpensLogin() {
        // No wait follows the confirm click, so clearing the cache, stopping push and starting
        // login all happen within that click.
        cache.put("token", "t");
        cache.put("uid", "1002");
        cache.put("telphone", "13800000002");
        Activity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        activity.findViewById(R.id.ll_sign_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_confirm).performClick();

        assertEquals("", cache.getAsString("token"));
        assertEquals("", cache.getAsString("uid"));
        assertTrue(JPushInterface.isPushStopped(MainApplication.getAppContext()));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
