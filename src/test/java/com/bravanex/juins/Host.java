package com.bravanex.juins;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of the phone that are not the app, for the start and the tests: the person answering
 * the permission prompts, the GPS, the push service's delivery, the camera, album and crop apps,
 * and the finger on a list's rows.
 */
public final class Host {

    // The services Android runs for the app, by class name.
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private Host() {
    }

    /**
     * Android's part for services, which Robolectric only records: a service the app started is
     * created (once) and given the start, one it stopped is destroyed; with all, every one ends.
     */
    public static void services(boolean all) {
        ShadowApplication shadow = shadowOf(app());
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).startCommand(0, 1);
        }
        for (Intent intent; (intent = shadow.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        if (all) {
            for (ServiceController<? extends Service> service : services.values()) {
                service.destroy();
            }
            services.clear();
        }
    }

    /** Registers the host's media provider: a file URI under targetSdk 23 is scanned into it when an intent leaves the app. */
    public static void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The person allows the prompts: every permission the manifest asks for is granted from now on. */
    public static void allow() throws PackageManager.NameNotFoundException {
        String[] asked = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
    }

    /**
     * The GPS reports a position. The clock first runs on by the longest interval a listener asked
     * for, since the location shadow drops fixes that come sooner.
     */
    public static void gps(double lon, double lat) throws InterruptedException {
        LocationManager manager = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        long interval = 0;
        for (LocationRequest request : shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER)) {
            interval = Math.max(interval, request.getIntervalMillis());
        }
        ServerTest.runFor(interval + 1);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lon);
        location.setLatitude(lat);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
    }

    /** The push service delivers a custom message (an order's or a message's JSON) to the app's receiver. */
    public static void push(String json) {
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, json));
    }

    /** The person taps the notification of a message (its JSON in the extras). */
    public static void openNotification(String json) {
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, json));
    }

    /**
     * The camera, album or crop app answers the activity's pending request as the device would: a
     * plain picture (the crop: its input) written where the request says (or into the album), RESULT_OK. False if none is pending.
     */
    public static boolean answerPicture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            return false;
        }
        Intent asked = request.intent;
        Intent result = null;
        if (Intent.ACTION_PICK.equals(asked.getAction())) {
            File picture = new File(app().getExternalFilesDir(null), "album_" + System.currentTimeMillis() + ".jpg");
            write(Uri.fromFile(picture), Color.rgb(70, 130, 180));
            result = new Intent().setData(MediaStore.scanFile(app().getContentResolver(), picture));
        } else if (asked.getData() != null) {
            // The crop app: the picture it was given, written where the request says.
            try (InputStream in = app().getContentResolver().openInputStream(asked.getData());
                 OutputStream out = app().getContentResolver().openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                in.transferTo(out);
            }
        } else {
            write(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.rgb(60, 160, 90));
        }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        return true;
    }

    private static void write(Uri to, int colour) throws Exception {
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        if ("file".equals(to.getScheme())) {
            new File(to.getPath()).getParentFile().mkdirs();
        }
        try (OutputStream out = app().getContentResolver().openOutputStream(to)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A tap on the list's row at the position. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    /** A swipe left on the row at the position, then a tap on its menu item (-1: the last). */
    public static void swipeRow(ListView list, int position, int item) throws InterruptedException {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * x / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        ServerTest.runFor(50);
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        menu.getChildAt(item < 0 ? menu.getChildCount() - 1 : item).performClick();
    }

    /** The host's media provider: scanned files get content URIs that open the files themselves. */
    public static class MediaProvider extends ContentProvider {
        private final List<String> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if ("scan_file".equals(method)) {
                if (!files.contains(arg)) {
                    files.add(arg);
                }
                out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + (files.indexOf(arg) + 1)));
            }
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
