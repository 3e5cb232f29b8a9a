/*
 * Loads an image from a URL into an ImageView through Glide, cross-fading it in.
 */
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }
}
