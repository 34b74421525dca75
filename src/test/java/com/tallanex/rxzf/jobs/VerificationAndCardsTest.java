package com.tallanex.rxzf.jobs;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import com.tallanex.rxzf.AppHost;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.widget.CameraPreview;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

public class VerificationAndCardsTest extends AppTestBase {
    static final String PHONE = "13800000002", PWD = "abc123";

    void p(String s) { System.out.println("=====" + s + "\n" + host.screen()); }

    @Test
    public void smoke() {
        register(PHONE, PWD);
        login(PHONE, PWD).tap("alert_cancel");
        locate();
        host.tap("radio_userinfo").waitNetwork();
        p("personal");
        host.tap("user_authentication").waitNetwork();
        p("vagree");
        host.tap("checkBox1").tap("okBtn").waitNetwork();
        p("verif");
        host.tap("verifiedBtn").waitNetwork().type("verifiedEdit", server.lastSms(PHONE)).tap("registerBtn").waitNetwork();
        p("before");
        host.type("usernameEdit", "张三").type("merchantnameEdit", "张三的便利商店").type("userIdCard", "11010519491231002X")
                .type("cardNum", "6222020200112233446").tap("cb_auto_login").tap("layout_area");
        p("area");
        host.tap("sure").tap("layout_cardname").waitNetwork();
        p("banks");
        host.pick("card_lv", 0);
        host.tap("nextBtn").waitNetwork();
        p("photo");
        for (String b : new String[]{"takePhotoOne", "takePhotoTwo", "takePhotoThree", "takePhotoFore", "takePhotoFive"}) {
            host.tap(b);
            if (b.endsWith("One")) p("camera");
            shoot();
        }
        p("photos taken");
        host.tap("takePhotoConpleteBtn").waitNetwork().waitNetwork();
        p("done");
    }

    void locate() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(36.65);
        l.setLongitude(117.12);
        l.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(lm).simulateLocation(l);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("LAT " + com.tallanex.rxzf.app.InitApplication.getInstance().getLatitude());
    }

    void shoot() {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        ((CameraPreview.OnCameraStatusListener) host.current()).onCameraStopped(out.toByteArray(), 64, 48);
        host.waitNetwork();
        SystemClock.sleep(1000);
    }
}
