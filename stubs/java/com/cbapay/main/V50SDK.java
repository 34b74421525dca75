// Stand-in for the card-reader SDK com.cbapay: the stand-in reader, reporting each step as a Message to the caller's Handler.
package com.cbapay.main;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.cbapay.bean.V50ICCardBean;
import com.cbapay.bean.V50MagneticCardBean;

import java.math.BigDecimal;

import standin.StandInReader;

public class V50SDK {
    private static String pinKey;

    public static void init(Handler h, Context context, BluetoothSocket socket) {
        h.sendEmptyMessage(1000);
    }

    public static void getSN(Handler h) {
        h.obtainMessage(1011, StandInReader.sn()).sendToTarget();
    }

    /** key = the PIN working key followed by its check value. */
    public static void setPinKey(String key, Handler h) {
        pinKey = StandInReader.keyOf(key);
        h.sendEmptyMessage(10000);
    }

    /** amount in fen: asks for the card (1007), the PIN on the reader (1008), then reports the card. */
    public static void startPOS(Handler h, String amount) {
        h.sendEmptyMessage(1007);
        h.sendEmptyMessage(1008);
        String pan = StandInReader.pan(), pin = StandInReader.pinBlock(StandInReader.pin(), pan, pinKey);
        if (StandInReader.chip()) {
            h.obtainMessage(1005, new V50ICCardBean(pan, StandInReader.expiry(), pin, StandInReader.track2Hex(),
                    StandInReader.ic55(new BigDecimal(amount).movePointLeft(2)), "00" + StandInReader.psn())).sendToTarget();
        } else {
            h.obtainMessage(1004, new V50MagneticCardBean(pan, StandInReader.expiry(), pin, StandInReader.track2(), "")).sendToTarget();
        }
    }

    public static void cancelWaitForCard(Handler h) {
        for (int what : new int[] {1007, 1008, 1004, 1005}) h.removeMessages(what);
    }
}
