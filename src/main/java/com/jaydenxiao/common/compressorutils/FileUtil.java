package com.jaydenxiao.common.compressorutils;

import android.os.Environment;

/**
 * Where taken photos are kept until they are uploaded.
 */
public class FileUtil {
    /** Holds only this app's photos: its screens delete every file in it when they close. */
    public static final String PICTURE_DIR = Environment.getExternalStorageDirectory().getPath() + "/common/picture";
}
