// Stand-in for the card-reader SDK com.nexgo: the chip's data after an EMV transaction.
package com.nexgo.oaf.api.emv;

import standin.StandInReader;

public class ICCardEntity {
    private final String icData, pin;
    private final String cardNumber = StandInReader.pan(), track2 = StandInReader.track2Hex(), expiry = StandInReader.expiryDate();

    ICCardEntity(String icData, String pin) {
        this.icData = icData;
        this.pin = pin;
    }

    /** 0: the transaction went online (1 would be an error). */
    public int getTerminalDealResult() { return 0; }
    public String getIcData() { return icData; }
    public String getCardNumber() { return cardNumber; }
    public String getTrack2() { return track2; }
    public String getPinString() { return pin; }
    public String getExpiryDate() { return expiry; }
    public String getSerials() { return "0" + StandInReader.psn(); }
}
