/*
 * Holds one supported bank's record, made of a BigDecimal id and six String fields. Each String
 * setter trims surrounding whitespace and keeps null as null, while the id is stored exactly as
 * given.
 */
package com.tallanex.rxzf.jsondto;

import java.math.BigDecimal;

public class PmsSupportBankInfo {
    /**
     * BigDecimal, so compare ids with compareTo rather than equals, since equals treats 1.0 and
     * 1.00 as different values.
     */
    private BigDecimal id;

    private String bankid;

    private String bankname;

    private String image;

    private String field1;

    private String field2;

    private String field3;

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        // Trimming turns "  ABC " into "ABC", but a blank string becomes "" and not null, so a
        // missing-value check must cover both null and empty.
        this.bankid = bankid == null ? null : bankid.trim();
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname == null ? null : bankname.trim();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image == null ? null : image.trim();
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1 == null ? null : field1.trim();
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2 == null ? null : field2.trim();
    }

    public String getField3() {
        return field3;
    }

    public void setField3(String field3) {
        this.field3 = field3 == null ? null : field3.trim();
    }
}
