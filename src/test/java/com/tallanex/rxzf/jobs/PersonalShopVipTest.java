package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertTrue;

import com.tallanex.rxzf.AppTestBase;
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

public class PersonalShopVipTest extends AppTestBase {
    static final String PHONE = "13800000014", PWD = "abc123";

    void p(String s) { System.out.println("=====" + s + "\n" + host.screen()); }

    private void merchant() {
        register(PHONE, PWD);
        login(PHONE, PWD).tap("alert_cancel");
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

    private String upload(String action, String file) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ActionOfUrl.JsonAction.POST_URL + action).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XX");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file
                        + "\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG\r\n--XX--\r\n").getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void explore() {
        merchant();
        p("home");
        host.tap("radio_userinfo").waitNetwork();
        p("personal");
        host.tap("myStore").waitNetwork();
        p("store");
        host.back();
        host.tap("message");
        p("x");
    }
}
