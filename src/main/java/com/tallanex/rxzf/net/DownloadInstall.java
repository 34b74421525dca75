package com.tallanex.rxzf.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.tallanex.rxzf.utils.AppToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads the new APK from the given URL with a progress bar, then opens the installer.
 */
public class DownloadInstall extends AsyncTask<String, Integer, File> {

    private Context context;
    private ProgressDialog dialog;

    public DownloadInstall(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载新版本");
        dialog.setCancelable(false);
        dialog.setMax(100);
        dialog.show();
    }

    @Override
    protected File doInBackground(String... urls) {
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        try {
            HttpURLConnection conn = HttpTask.open(urls[0]);
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buf = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    publishProgress((int) (done * 100 / total));
                }
            }
            out.close();
            in.close();
            return apk;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File apk) {
        dialog.dismiss();
        if (apk == null) {
            AppToast.showLongText(context, "下载失败");
            return;
        }
        // file:// is allowed because InitApplication relaxes the VM policy.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
