package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import com.example.mainapp.MainActivity;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.utils.StringTools;
import com.zenrebex.anf01.lib.util.DES3Utils;
import org.junit.Test;

/** The reader command bench (com.example.mainapp.MainActivity) on the stand-in reader, ME3x then ME11; and the DES, 3DES and MAC rules it rests on. */
public class ReaderBenchTest extends AppTestBase {

    /** Connects the device picked in the bench's chooser (0 ME3x over Bluetooth, 1 ME11 on the audio jack). */
    private void connect(int device) {
        host.screen(); // names the unnamed views: @0 the connect button, @1 the data field, @2 the command list
        host.tap("@0").pick("select_dialog_listview", device).waitNetwork();
    }

    /** Runs the command at (group, child) of the list shown: opens the group, taps the command, closes it; returns the reader's answer. */
    private String run(int group, int child) {
        host.pick("@2", group).pick("@2", group + 1 + child).waitNetwork().pick("@2", group);
        ViewGroup root = (ViewGroup) host.find("@2").getParent();
        String[] lines = ((TextView) ((ScrollView) root.getChildAt(2)).getChildAt(0)).getText().toString().split("\n");
        return lines[lines.length - 1];
    }

    @Test
    public void benchRunsItsCommandsOnTheReader() {
        host.pairReader();
        host.start(intent(MainActivity.class));
        connect(0);
        assertEquals("主密钥已装载，读卡器校验值：08D7B4FB", run(0, 1));
        run(0, 2); // the working keys, sent under the main key
        host.type("@1", "hello");
        assertEquals("MAC（hello）：FCB486FE3CFA099F", run(3, 1));
        host.type("@1", "hellp");
        assertEquals("MAC（hellp）：143AAACE703CF444", run(3, 1));
        assertEquals("密文（hellp）：D77588D2647EF141", run(6, 0));
        assertEquals("明文：hellp", run(6, 1));
        assertEquals("PIN块（密文）：BA744C6548F901BE", run(1, 3)); // the card's PIN 123456 under the PIN key
        run(9, 0);
        run(9, 2);
        assertEquals("第0条记录：hellp", run(9, 4));
        run(8, 0);
        run(8, 5);
        run(8, 8);
        assertEquals("块4：68656C6C700000000000000000000000（hellp）", run(8, 7));

        host.tap("@0"); // disconnects
        connect(1);
        run(0, 1);
        run(0, 2);
        assertEquals("MAC（hellp）：143AAACE703CF444", run(2, 2));
    }

    @Test
    public void desTripleDesAndMacRules() {
        byte[] k = StringTools.hexStringToBytes("0123456789ABCDEF"), k2 = StringTools.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210");
        byte[] nowIsT = "Now is t".getBytes();
        assertEquals("3FA40E8A984D4815", StringTools.byteToHexString(DES3Utils.crypt(true, k, nowIsT)));
        // a double-length key with equal halves is single DES (K1 K2 K1)
        assertEquals("3FA40E8A984D4815", StringTools.byteToHexString(DES3Utils.crypt(true, StringTools.hexStringToBytes("0123456789ABCDEF0123456789ABCDEF"), nowIsT)));
        assertEquals("4E6F772069732074", StringTools.byteToHexString(DES3Utils.crypt(false, k, StringTools.hexStringToBytes("3FA40E8A984D4815"))));
        assertEquals("08D7B4FB629D0885", StringTools.byteToHexString(DES3Utils.crypt(true, k2, new byte[8]))); // the check value
        // ANSI X9.9 (single key) and X9.19 (double key) over 28 bytes, padded with zeros
        byte[] data = "7654321 Now is the time for ".getBytes();
        assertEquals("F1D30F6849312CA4", StringTools.byteToHexString(DES3Utils.mac(k, data)));
        assertEquals("AE4B45B1B527642F", StringTools.byteToHexString(DES3Utils.mac(k2, data)));
    }
}
