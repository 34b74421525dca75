/*
 * Holds a response's result code and message plus merchant details: clrMerc, merchant name,
 * identity number and settlement name, all stored as given.
 */
package com.tallanex.rxzf.jsondto;

public class QuickCreditResponseDTO {
    /**
     * retCode is a boxed Integer, so it can be null when unset. A check written as retCode == 0
     * would throw NullPointerException on null, so compare with equals or test for null first.
     */
    private Integer retCode;
    private String retMessage;
    private String clrMerc;
    private String mercName;
    private String crpIdNo;
    private String settlementname;

    public Integer getRetCode() {
        return retCode;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    public String getClrMerc() {
        return clrMerc;
    }

    public void setClrMerc(String clrMerc) {
        this.clrMerc = clrMerc;
    }

    public String getMercName() {
        return mercName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public String getCrpIdNo() {
        return crpIdNo;
    }

    public void setCrpIdNo(String crpIdNo) {
        this.crpIdNo = crpIdNo;
    }

    public String getSettlementname() {
        return settlementname;
    }

    public void setSettlementname(String settlementname) {
        this.settlementname = settlementname;
    }
}
