// Stand-in for AMap's BitmapDescriptorFactory: decodes one of the app's bitmap resources (a PNG, not a vector) into an icon.
package com.amap.api.maps.model;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {

    /**
     * Returns null when the resource is no bitmap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(ActivityThread.currentApplication().getResources(), resourceId);
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
