/*
 * Fetches a notice's attachment once and then reports where it lies. openFile passes the url and
 * file name as extras, and initData reads them. initEvents looks in Downloads for a file of that
 * name and shows it at once if it is there. Otherwise it downloads on a worker thread into a
 * ".part" file, renames that file only when complete, and posts the result to the UI thread. The
 * cache is keyed by name alone, so another url with the same name shows the file already there.
 */
package com.ixlavex.xjtech.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a notice's attachment: fetches it once into the public Downloads folder under its name
 * (where NotifiDetailsActivity looks for it) and shows where it lies and how big it is. No
 * document reader is built in, so the content itself is not drawn.
 */
public class FileDisplayActivity extends BaseActivity {
    private String url;
    private String fileName;
    private TextView fileInfo;

    /**
     * Starts the screen; initData reads these two extras.
     */
    public static void openFile(Context context, String url, String fileName) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        init();
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        fileName = getIntent().getStringExtra("fileName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.topTitle)).setText(fileName);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fileInfo = (TextView) findViewById(R.id.fileInfo);
    }

    @Override
    public void initEvents() {
        // The name is used exactly as given, directly inside Downloads.
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        // A file under the final name is always a finished download, since only a complete ".part"
        // file is renamed, so it is shown without any network.
        if (file.exists()) {
            showFile(file);
            return;
        }
        // Shown until the worker thread reports back.
        fileInfo.setText("正在下载...");
        // The download waits on the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            showFile(file);
                        } else {
                            fileInfo.setText("下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A half-written file is removed, so a failed download is tried again next time.
     */
    private boolean download(File file) {
        // Writing to a separate name keeps a half-finished download from sitting under the real
        // name, where the check in initEvents would take it as done.
        File part = new File(file.getPath() + ".part");
        try {
            // If the folder cannot be made, opening the output stream throws and the catch reports
            // failure.
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 is a failure, and nothing is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only the n bytes that were read are written; the last chunk is usually shorter
                // than 8192.
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            // The download counts only if the file reached its final name.
            return part.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial file so the next visit starts over.
            part.delete();
            return false;
        }
    }

    private void showFile(File file) {
        // The size is shown in raw bytes, so a 1.5 MB file reads as 1572864 字节.
        fileInfo.setText("文件：" + file.getName() + "\n位置：" + file.getPath() + "\n大小：" + file.length() + " 字节");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; a download still running carries on in its thread.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
