package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.activity.PosPayActivity;
import com.tallanex.rxzf.activity.SignActivity;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.newland.ME15PosMain;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.example.controller.DeviceController;
import com.newland.mtype.ProcessTimeoutException;
import com.dralero.mpos.packet.PacketBuilder;
import com.dralero.mpos.util.TlvUtil;
import com.tallanex.rxzf.utils.PinBlock;
import com.tallanex.rxzf.utils.StringTools;
import com.tallanex.rxzf.xinguodu.TLV;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import standin.StandInReader;

/** The seven reader families, each from the screen the app opens it on to SignActivity; and the packet, TLV and PIN-block rules. */
public class ReaderFamiliesTest extends AppTestBase {
    static final String PHONE = "13800000111", PWD = "abc123";

    /** A verified merchant with the stand-in reader bound, paired and Bluetooth on. */
    void merchant() {
        verifiedMerchant(PHONE, PWD, StandInReader.sn());
        host.pairReader();
    }

    /** PosPayActivity as RepaymentsDetailsActivity starts it for a payee's order of 100 yuan. */
    Intent posPay(int type) {
        return intent(PosPayActivity.class).putExtra("CARD_BALANCE", "A013")
                .putExtra("business_name", "商户付款").putExtra("money", "100.00").putExtra("real_pay", "100.00")
                .putExtra("pos_type", type).putExtra("posSn", StandInReader.sn());
    }

    /** The card the reader read, as SignActivity got it. */
    BrushCalorieOfConsumptionRequestDTO signed() {
        on(SignActivity.class);
        return (BrushCalorieOfConsumptionRequestDTO) host.current().getIntent().getSerializableExtra("pos_data");
    }

    /** Picks the reader that discovery found on a family's own list and confirms it in the dialog; then lets the reader work. */
    void confirm(String list) {
        host.waitNetwork().pick(list, 0).tap("device_rigth_btn").waitNetwork();
        Class<?> picker = host.current().getClass(); // the connection runs on a thread of the picker's own
        for (int i = 0; i < 50 && host.current().getClass() == picker; i++) {
            host.waitNetwork();
        }
        for (int i = 0; i < 25 && host.current().getClass() != SignActivity.class; i++) {
            host.waitNetwork(); // the reader is read on a thread of the family's helper
        }
    }

    /** The PIN typed on the app's keypad, where the family asks for it there (a reader may finish first). */
    void pin() {
        for (String step : new String[] {"pinRadio", "pinEdit", "nextBtn"}) {
            if (host.current() instanceof SignActivity) {
                return;
            }
            if (step.equals("pinEdit")) {
                host.type(step, StandInReader.pin());
            } else {
                host.tap(step).waitNetwork().waitNetwork();
            }
        }
    }

    @Test
    public void stPos() {
        merchant();
        host.start(posPay(0)).pick("list", 0).waitNetwork().waitNetwork();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void p27() {
        merchant();
        host.start(posPay(1)).waitNetwork().pick("list", 0).waitNetwork().waitNetwork();
        pin();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void bbpos() {
        merchant();
        host.start(posPay(2)).waitNetwork().pick("list", 0).waitNetwork().waitNetwork();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void v50() {
        merchant();
        host.start(posPay(3));
        confirm("list_view1");
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void anf01() {
        merchant();
        host.start(posPay(4)).waitNetwork().pick("list", 0).waitNetwork().waitNetwork();
        pin();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void me15() {
        merchant();
        host.start(posPay(5));
        confirm("list_view1");
        pin();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void xgd() {
        merchant();
        host.start(posPay(6)).waitNetwork().pick("list", 0).waitNetwork().waitNetwork();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    /** XGD with a stripe card: the reader shows the amount to two decimals while the PIN is typed on it. */
    @Test
    public void xgdStripeCardShowsTheAmount() {
        System.setProperty("reader.type", "mag");
        try {
            merchant();
            host.start(posPay(6)).waitNetwork().pick("list", 0).waitNetwork().waitNetwork();
            assertEquals(StandInReader.pan(), signed().getCardNo());
            assertTrue(ShadowLog.getLogsForTag("ReaderScreen").stream().anyMatch(l -> l.msg.equals("2: 100.00")));
        } finally {
            System.clearProperty("reader.type");
        }
    }

    /** A second payment on a known reader: DirectConnectionActivity connects to the MAC the server recorded. */
    @Test
    public void directConnectionToTheLastReader() {
        merchant();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_ADMIN);
        host.start(posPay(1).setClass(RuntimeEnvironment.getApplication(), com.tallanex.rxzf.activity.DirectConnectionActivity.class)
                .putExtra("address", StandInReader.setting("reader.mac"))).waitNetwork().waitNetwork();
        pin();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    /** A merchant whose last card payment was on an ME15, as SignActivity records it; Bluetooth granted. */
    void me15Recorded() {
        merchant();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_ADMIN);
        appPost("PmsPosInfoAction/queryPos.action", "{\"type\":\"1\",\"sn\":\"" + StandInReader.sn() + "\",\"mac\":\""
                + StandInReader.setting("reader.mac") + "\",\"androidType\":\"5\"}");
    }

    /** ME15 as the app reaches it: quick collection sends the last reader's family (5) to DirectConnectionActivity, which opens M15DeviceList. */
    @Test
    public void me15FromQuickCollection() {
        me15Recorded();
        host.start(intent(com.tallanex.rxzf.activity.QuickPayActivity.class)
                .putExtra("business_name", "快捷收款").putExtra("CARD_BALANCE", "A011")).waitNetwork();
        host.type("et_payMoney", "300").tap("payBtn").waitNetwork().waitNetwork();
        confirm("list_view1");
        pin();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    /** Card collection with a model picked on the list: the reader the server recorded (an ME15) is the one connected. */
    @Test
    public void cardCollectionConnectsTheRecordedReader() {
        me15Recorded();
        host.type("money_text", "300").tap("id_btn_getmoney").waitNetwork();
        host.tap("choice_type_layout").pick("grid_pos", 2).tap("nextText").waitNetwork().waitNetwork();
        confirm("list_view1");
        pin();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    /** ME15 with no card in the reader's 60 seconds: the prompt asks for the card and a new read waits for it, here reading it. */
    @Test
    public void me15ReadsAgainWhenNoCardCame() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        PosMainInterface ui = (PosMainInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PosMainInterface.class},
                (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
        ME15PosMain me15 = new ME15PosMain(Robolectric.buildActivity(Activity.class).setup().get(), ui, new BrushCalorieOfConsumptionRequestDTO());
        Field controller = ME15PosMain.class.getDeclaredField("controller");
        controller.setAccessible(true);
        controller.set(me15, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DeviceController.class}, (p, m, a) -> {
            if (m.getName().equals("startTransfer") && calls.add("read") && Collections.frequency(calls, "read") == 1) {
                throw new ProcessTimeoutException("等待刷卡超时"); // the first read: no card came
            }
            return null;
        }));
        me15.swipCard(ME15PosMain.SWIPCARD_PLAIN_ME11, "100.00", "");
        for (int i = 0; i < 50 && !calls.contains("showPinView"); i++) {
            host.waitNetwork();
        }
        assertEquals(Arrays.asList("read", "read", "showPinView"), calls);
    }

    // ---- the rules the flows rest on ----

    @Test
    public void pinBlockIsIso9564Format0() {
        // PIN field 04 1234 FF.. XOR PAN field 0000 + the 12 digits before the check digit
        assertEquals("041225EEEEEEEEEE", StringTools.byteToHexString(PinBlock.X98GetPinBlock("1234", "4111111111111111")));
        assertEquals("06123457DCBA9876", StringTools.byteToHexString(PinBlock.X98GetPinBlock("123456", "6200001234567892")));
        // a PAN of fewer than 13 digits is padded on the left with zeros
        assertEquals("041234EDCBA9876F", StringTools.byteToHexString(PinBlock.X98GetPinBlock("1234", "12345678900")));
    }

    @Test
    public void readerPacketsAreFramedAndChecked() {
        PacketBuilder p = new PacketBuilder();
        byte[] cmd = {0x1A, 0x01};
        // 55 AA | request | seq | length low, high | command + data | LRC over type..content | CC 33
        assertEquals("55AA51070300" + "1A0102" + "4C" + "CC33", StringTools.byteToHexString(p.buildRequest((byte) 7, cmd, new byte[] {2})));
        byte[] ok = PacketBuilder.frame(PacketBuilder.RESPONSE, (byte) 7, new byte[] {0x1A, 0x01, 0x00, 0x55});
        assertEquals(0, p.parseResponse(ok, cmd));
        assertEquals("1A010055", StringTools.byteToHexString(p.getResponseData()));
        assertEquals(4, p.parseResponse(ok, new byte[] {0x1A, 0x02})); // an answer to another command
        assertEquals(3, p.parseResponse(PacketBuilder.frame(PacketBuilder.RESPONSE, (byte) 7, new byte[] {0x1A, 0x01, 0x05}), cmd));
        ok[ok.length - 3] ^= 1;
        assertEquals(1, p.parseResponse(ok, cmd)); // bad LRC
        byte[] report = PacketBuilder.frame(PacketBuilder.REPORT, (byte) 9, new byte[] {0x1A, 0x01, 0x00});
        assertEquals(0, p.parseReport(report, cmd, (byte) 9));
        assertEquals(5, p.parseReport(report, cmd, (byte) 8)); // another transaction's report
    }

    @Test
    public void tlvEncodingOfCardData() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("9F02", "000000010000");
        m.put("9C", "00");
        m.put("DF7C", "01");
        String big = new String(new char[200]).replace("\0", "AB");
        m.put("55", big);
        byte[] tlv = TlvUtil.mapToTlv(m);
        assertEquals("9F0206000000010000" + "9C0100" + "DF7C0101" + "5581C8", StringTools.byteToHexString(tlv).substring(0, 38));
        assertEquals(m, TlvUtil.tlvToMap(tlv)); // multi-byte tags and 81 lengths read back in order
        // the terminal-information items of the XGD reader: tag, two hex digits of length, value
        assertEquals("080656312E302E31", new TLV("08", 6, "56312E302E31").toString());
    }
}
