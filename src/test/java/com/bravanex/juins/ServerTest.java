package com.bravanex.juins;

import android.view.View;
import android.widget.EditText;

import com.bravanex.juins.network.HttpService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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
    public void stopServer() {
        // Runs what the last taps posted: ButterKnife re-enables taps with a post, and a post left
        // queued is dropped with the looper, so the next test's first tap would be ignored.
        shadowOf(getMainLooper()).idle();
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while the replies arrive.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
