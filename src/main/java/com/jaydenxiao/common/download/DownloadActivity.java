/*
 * Starts the download in onCreate through an OkHttp enqueued call and streams the body into
 * update.apk in the external cache directory. The callbacks run off the main thread, so every view
 * change and the finish are posted with runOnUiThread. A finished file is handed to an ACTION_VIEW
 * intent typed as an Android package, and the activity then closes. Network errors, non-2xx
 * answers and read or write errors all end in failed.
 */
package com.jaydenxiao.common.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaydenxiao.common.R;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the package at the "downUrl" extra with a progress bar, then hands it to the
 * installer and closes. A failed download shows a toast and closes.
 */
public class DownloadActivity extends Activity {
    private ProgressBar pbDownload;
    private TextView tvProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        pbDownload = findViewById(R.id.pb_download);
        tvProgress = findViewById(R.id.tv_download_progress);
        // The name is fixed, so each download overwrites the last one.
        final File file = new File(getExternalCacheDir(), "update.apk");
        Request request = new Request.Builder().url(getIntent().getStringExtra("downUrl")).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Both the body and the file stream close on every exit path, including the thrown
                // status error.
                try (ResponseBody body = response.body(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        // Turning a bad status into an IOException lets it share the catch block
                        // with read and write errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    // An unknown length comes back as -1. The bar then stays put until the final
                    // 100.
                    long total = body.contentLength();
                    long done = 0;
                    InputStream in = body.byteStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // The product is computed in long. For example, done = 30,000,000 and
                            // total = 60,000,000 gives 3,000,000,000, which is past int range,
                            // then 50. Each 8 KB chunk posts one runnable to the UI thread.
                            showProgress((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    failed();
                    // Returning here keeps the installer from being started on a partial file.
                    return;
                }
                // This runs only after the try block has closed the streams, so the installer gets
                // a complete file.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(100);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // The flag lets the installer run as its own task, since this activity
                        // finishes right after starting it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    private void showProgress(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbDownload.setProgress(percent);
                tvProgress.setText(percent + "%");
            }
        });
    }

    private void failed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast and finish run on the UI thread because failed is called from OkHttp's
                // thread.
                ToastUitl.showLong("下载失败，请稍后重试");
                finish();
            }
        });
    }
}
