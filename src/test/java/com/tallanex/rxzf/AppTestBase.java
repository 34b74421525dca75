package com.tallanex.rxzf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanex.rxzf.activity.LoginActivity;
import com.tallanex.rxzf.activity.RegisterActivity;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.HttpTask;
import com.tallanex.rxzf.utils.BuildConfig;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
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

    // ---- accounts and merchants ----

    /** Registers on RegisterActivity (SMS code from the server, privacy consent); the host is left on LoginActivity. */
    protected AppHost register(String phone, String pwd) {
        host.start(intent(RegisterActivity.class));
        host.type("usernameEdit", phone).tap("verifiedBtn").waitNetwork();
        host.type("verifiedEdit", server.lastSms(phone)).type("passwordOneEdit", pwd);
        return host.tap("tv_agree").tap("registerBtn").waitNetwork();
    }

    /** Logs in on LoginActivity; the host is left on the screen the app reaches (HomeActivity on success). */
    protected AppHost login(String phone, String pwd) {
        host.start(intent(LoginActivity.class));
        return host.type("login_phone", phone).type("login_password", pwd).tap("login_btn").waitNetwork().waitNetwork(); // and the home tab's
    }

    /**
     * A logged-in merchant with real name and an authenticated settlement card, and the terminal sn bound (unless null): the actions
     * the verification and binding screens send, posted in the app's session through its own HTTP class.
     */
    protected AppHost verifiedMerchant(String phone, String pwd, String sn) {
        register(phone, pwd);
        login(phone, pwd);
        return verifyMerchant(phone, pwd, sn);
    }

    /** What verifiedMerchant does for the merchant logged in now: real name, settlement card, terminal sn (unless null); then logs in again. */
    protected AppHost verifyMerchant(String phone, String pwd, String sn) {
        uploadIdPhotos();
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

    /** The five photos of real-name verification (hand-held ID, ID front and back, card front and back), uploaded in the app's session. */
    protected static void uploadIdPhotos() {
        for (String f : new String[] {"hand.jpg", "positive.jpg", "reverse.jpg", "cardpositive.jpg", "cardreverse.jpg"}) {
            upload("loan/upload", f);
        }
    }

    // ---- the server: the app's own HTTP class, and what a payer's phone or browser does ----

    /** An action posted in the app's session by its own HttpTask; it must succeed. Returns the reply. */
    protected String appPost(String action, String json) {
        String body = new HttpTask().getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, action, Collections.singletonMap("requestData", json));
        Assert.assertTrue(action + " " + body, body.contains("\"retCode\":0"));
        return body;
    }

    /** appPost's reply as a JSON object. */
    protected JsonObject appJson(String action, String json) {
        return JsonParser.parseString(appPost(action, json)).getAsJsonObject();
    }

    /** A multipart upload of a small image, in the app's cookie session. Returns the reply. */
    protected static String upload(String action, String file) {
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

    /** What a payer's phone or browser does with a URL: opens the page. */
    protected static String get(String url) {
        try {
            return read((HttpURLConnection) new URL(url).openConnection());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a page's form (URL-encoded body) as a browser does. */
    protected static String form(String url, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            return read(c);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The page a connection answers with (an error status throws). */
    protected static String read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A WeChat QR receipt: the app's order request, then the payer opens the code URL. The no-card balance grows by a no-card bill. */
    protected void qrReceipt(String amount) {
        get(appJson("pmsNoCardTransInfoAction/weChatNocardInfo.action", "{\"payAmount\":\"" + amount + "\"}").get("codeUrl").getAsString());
    }

    /** A card receipt of amount on the reader sn, bound here, as the card-reader job posts it: a card bill with a sales slip. */
    protected void cardReceipt(String sn, String amount) {
        appPost("PmsPosInfoAction/machineBinding.action", "{\"sn\":\"" + sn + "\"}");
        String order = appJson("lqcmyShopAction/settleAccount.action", "{\"list\":[{\"id\":\"2\"}],\"factAmount\":\"" + amount + "\"}")
                .get("orderId").getAsString();
        appPost("personalPaymentAction/searchCardTopayUpdatemation.action", "{\"orderId\":\"" + order + "\",\"amount\":\"" + amount + "\",\"dto\":{"
                + "\"sn\":\"" + sn + "\",\"cardNo\":\"4000000000000002\",\"cardValid\":\"9912\",\"twoTrack\":\"4000000000000002=9912\",\"password\":\"1\"}}");
    }

    /** The text of a QR code image, as a payer's phone reads it (the image is the code alone). */
    protected static String qrText(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The text of the QR code the image view id shows on the screen. */
    protected String qrText(String id) throws Exception {
        return qrText(((BitmapDrawable) ((ImageView) host.find(id)).getDrawable()).getBitmap());
    }

    // ---- screens ----

    /** An intent for a screen of the app. */
    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Starts a screen and lets its requests finish. */
    protected AppHost start(Class<? extends Activity> screen) {
        return host.start(intent(screen)).waitNetwork();
    }

    /** Asserts the screen on top (the message shows the screen). */
    protected void on(Class<? extends Activity> screen) {
        Assert.assertEquals(host.screen(), screen, host.current().getClass());
    }

    /** The text a TextView shows. */
    protected String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The number of rows of a list or grid. */
    protected int rows(String id) {
        return ((AdapterView<?>) host.find(id)).getCount();
    }

    /** The latest toast's text. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The name screen() gives the unnamed view showing this text. */
    protected String label(String text) {
        for (String line : host.screen().split("\n"))
            if (line.trim().startsWith("@") && line.contains("\"" + text + "\"")) return line.trim().split(" ")[0];
        throw new AssertionError("no " + text + " on\n" + host.screen());
    }

    // ---- the device ----

    /** The device gets a location fix, with the location permissions. */
    protected void locate() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        host.locate(36.65, 117.12);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }
}
