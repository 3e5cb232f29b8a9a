/*
 * Launches the system camera app with a fresh output file and waits for its result; a good result
 * with the file present posts that file on the EventBus, and every result ends this activity,
 * which has no layout of its own.
 */
package com.bravanex.juins.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.compressorutils.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Takes one photo with the camera app into FileUtil.PICTURE_DIR and hands the file to
 * PrepareDataActivity through its event; nothing is posted when the capture is cancelled.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(FileUtil.PICTURE_DIR);
        dir.mkdirs();
        // A millisecond timestamp names each photo, so each capture gets its own file in the
        // directory just created.
        mPhoto = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full image to mPhoto instead of
        // returning it in the result Intent, which is why data is never read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhoto));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isFile() guards against a camera app that reports RESULT_OK without having written the
        // file.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && mPhoto.isFile()) {
            EventBus.getDefault().post(new BaseMessageEvent<File>(PrepareDataActivity.PREPARE_DATA_ACTIVITY_TAG, mPhoto));
        }
        // finish runs on every outcome, cancel included, so control returns to the screen that
        // started this one.
        finish();
    }
}
