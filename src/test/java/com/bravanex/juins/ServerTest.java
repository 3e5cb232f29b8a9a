package com.bravanex.juins;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.bravanex.juins.activity.LoginActivity;
import com.bravanex.juins.network.HttpService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job tests against the replacement server: each test gets a fresh server on a free port, and the
 * app's base-URL setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("juins.server", "http://localhost:" + server.port() + "/");
        // The client is built once per process; the next call builds it for this server.
        Field client = HttpService.class.getDeclaredField("mHttpService");
        client.setAccessible(true);
        client.set(null, null);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Runs what the last taps posted: ButterKnife re-enables taps with a post, and a post left
        // queued is dropped with the looper, so the next test's first tap would be ignored.
        runFor(10);
        Host.services(true);
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while the replies arrive.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            runFor(20);
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Runs the main looper for the given time as a device would, a millisecond passing after at
     * most 100 tasks, so a task that reposts itself at once (a scroll animation) sees time pass.
     */
    public static void runFor(long ms) throws InterruptedException {
        ShadowLooper looper = shadowOf(getMainLooper());
        for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; ) {
            for (int task = 0; task < 100 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            Host.services(false);
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            if (SystemClock.uptimeMillis() % 10 == 0) {
                Thread.sleep(1);
            }
        }
    }

    /** Whether the main thread still holds a message for the class or one of its inner classes. */
    protected static boolean queued(Class<?> owner) {
        StringBuilder queue = new StringBuilder();
        getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        return queue.toString().contains(owner.getName() + "$");
    }

    /** Logs in through the login screen with the seeded password and waits until it closes. */
    protected static void logInAs(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.et_phone, phone);
        type(login.getWindow().getDecorView(), R.id.et_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
