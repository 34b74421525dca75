// Stand-in for the card-reader SDK com.newland.mtype: the stand-in card's chip, read in one EMV transaction.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.tlv.TLVPackage;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import standin.StandInReader;

public class EmvTransInfo {
    private final String cardNo = StandInReader.pan(), expiry = StandInReader.expiryDate(), psn = StandInReader.psn();
    private final byte[] track2 = StandInReader.bytes(StandInReader.track2Hex());
    private final Map<String, String> emvData;

    /** amount in yuan */
    public EmvTransInfo(BigDecimal amount) {
        emvData = StandInReader.parseTlv(StandInReader.ic55(amount));
    }

    /** 0: the stand-in's EMV run ends normally. */
    public int getExecuteRslt() { return 0; }
    public String getCardSequenceNumber() { return psn; }
    public byte[] getTrack_2_eqv_data() { return track2; }
    public String getCardNo() { return cardNo; }
    public String getCardExpirationDate() { return expiry; }
    /** The stand-in chip reports no serial number. */
    public byte[] getChipSerialNo() { return null; }

    /** The requested tags the chip has, packed in the order asked. */
    public TLVPackage setExternalInfoPackage(List<Integer> tags) {
        StringBuilder s = new StringBuilder();
        for (Integer t : tags) {
            String tag = Integer.toHexString(t).toUpperCase(), v = emvData.get(tag);
            if (v != null) s.append(StandInReader.tlv(tag, v));
        }
        return new TLVPackage(StandInReader.bytes(s.toString()));
    }
}
