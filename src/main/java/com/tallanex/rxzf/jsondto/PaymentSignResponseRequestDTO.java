package com.tallanex.rxzf.jsondto;

/**
 * 上报密钥灌装结果。
 */
public class PaymentSignResponseRequestDTO {
    private String status; // 状态

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
