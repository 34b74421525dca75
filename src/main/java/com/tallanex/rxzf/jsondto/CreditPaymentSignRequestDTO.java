package com.tallanex.rxzf.jsondto;

/**
 * POS 签到请求，取工作密钥。
 */
public class CreditPaymentSignRequestDTO {
    private String sn; // 设备序列号

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
