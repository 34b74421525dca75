package com.tallanex.rxzf;

import com.tallanex.rxzf.net.ActionOfUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
