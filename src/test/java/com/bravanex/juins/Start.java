/*
 * Drives the app by hand outside the test suite: main runs the single test through JUnitCore, and
 * start boots a stub server, opens the launcher activity, then applies each step from the steps
 * property. A stack of activity controllers stands for the back stack: after each step, finishing
 * screens are popped, their result handed to the screen below, and any activity the step started
 * is built and pushed by open. Steps find views through root, and each step and screen change runs
 * the main looper so posted work and server replies settle before the screen is printed.
 */
package com.bravanex.juins;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaydenxiao.common.commonutils.ACache;
import com.suke.widget.SwitchButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the replacement server and launches the manifest's launcher activity under
 * Robolectric, as the host would, prints the screen shown and saves target/start.png. Not a test.
 * Steps given as arguments act as a person would, each followed by the screen it leads to:
 * swipe (the pager's next page), tap (the screen's centre), tap:NAME (the view with that id name
 * or text), type:NAME=TEXT, wait:MS, back, row:N (a tap on a list's row), swipe:N[,ITEM] (a row
 * swiped left and its menu item tapped, the last by default). Others do the part of the phone, the
 * push service and the server's operator (README).
 * Run by `mvn -q test-compile exec:exec@start [-Dsteps="swipe tap ..."]`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The screen on top; after open or a pop it always equals the controller at the head of
     * screens.
     */
    private Activity activity;
    // The screens opened so far; back returns to the one below.
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Started on a free port at the beginning of start and stopped in its finally block; the
     * dispatch, approve, reject and release steps act on it.
     */
    private StubServer server;
    // The orders dispatched so far, newest first, and the last message pushed.
    private final Deque<String> tids = new ArrayDeque<>();
    /**
     * Null until a message step runs, so an open step before one passes null.
     */
    private String message;
    /**
     * Raised before use, so the first message gets mid 1.
     */
    private int messages;
    /**
     * Remembers the toast already printed, so each toast is reported once, with the first screen
     * printed after it came up.
     */
    private Toast toast;

    public static void main(String[] args) {
        // The exit status is 0 only when the test passed; each failure's stack trace is printed
        // first.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        server = StubServer.start(0);
        // Set before any screen opens, since the app's HTTP client takes its base URL from this
        // property.
        System.setProperty("juins.server", "http://localhost:" + server.port() + "/");
        Host.setUp();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Resolving a MAIN/LAUNCHER intent limited to the app's package finds the launcher
            // activity from the manifest rather than a fixed class.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            // false means nothing is paused, and it keeps open from reading activity, which is
            // still null here.
            open(launcher.setClassName(app, info.activityInfo.name), false);
            // An empty or blank property splits into one empty string, which the check below
            // skips, so with no steps only the first screen is printed and saved.
            for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("> " + step);
                act(step);
                // Read before the pops below; getNextStartedActivity consumes the intent, so each
                // started screen is opened at most once.
                Intent next = shadowOf(app).getNextStartedActivity();
                boolean back = false;
                // A step can finish several screens; pops go on while the top is finishing, but
                // the bottom screen is never popped, so a finishing launcher stays current.
                while (activity.isFinishing() && screens.size() > 1) {
                    Activity done = screens.pop().pause().stop().destroy().get();
                    activity = screens.peek().get();
                    back = true;
                    // The screen below gets the finished one's result, as Android hands it back.
                    shadowOf(activity).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                if (next != null && next.getComponent() != null) {
                    // After a back, the uncovered screen was never resumed, so open is told not to
                    // pause and stop it again.
                    open(next, !back);
                } else {
                    // Only when nothing new opens does the uncovered screen restart and resume; a
                    // screen that is itself finishing is left alone.
                    if (back && !activity.isFinishing()) {
                        // The screen below comes to the front again.
                        screens.peek().restart().resume().windowFocusChanged(true);
                        idle(300);
                    }
                    print();
                }
            }
            save(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * Opens the screen; the one below, when it is in front, goes to the background behind it.
     */
    private void open(Intent intent, boolean inFront) throws Exception {
        // Pause before the new screen's setup and stop after it follow Android's order when one
        // activity covers another.
        ActivityController<? extends Activity> below = inFront && !activity.isFinishing() ? screens.peek() : null;
        if (below != null) {
            below.pause();
        }
        // The class comes from the intent's component, so only explicit intents open; the intent
        // itself is passed so the screen reads it through getIntent.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().windowFocusChanged(true);
        if (below != null) {
            below.stop();
        }
        activity = screen.get();
        screens.push(screen);
        idle(500);
        print();
    }

    private void act(String step) throws Exception {
        // Everything after the first colon, so TEXT in type:NAME=TEXT may hold colons; without a
        // colon it is empty, which dispatch sends as null.
        String name = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.equals("swipe")) {
            // A jump to the next page without animation; a screen with no ViewPager makes find
            // return null and the step throws.
            ViewPager pager = find(root(), ViewPager.class);
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        } else if (step.equals("tap")) {
            View root = root();
            // The root's centre, e.g. 540,960 on a 1080 by 1920 window; with no clickable view
            // there the root is clicked.
            View hit = hit(root, root.getWidth() / 2, root.getHeight() / 2);
            (hit != null ? hit : root).performClick();
        } else if (step.startsWith("tap:")) {
            View view = view(name);
            // The touch does not replace the click: the walk and performClick below still run on
            // the switch or its clickable ancestor.
            if (view instanceof SwitchButton) {
                // The switch turns on a finger's touch, not on a click.
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
            }
            // Text found by withText often sits in a clickable row, so the walk climbs to the
            // first clickable ancestor, ending at the view whose parent is not a View.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (step.startsWith("type:")) {
            ((EditText) view(name.substring(0, name.indexOf('=')))).setText(name.substring(name.indexOf('=') + 1));
        } else if (step.startsWith("wait:")) {
            // The idle(300) after every step adds to this, so wait:1000 runs 1300 ms.
            idle(Long.parseLong(name));
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("row:")) {
            // A RecyclerView is used only when the screen has no AdapterView; its row must be laid
            // out, as findViewHolderForAdapterPosition gives null otherwise.
            View list = find(root(), AdapterView.class);
            if (list == null) {
                RecyclerView recycler = find(root(), RecyclerView.class);
                recycler.findViewHolderForAdapterPosition(Integer.parseInt(name)).itemView.performClick();
            } else {
                Host.tapRow((ListView) list, Integer.parseInt(name));
            }
        } else if (step.startsWith("swipe:")) {
            String[] at = name.split(",");
            // Without a second number the item is passed as -1, so swipe:3 gives row 3 and item
            // -1, and swipe:3,0 gives item 0.
            Host.swipeRow(find(root(), ListView.class), Integer.parseInt(at[0]), at.length > 1 ? Integer.parseInt(at[1]) : -1);
        } else if (step.equals("allow")) {
            Host.allow();
        } else if (step.startsWith("gps:")) {
            String[] at = name.split(",");
            Host.gps(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        } else if (step.equals("dispatch") || step.startsWith("dispatch:")) {
            // The order goes to the phone the app cached under telphone; commas in the argument
            // become spaces. Its tid is kept for the review steps and the same JSON is pushed.
            String order = server.dispatch(ACache.get(activity).getAsString("telphone"), name.isEmpty() ? null : name.replace(',', ' '));
            tids.push(new JSONObject(order).getString("tid"));
            Host.push(order);
        } else if (step.startsWith("message:")) {
            // The title is the text before the first '=' and the link everything after it;
            // datetime is in whole seconds.
            message = new JSONObject().put("MSGTYPE", "message").put("mid", ++messages)
                    .put("datetime", System.currentTimeMillis() / 1000).put("title", name.substring(0, name.indexOf('=')))
                    .put("content", "").put("pic", "").put("link", name.substring(name.indexOf('=') + 1)).toString();
            Host.push(message);
        } else if (step.equals("open")) {
            Host.openNotification(message);
        } else if (step.equals("approve") || step.startsWith("reject:")) {
            // The newest dispatched order that is waiting for review.
            for (String tid : tids) {
                // tids runs newest first and the loop stops at the first call that returns true;
                // when all return false the step does nothing more.
                if (step.equals("approve") ? server.approve(tid) : server.reject(tid, name)) {
                    break;
                }
            }
        } else if (step.startsWith("release:")) {
            server.setReleaseVersion(name);
        } else if (step.equals("picture")) {
            Host.answerPicture(activity);
        }
        // 300 ms after every step lets its effects and server replies settle before start looks
        // for finished or started screens.
        idle(300);
    }

    private static void idle(long ms) throws InterruptedException {
        ServerTest.runFor(ms);
    }

    /**
     * The dialog on top if one shows, else the activity's window. A dialog of a screen below stays
     * under the screen opened over it.
     */
    private View root() {
        // The latest dialog may already be dismissed, hence the isShowing check. Its context is
        // unwrapped through ContextWrapper layers to the activity it belongs to; a dialog of
        // another activity gives way to the current window, while one with no activity underneath
        // is still used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog != null ? dialog.getContext() : null;
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && (owner == activity || !(owner instanceof Activity))
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private View view(String name) {
        // getIdentifier returns 0 for a name that is no id, and an id whose view is not in root
        // also yields null; both fall back to a search by text.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id != 0 ? root().findViewById(id) : null;
        return view != null ? view : withText(root(), name);
    }

    private static View withText(View view, String text) {
        // Hidden subtrees are skipped; the search is depth first in child order and the first
        // match wins.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares characters, so styled text still matches a plain name.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T find(View view, Class<T> type) {
        // The view itself is checked before its children, so the outermost match in child order is
        // returned; null when none is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The deepest shown, clickable view under the point (in the root's coordinates).
     */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are in window coordinates and the right and bottom edges are outside: x=100
        // misses a 100-wide view at 0.
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        // A view is returned only when no descendant under the point has a listener; null lets the
        // parent try its next child.
        return view.hasOnClickListeners() ? view : null;
    }

    private void print() {
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        // A dialog's texts follow the activity's only when root chose the dialog.
        if (root() != activity.getWindow().getDecorView()) {
            System.out.println(" Dialog:");
            printTexts(root());
        }
        // A toast is shown with the screen it came up on.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println(" Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view) {
        // Hidden and zero-sized views are skipped with their subtrees, and empty texts are left
        // out.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void save(View root) throws Exception {
        // The root must have been laid out, since the bitmap takes its size; the NATIVE graphics
        // mode makes draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, so the target folder must already exist there.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
