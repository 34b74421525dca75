package com.tallanex.rxzf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tallanex.rxzf.jsondto.MerchantLoginResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    /** A body that is no reply (an error page, nothing) gives null, the branch every screen takes for "no answer". */
    @Test
    public void myGsonGivesNullForABodyThatIsNoReply() {
        assertNull(MyGson.fromJson(RuntimeEnvironment.getApplication(), "<html>502 Bad Gateway</html>", MerchantLoginResponseDTO.class));
        assertNull(MyGson.fromJson(RuntimeEnvironment.getApplication(), "", MerchantLoginResponseDTO.class));
        assertEquals(Integer.valueOf(38), MyGson.fromJson(RuntimeEnvironment.getApplication(), "{\"retCode\":38}",
                MerchantLoginResponseDTO.class).getRetCode());
    }
}
