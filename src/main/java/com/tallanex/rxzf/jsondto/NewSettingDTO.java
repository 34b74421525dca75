package com.tallanex.rxzf.jsondto;

/**
 * 设置页商户信息。
 */
public class NewSettingDTO extends BaseResponseDTO {
    private String mercSts; // 认证状态
    private String astName; // 姓名
    private String account; // 可提金额
    private String vipStatus; // 会员状态

    public String getMercSts() {
        return mercSts;
    }

    public void setMercSts(String mercSts) {
        this.mercSts = mercSts;
    }

    public String getAstName() {
        return astName;
    }

    public void setAstName(String astName) {
        this.astName = astName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }
}
