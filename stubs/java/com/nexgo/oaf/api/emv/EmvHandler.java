// Stand-in for the card-reader SDK com.nexgo: runs EMV on the stand-in card's chip.
package com.nexgo.oaf.api.emv;

import com.nexgo.oaf.SdkProxy;
import com.nexgo.oaf.api.pinpad.PinPad;

import java.math.BigDecimal;

import standin.StandInReader;

public class EmvHandler {
    private final PinPad pinPad;

    public EmvHandler(PinPad pinPad) {
        this.pinPad = pinPad;
    }

    public void startEmvProcess(EmvAttributeEntity a, OnEmvProcessListener l) {
        ICCardEntity card = new ICCardEntity(StandInReader.ic55(a.amount == null ? null : new BigDecimal(a.amount)),
                a.needPin ? pinPad.pinBlock(StandInReader.pan()) : "");
        StandInReader.post(SdkProxy.class, () -> l.onEmvProcessResult(card));
    }

    public void loadAID(OperateCodeEnum op, byte[] aid, OnLoadEmvAttributeListener l) {
        StandInReader.post(SdkProxy.class, () -> l.onUpdateAID(LoadEmvAttributeEnum.SUCCESS, aid));
    }

    public void loadPublicKey(OperateCodeEnum op, byte[] key, OnLoadEmvAttributeListener l) {
        StandInReader.post(SdkProxy.class, () -> l.onUpdatePublicKey(LoadEmvAttributeEnum.SUCCESS, key));
    }
}
