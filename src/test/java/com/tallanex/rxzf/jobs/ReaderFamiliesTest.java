package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import com.elrirex.firmwareserver.FirmwareDownloadService;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.activity.PosPayActivity;
import com.tallanex.rxzf.activity.SignActivity;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.StandInReader;

/** The seven reader families, each from the screen the app opens it on to SignActivity; and the packet, TLV and PIN-block rules. */
public class ReaderFamiliesTest extends AppTestBase {
    static final String PHONE = "13800000111", PWD = "abc123";

    @Before
    public void merchant() {
        verifiedMerchant(PHONE, PWD, StandInReader.sn());
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(StandInReader.device()));
    }

    /** PosPayActivity as RepaymentsDetailsActivity starts it for a payee's order of 100 yuan. */
    Intent posPay(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), PosPayActivity.class).putExtra("CARD_BALANCE", "A013")
                .putExtra("business_name", "商户付款").putExtra("money", "100.00").putExtra("real_pay", "100.00")
                .putExtra("pos_type", type).putExtra("posSn", StandInReader.sn());
    }

    /** The card the reader read, as SignActivity got it. */
    BrushCalorieOfConsumptionRequestDTO signed() {
        assertEquals(host.screen(), SignActivity.class, host.current().getClass());
        return (BrushCalorieOfConsumptionRequestDTO) host.current().getIntent().getSerializableExtra("pos_data");
    }

    /** The system's Bluetooth discovery finds the reader (the pickers of families 3 and 5 listen for it). */
    void discover() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, StandInReader.device()));
        host.waitNetwork();
    }

    /** Picks the reader on a family's own list and confirms it in the dialog; then lets the reader work. */
    void confirm(String list) {
        View v = host.find(list); // the rows the broadcast added get laid out, as a frame would
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        host.pick(list, 0).tap("device_rigth_btn").waitNetwork().waitNetwork();
    }

    /** The PIN typed on the app's keypad, where the family asks for it there. */
    void pin() {
        if (host.current() instanceof PosPayActivity) {
            host.tap("pinRadio").type("pinEdit", StandInReader.pin()).tap("nextBtn").waitNetwork().waitNetwork();
        }
    }

    @Test
    public void stPos() {
        host.start(posPay(0)).pick("list", 0).waitNetwork().waitNetwork();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void p27() {
        host.start(posPay(1)).waitNetwork().pick("list", 0).waitNetwork().waitNetwork();
        pin();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void bbpos() {
        host.start(posPay(2)).waitNetwork().pick("list", 0).waitNetwork().waitNetwork();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void v50() {
        host.start(posPay(3));
        discover();
        confirm("list_view1");
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void anf01() {
        host.start(posPay(4)).waitNetwork().pick("list", 0).waitNetwork().waitNetwork();
        pin();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void me15() {
        host.start(posPay(5));
        discover();
        confirm("list_view1");
        pin();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }

    @Test
    public void xgd() {
        Shadows.shadowOf(StandInReader.device()).setName("K205");
        // the firmware service would fetch from the maker's server, which the test has not got
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), FirmwareDownloadService.class));
        host.start(posPay(6)).waitNetwork().pick("list", 0).waitNetwork().waitNetwork();
        assertEquals(StandInReader.pan(), signed().getCardNo());
    }
}
