/*
 * Downloads an APK from a URL on a background thread and then hands it to the system installer.
 * The task is started with one URL. onPreExecute shows a horizontal 0–100 progress dialog on the
 * UI thread. downloadFile streams the body into a temp file in the app cache dir and publishes
 * rising percentages, which reach the dialog through onProgressUpdate. onPostExecute then passes
 * the file path, or null on failure, to installApk. The progressDialog field is created in
 * onPreExecute and is dismissed either when progress reaches 100 or when the download failed, so
 * onPreExecute must run before the other callbacks touch it.
 */
package com.jaldario.merchant.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.jaldario.merchant.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * <p/>
 * 方法描述：apk下载工具
 */
public class ApkDownloadTask extends AsyncTask<String, Integer, String> {
    /**
     * Notified once when the background work ends, on success or failure, before any install step;
     * may be null.
     */
    private DownloadListener listener;
    private Context context;
    private ProgressDialog progressDialog;

    public ApkDownloadTask(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        return downloadFile(sUrl);
    }

    @Override
    protected void onPostExecute(String result) {
        installApk(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    /**
     * 方法描述： 下载函数
     *
     * @param sUrl java.lang.String
     */
    protected String downloadFile(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        String result = null;
        try {
            // Only the first argument is used; any further URLs passed to execute are ignored.
            URL url = new URL(sUrl[0]);
            // The content length comes from this first connection, while the body below is read
            // through url.openStream, which opens a second connection.
            URLConnection conn = url.openConnection();
            conn.connect();

            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = conn.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream());
            // 创建临时文件
            File apkFile = File.createTempFile("temp_name", "apk", context.getCacheDir());
            // 获取临时文件路径
            result = apkFile.getAbsolutePath();

            output = new FileOutputStream(apkFile);
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            int lastPercent = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Example: after 1024 of 4096 bytes, percent is 25. The check below publishes only
                // when the value rises, so the dialog gets at most one update per percent rather
                // than one per 1 KB chunk.
                int percent = (int) (total * 100.0 / fileLength);
                if (percent > lastPercent) {
                    publishProgress(percent);
                }
                lastPercent = percent;
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            // Any failure, such as a bad URL, an I/O error or failed temp file creation, yields
            // null, which installApk treats as a failed download.
            result = null;
            e.printStackTrace();
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    /**
     * @param apkPath 下载的apk文件路径
     * @desc: 方法描述：安装新版本
     */
    protected void installApk(String apkPath) {
        // The listener fires before the path is checked, so it is told about both success and
        // failure.
        if (listener != null) {//下载完成回调
            listener.onDownloadFinished();
        }

        if (!StringUtils.isEmpty(apkPath)) {
            // 命令行
            String command = "chmod 644 " + apkPath;
            Runtime runtime = Runtime.getRuntime();
            try {
                // Makes the cache file readable by other users, since the installer started by the
                // intent below runs outside this app; a failure here is only logged and the intent
                // is still sent.
                runtime.exec(command); // 修改文件的权限
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed when the context is not an Activity, because starting an activity from a
            // non-Activity context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            // On success the dialog is dismissed by updateProgress when it reaches 100; this
            // branch covers the failure path.
            progressDialog.dismiss();
            ToastUtils.show(context, "下载失败，网络连接中断，请重试");
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 进度框
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getText(R.string.downloading_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.incrementProgressBy(1);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * @desc: 方法描述：更新进度
     */
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        int percent = values[0];
        // The dialog closes as soon as 100 is published, which happens just before the last chunk
        // is written to the file.
        if (percent >= 100) {
            progressDialog.dismiss();
        }
        progressDialog.setProgress(values[0]);
    }

    public interface DownloadListener {
        void onDownloadFinished();
    }

}
