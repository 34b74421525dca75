// Stand-in for the card-reader SDK com.newland.mtype: the stand-in card's stripe, as a swipe reads it.
package com.newland.mtype.module.common.swiper;

import standin.StandInReader;

public class SwipResult {
    private final byte[] secondTrack = StandInReader.track2().getBytes();
    private final String validDate = StandInReader.expiry();
    private final Account account = new Account(StandInReader.pan());

    public byte[] getSecondTrackData() { return secondTrack; }
    /** The stand-in card has no track 3. */
    public byte[] getThirdTrackData() { return null; }
    public String getValidDate() { return validDate; }
    public Account getAccount() { return account; }

    public static class Account {
        private final String acctNo;

        Account(String acctNo) {
            this.acctNo = acctNo;
        }

        public String getAcctNo() { return acctNo; }
    }
}
