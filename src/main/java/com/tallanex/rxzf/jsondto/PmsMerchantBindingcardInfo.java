package com.tallanex.rxzf.jsondto;

/**
 * 已绑定的结算卡。
 */
public class PmsMerchantBindingcardInfo {
    private String clrMerc; // 卡号
    private String settlementname; // 结算人姓名
    private String headquartersbank; // 总行名称
    private String shortbankcardnumber; // 卡号后四位

    public String getClrMerc() {
        return clrMerc;
    }

    public void setClrMerc(String clrMerc) {
        this.clrMerc = clrMerc;
    }

    public String getSettlementname() {
        return settlementname;
    }

    public void setSettlementname(String settlementname) {
        this.settlementname = settlementname;
    }

    public String getHeadquartersbank() {
        return headquartersbank;
    }

    public void setHeadquartersbank(String headquartersbank) {
        this.headquartersbank = headquartersbank;
    }

    public String getShortbankcardnumber() {
        return shortbankcardnumber;
    }

    public void setShortbankcardnumber(String shortbankcardnumber) {
        this.shortbankcardnumber = shortbankcardnumber;
    }
}
