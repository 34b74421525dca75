package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.activity.ScanQrPayActivity;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.HttpTask;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class QrAndAccountPayTest extends AppTestBase {
    private static final String PHONE = "13800138000", PWD = "abc123";

    /** Registers and logs in through the app, then verifies the merchant (real name, settlement card) in the same session. */
    private void merchant() {
        register(PHONE, PWD);
        login(PHONE, PWD);
        for (String f : new String[] {"hand.jpg", "positive.jpg", "reverse.jpg", "cardpositive.jpg", "cardreverse.jpg"}) {
            upload("loan/upload", f);
        }
        post("pmsMerchantInfoAction/saveRealNameAuthenticationInformation.action", "{\"version\":\"1\",\"shortName\":\"张三\","
                + "\"crpIdNo\":\"11010519491231002X\",\"iddate\":\"2099-01-01\",\"bankCardNumber\":\"6222020200112233446\"}");
        post("ziLianYunFuAction/captchaValidation.action", "{\"mobilePhone\":\"" + PHONE + "\",\"mark\":\"2\"}");
        post("payCmmtufitAction/saveBankDate.action", "{\"bankNo\":\"6222020200112233446\",\"bankMobile\":\"" + PHONE
                + "\",\"bankName\":\"工商银行\",\"messageCode\":\"" + server.lastSms(PHONE) + "\"}");
    }

    private String post(String action, String json) {
        String body = new HttpTask().getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, action, Collections.singletonMap("requestData", json));
        assertTrue(body, body.contains("\"retCode\":0"));
        return body;
    }

    /** A multipart upload of a small image, in the app's cookie session. */
    private String upload(String action, String file) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ActionOfUrl.JsonAction.POST_URL + action).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XX");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file
                        + "\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG\r\n--XX--\r\n").getBytes("UTF-8"));
            }
            return read(c);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What a payer's phone does with a QR code: opens its URL. */
    private static String get(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    @Test
    public void qrCollection() throws IOException {
        merchant();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ScanQrPayActivity.class).putExtra("phoneNum", PHONE)
                .putExtra("business_name", "扫码收款").putExtra("CARD_BALANCE", "A022")).waitNetwork();
        System.out.println(host.screen());
        host.tap("iv_add");
        System.out.println(host.screen());
        host.tap("no_card_wechat").waitNetwork();
        System.out.println(host.screen());
        host.type("et_payMoney", "100").tap("payBtn");
        System.out.println(host.screen());
        host.tap("payBtn1").waitNetwork();
        System.out.println(host.screen());
    }
}
