// Stand-in for the card-reader SDK com.nexgo: the card a search found.
package com.nexgo.oaf.api.cardReader;

import standin.StandInReader;

public class CardInfoEntity {
    private final byte cardType;
    private final String cardNumber = StandInReader.pan(), track2 = StandInReader.track2(), expiry = StandInReader.expiry();

    CardInfoEntity(byte cardType) {
        this.cardType = cardType;
    }

    public byte getCardType() { return cardType; }
    public String getCardNumber() { return cardNumber; }
    /** The stand-in card carries track 2 only. */
    public String getTrack1() { return ""; }
    public String getTrack2() { return track2; }
    public String getTrack3() { return ""; }
    public String getExpiryDate() { return expiry; }
}
