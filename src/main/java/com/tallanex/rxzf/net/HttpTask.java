package com.tallanex.rxzf.net;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Form posts to the server. One cookie store serves the whole process, so the session cookie set
 * by the login action goes with every later action, upload and download.
 */
public class HttpTask {

    static {
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Posts params as application/x-www-form-urlencoded fields (none when params is null) to
     * baseUrl + action. Returns the body, or null when the request fails.
     */
    public String getRequestbyPOST(String baseUrl, String action, Map<String, String> params) {
        try {
            return new String(read(post(baseUrl, action, params).getInputStream()), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The same post, handed back whole: status, headers (e.g. orderNum) and a body that may be an
     * image.
     */
    public HttpResponse getRequestStreambyPOST(String baseUrl, String action, Map<String, String> params)
            throws IOException {
        HttpURLConnection conn = post(baseUrl, action, params);
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, conn.getResponseCode(),
                conn.getResponseMessage());
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    response.addHeader(header.getKey(), value);
                }
            }
        }
        ByteArrayEntity entity = new ByteArrayEntity(read(conn.getInputStream()));
        entity.setContentType(conn.getContentType());
        response.setEntity(entity);
        return response;
    }

    private HttpURLConnection post(String baseUrl, String action, Map<String, String> params)
            throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = open(ActionOfUrl.getURL(baseUrl, action));
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        return conn;
    }
}
