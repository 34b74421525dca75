// Stand-in for the card-reader SDK com.cbapay: a chip card as the reader read it.
package com.cbapay.bean;

public class V50ICCardBean {
    private final String cardNo, expireDate, pin, trackTwo, data55, data23;

    public V50ICCardBean(String cardNo, String expireDate, String pin, String trackTwo, String data55, String data23) {
        this.cardNo = cardNo;
        this.expireDate = expireDate;
        this.pin = pin;
        this.trackTwo = trackTwo;
        this.data55 = data55;
        this.data23 = data23;
    }

    public String getCardNo() { return cardNo; }
    public String getExpireDate() { return expireDate; }
    public String getPin() { return pin; }
    public String getTrackTwo() { return trackTwo; }
    public String getData55() { return data55; }
    public String getData23() { return data23; }
}
