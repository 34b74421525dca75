/*
 * Carries a bank-card change request: bank name, banksysnumber, settlement holder name and
 * clrmerc, each a String with a plain getter and setter.
 */
package com.tallanex.rxzf.jsondto;

public class ChangBankCardRuquestDTO {
    //银行名称
    private String bankname;
    private String banksysnumber;
    //结算人姓名
    private String settlenentname;
    // 银行绑定卡id,校验合法性
    private String clrmerc;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getSettlenentname() {
        return settlenentname;
    }

    public void setSettlenentname(String settlenentname) {
        this.settlenentname = settlenentname;
    }

    /**
     * The class only stores clrmerc; the check its field comment mentions is not performed here.
     */
    public String getClrmerc() {
        return clrmerc;
    }

    public void setClrmerc(String clrmerc) {
        this.clrmerc = clrmerc;
    }

    public String getBanksysnumber() {
        return banksysnumber;
    }

    public void setBanksysnumber(String banksysnumber) {
        this.banksysnumber = banksysnumber;
    }
}
