package com.tallanex.rxzf.net;

import android.content.Context;
import android.os.AsyncTask;

import com.tallanex.rxzf.utils.HProgress;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * multipart/form-data upload to an absolute URL, in the same cookie session as HttpTask. A map
 * with "path" is a file part (the local file, sent under fileKey with "name" as its file name);
 * any other map is sent as plain text fields. handleResult gets the body, or null on failure.
 */
public abstract class HttpMultipartPost extends AsyncTask<String, Integer, String> {

    private static final String BOUNDARY = "----rxzf" + Long.toHexString(System.nanoTime());

    private Context context;
    private List<Map<String, String>> parts;
    private String url;
    private String fileKey;

    public HttpMultipartPost(Context context, List<Map<String, String>> parts, String url) {
        this(context, parts, url, "file");
    }

    public HttpMultipartPost(Context context, List<Map<String, String>> parts, String url, String fileKey) {
        this.context = context;
        this.parts = parts;
        this.url = url;
        this.fileKey = fileKey;
    }

    @Override
    protected void onPreExecute() {
        HProgress.show(context, null);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection conn = HttpTask.open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map<String, String> part : parts) {
                if (part.containsKey("path")) {
                    head(out, "name=\"" + fileKey + "\"; filename=\"" + part.get("name")
                            + "\"\r\nContent-Type: application/octet-stream");
                    out.write(HttpTask.read(new FileInputStream(new File(part.get("path")))));
                    out.writeBytes("\r\n");
                } else {
                    for (Map.Entry<String, String> field : part.entrySet()) {
                        head(out, "name=\"" + field.getKey() + "\"\r\nContent-Type: text/plain; charset=UTF-8");
                        out.write(field.getValue().getBytes("UTF-8"));
                        out.writeBytes("\r\n");
                    }
                }
            }
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.close();
            return new String(HttpTask.read(conn.getInputStream()), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static void head(DataOutputStream out, String disposition) throws IOException {
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition + "\r\n\r\n")
                .getBytes("UTF-8"));
    }

    @Override
    protected void onPostExecute(String result) {
        HProgress.dismiss();
        handleResult(result);
    }

    protected abstract void handleResult(String result);
}
