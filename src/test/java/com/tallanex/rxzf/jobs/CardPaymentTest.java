package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.activity.*;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInReader;

/** Card-reader payments from the home screen to the sales slip: collection, coupons, VIP, balance, repayment, recharge, payee and no-card payments. */
public class CardPaymentTest extends AppTestBase {
    static final String PHONE = "13800000121", PWD = "abc123", SN = "CT00110000121";

    /** A verified merchant with the stand-in reader bound and paired, the phone located; the host is on the home screen. */
    void merchant() {
        System.setProperty("reader.sn", SN); // the merchant's reader: an STPos (family 0) by its serial
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(36.65);
        l.setLongitude(117.12);
        l.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(lm).simulateLocation(l);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(StandInReader.device()));
        verifiedMerchant(PHONE, PWD, SN);
    }

    @org.junit.After
    public void defaultReader() {
        System.clearProperty("reader.sn");
    }

    String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void on(Class<? extends Activity> screen) {
        assertEquals(host.screen(), screen, host.current().getClass());
    }

    /** The STPos reader picked on its list reads the card; SignActivity follows. */
    void readCard() {
        host.pick("list", 0).waitNetwork().waitNetwork();
        on(SignActivity.class);
    }

    /** Confirms the signature on SignActivity: it is uploaded and the payment sent. */
    void sign() {
        host.tap("confirmPayBtn").waitNetwork().waitNetwork();
    }

    @Test
    public void collectMoneyByCardReader() {
        merchant();
        host.type("money_text", "200").tap("id_btn_getmoney").waitNetwork();
        on(GetMoneyByCardActivity.class);
        host.tap("nextText");
        assertEquals("您还没有选择POS型号", toast());
        host.tap("choice_type_layout").pick("grid_pos", 2);
        assertEquals("C35E/C36E", text("pos_type"));
        host.tap("nextText").waitNetwork();
        readCard();
        assertEquals("200.00元", text("tv_money"));
        sign();
        on(PaySuccessActivity.class);
        assertEquals("200.00元", text("pay_money"));
        host.tap("bt_sales_slip").waitNetwork();
        on(SalesSlipActivity.class);
    }

    /** Opens a tile of the home grid by its name. */
    void tile(String name) {
        android.widget.GridView g = (android.widget.GridView) host.find("gv_middle");
        for (int i = 0; i < g.getCount(); i++) {
            if (name.equals(((com.tallanex.rxzf.jsondto.PmsAppBusinessConfig) g.getAdapter().getItem(i)).getBusinessname())) {
                g.performItemClick(null, i, i);
                host.waitNetwork();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void couponPayment() {
        merchant();
        tile("优惠券");
        on(CouponActivity.class);
        System.out.println(host.screen());
        host.pick("coupon_list", 0).waitNetwork();
        on(GetMoneyByCardActivity.class);
        System.out.println(host.screen());
        host.tap("choice_type_layout").pick("grid_pos", 2).tap("nextText").waitNetwork();
        readCard();
        sign();
        on(PaySuccessActivity.class);
        System.out.println(host.screen());
    }

    @Test
    public void vipPurchaseInM1Model() {
        merchant();
        host.start(new Intent(RuntimeEnvironment.getApplication(), OtherModelActivity.class)).waitNetwork();
        System.out.println(host.screen());
        host.tap("PayBtn").waitNetwork();
        on(GetMoneyByCardActivity.class);
        System.out.println(host.screen());
        host.tap("choice_type_layout").pick("grid_pos", 2).tap("nextText").waitNetwork();
        readCard();
        sign();
        on(PaySuccessActivity.class);
        System.out.println(host.screen());
    }

    @Test
    public void cardBalanceEnquiry() {
        merchant();
        tile("余额查询");
        on(RepaymentsDetailsActivity.class);
        System.out.println(host.screen());
        host.tap("confirmBtn").waitNetwork();
        host.pick("list", 0).waitNetwork().waitNetwork();
        on(PaySuccessActivity.class);
        System.out.println(host.screen());
    }

    @Test
    public void creditCardRepayment() {
        merchant();
        tile("信用卡还款");
        on(CreditCardListActivity.class);
        System.out.println(host.screen());
        ((com.tallanex.rxzf.widget.TopBarView) host.find("topbar")).mIvRight.performClick();
        host.waitNetwork();
        on(AddCreditCardActivity.class);
        host.type("cardNumOne", "4367801234567832").type("name", "张三").tap("layout_area");
        System.out.println(host.screen());
    }

    @Test
    public void phoneRecharge() {
        merchant();
        tile("手机充值");
        on(PhoneRechargeActivity.class);
        host.type("phoneNum", PHONE).waitNetwork();
        System.out.println(host.screen());
        host.pick("grid_select_money", 0).tap("chargeBtn").waitNetwork();
        on(RepaymentsDetailsActivity.class);
        System.out.println(host.screen());
        host.tap("confirmBtn").waitNetwork();
        readCard();
        sign();
        System.out.println(host.screen());
    }
}
