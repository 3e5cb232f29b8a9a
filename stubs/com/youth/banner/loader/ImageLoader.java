// Stand-in for the Banner library's ImageLoader (com.youth.banner, not served): loads one page's image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Shows the image that path names in imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
