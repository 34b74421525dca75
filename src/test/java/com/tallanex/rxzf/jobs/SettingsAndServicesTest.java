package com.tallanex.rxzf.jobs;

import android.content.Intent;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.activity.SettingActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsAndServicesTest extends AppTestBase {
    @Test
    public void smoke() {
        register("13800000001", "abc12345");
        System.out.println(host.screen());
        login("13800000001", "abc12345");
        host.tap("alert_cancel").tap("radio_setting").waitNetwork();
        System.out.println(host.screen());
    }
}
