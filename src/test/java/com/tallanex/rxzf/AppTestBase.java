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
        return host.type("login_phone", phone).type("login_password", pwd).tap("login_btn").waitNetwork();
    }
}
