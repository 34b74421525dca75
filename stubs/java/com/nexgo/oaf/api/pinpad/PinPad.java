// Stand-in for the card-reader SDK com.nexgo: the reader's key store and PIN pad (PIN = the stand-in setting).
package com.nexgo.oaf.api.pinpad;

import com.nexgo.oaf.SdkProxy;

import java.util.List;

import standin.StandInReader;

public class PinPad {
    private String pinKey;

    public void getDeviceTwentyOneInfo(String field, OnGetDeviceKSNListener l) {
        DeviceTwentyOneEntity info = new DeviceTwentyOneEntity(field);
        StandInReader.post(SdkProxy.class, () -> l.onReceiveTwentyOneInfo(info));
    }

    public void loadWorkingKey(int index, List<WorkingKeyEntity> keys, OnPinPadListener l) {
        for (WorkingKeyEntity k : keys) {
            if (k.type == WorkKeyTypeEnum.PINKEY) pinKey = StandInReader.hex(k.key);
        }
        StandInReader.post(SdkProxy.class, () -> l.onLoadWorkingKey(OnLoadKeyResultEnum.SUCCESS));
    }

    public void loadMasterKey(int index, int type, byte[] key, OnPinPadListener l) {
        StandInReader.post(SdkProxy.class, () -> l.onLoadMasterKey(OnLoadKeyResultEnum.SUCCESS));
    }

    public void deviceAuth(String code) {}

    /** The PIN entered on the reader, as a PIN block under the loaded PIN key. */
    public String pinBlock(String pan) {
        return StandInReader.pinBlock(StandInReader.pin(), pan, pinKey);
    }

    public void inputPin(PinPadEntity entity, int keyIndex, String pan, OnInputPinListener l) {
        InputPinEntity pin = new InputPinEntity(StandInReader.bytes(pinBlock(pan)));
        StandInReader.post(SdkProxy.class, () -> l.onInputPinSuccess(pin));
    }

    /** The stand-in reader has no amount keys: entry ends as cancelled. */
    public void inputAmount(PinPadEntity entity, int decimals, OnInputAmountListener l) {
        StandInReader.post(SdkProxy.class, () -> l.onInputAmountFail(InputAmountFailEnum.CANCEL_INPUT));
    }
}
