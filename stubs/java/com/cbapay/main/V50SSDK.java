// Stand-in for the card-reader SDK com.cbapay: the stand-in reader, answering through callbacks on the main thread.
package com.cbapay.main;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.cbapay.bean.V50S_EConsumeBean;

import java.math.BigDecimal;

import standin.StandInReader;

public class V50SSDK {
    private static final Object PENDING = new Object();
    private static String pinKey;

    public interface InitCallBack { void onSuccess(); void onFail(String msg); }
    public interface CpuIdCallBack { void onSuccess(String sn); void onFail(String msg); }
    public interface SetPinkeyCallBack { void onSuccess(); void onFail(); }
    public interface SwingCardCallBack { void onSuccess(V50S_EConsumeBean bean); void onFail(String msg); void onCancel(); }
    public interface CancelCallBack { void onSuccess(); }

    public static void init(InitCallBack cb, Context context, boolean debug, BluetoothSocket socket) {
        StandInReader.post(PENDING, cb::onSuccess);
    }

    public static void getSN(CpuIdCallBack cb) {
        String sn = StandInReader.sn();
        StandInReader.post(PENDING, () -> cb.onSuccess(sn));
    }

    /** key = the PIN working key followed by its check value. */
    public static void setPinKey(String key, SetPinkeyCallBack cb) {
        pinKey = StandInReader.keyOf(key);
        StandInReader.post(PENDING, cb::onSuccess);
    }

    /** amount in fen; the card and the PIN entered on the reader come back on the main thread. */
    public static void swingCard(SwingCardCallBack cb, String amount) {
        boolean ic = StandInReader.chip();
        String pan = StandInReader.pan();
        V50S_EConsumeBean bean = new V50S_EConsumeBean(ic, pan, StandInReader.expiry(), StandInReader.pinBlock(StandInReader.pin(), pan, pinKey),
                ic ? StandInReader.track2Hex() : StandInReader.track2(), "",
                ic ? StandInReader.ic55(new BigDecimal(amount).movePointLeft(2)) : "", ic ? "00" + StandInReader.psn() : "");
        StandInReader.post(PENDING, () -> cb.onSuccess(bean));
    }

    public static void cancelOperation(CancelCallBack cb) {
        StandInReader.cancel(PENDING);
        StandInReader.post(PENDING, cb::onSuccess);
    }
}
