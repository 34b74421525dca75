package com.tallanex.rxzf.jobs;

import android.app.ActivityGroup;
import com.tallanex.rxzf.AppTestBase;
import org.junit.Test;

public class StartAndAccountTest extends AppTestBase {
    @Test
    public void smoke() {
        System.out.println(host.launch().screen());
        host.pick("@0", 2);
        System.out.println(host.screen());
        host.tap("@1");
        System.out.println(host.screen());
        host.waitNetwork();
        System.out.println(host.screen());
        host.tap("agree");
        host.waitNetwork();
        System.out.println(host.screen());
        ActivityGroup g = (ActivityGroup) host.current();
        System.out.println("child: " + g.getCurrentActivity() + " " + g.getLocalActivityManager().getCurrentId());
    }
}
