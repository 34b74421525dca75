package com.tallanex.rxzf;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceBuildTest {
    @Test
    public void appResourcesResolveThroughTheGeneratedR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("商户收款", context.getString(R.string.app_name));
    }
}
