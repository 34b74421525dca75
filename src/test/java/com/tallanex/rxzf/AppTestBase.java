package com.tallanex.rxzf;

import android.content.Intent;
import com.tallanex.rxzf.activity.LoginActivity;
import com.tallanex.rxzf.activity.RegisterActivity;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.utils.BuildConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** A job test: the stand-in server on a free loopback port, the app's setting pointed at it, and the host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected final AppHost host = new AppHost();

    @Before
    public void startServer() {
        server = StubServer.start("127.0.0.1", 0);
        ActionOfUrl.JsonAction.POST_URL = "http://127.0.0.1:" + server.port() + "/";
        BuildConfig.CREATE_NAME = ""; // a fresh start of the app: nobody logged in yet
        BuildConfig.AUTHENTICATION_STATE = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Registers on RegisterActivity (SMS code from the server, privacy consent); the host is left on LoginActivity. */
    protected AppHost register(String phone, String pwd) {
        host.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        host.type("usernameEdit", phone).tap("verifiedBtn").waitNetwork();
        host.type("verifiedEdit", server.lastSms(phone)).type("passwordOneEdit", pwd);
        return host.tap("tv_agree").tap("registerBtn").waitNetwork();
    }

    /** Logs in on LoginActivity; the host is left on the screen the app reaches (HomeActivity on success). */
    protected AppHost login(String phone, String pwd) {
        host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        return host.type("login_phone", phone).type("login_password", pwd).tap("login_btn").waitNetwork().waitNetwork(); // and the home tab's
    }

    /**
     * A logged-in merchant with real name and an authenticated settlement card, and the terminal sn bound (unless null): the actions
     * the verification and binding screens send, posted in the app's session through its own HTTP class.
     */
    protected AppHost verifiedMerchant(String phone, String pwd, String sn) {
        register(phone, pwd);
        login(phone, pwd);
        for (String f : new String[] {"hand.jpg", "positive.jpg", "reverse.jpg", "cardpositive.jpg", "cardreverse.jpg"}) {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ActionOfUrl.JsonAction.POST_URL + "loan/upload").openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XX");
                c.getOutputStream().write(("--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + f
                        + "\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG\r\n--XX--\r\n").getBytes("UTF-8"));
                c.getInputStream().close();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        String card = "6222020200112233446";
        String id = "11010519900101" + phone.substring(8); // an ID number of the merchant's own, with its GB 11643 check digit
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        id += "10X98765432".charAt(sum % 11);
        appPost("pmsMerchantInfoAction/saveRealNameAuthenticationInformation.action", "{\"version\":\"1\",\"shortName\":\"张三\","
                + "\"crpIdNo\":\"" + id + "\",\"iddate\":\"2099-01-01\",\"bankCardNumber\":\"" + card + "\"}");
        appPost("ziLianYunFuAction/captchaValidation.action", "{\"mobilePhone\":\"" + phone + "\",\"mark\":\"2\"}");
        appPost("payCmmtufitAction/saveBankDate.action", "{\"bankNo\":\"" + card + "\",\"bankMobile\":\"" + phone
                + "\",\"bankName\":\"工商银行\",\"messageCode\":\"" + server.lastSms(phone) + "\"}");
        if (sn != null) {
            appPost("PmsPosInfoAction/machineBinding.action", "{\"sn\":\"" + sn + "\"}");
        }
        return login(phone, pwd);
    }

    /** The text of a QR code image, as a payer's phone reads it (the image is the code alone). */
    protected static String qrText(android.graphics.Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** An action posted in the app's session by its own HttpTask; it must succeed. Returns the reply. */
    protected String appPost(String action, String json) {
        String body = new com.tallanex.rxzf.net.HttpTask().getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, action,
                java.util.Collections.singletonMap("requestData", json));
        org.junit.Assert.assertTrue(action + " " + body, body.contains("\"retCode\":0"));
        return body;
    }
}
