package com.tallanex.rxzf.jsondto;

/**
 * 申请 POS 机请求；更新申请时只设置订单号。
 */
public class ApplyPosRequestDTO {
    private String address; // 收货地址
    private String merchantName; // 商户名称
    private String phoneNum; // 手机号
    private String agentNumber; // 代理商编号
    private String orderNum; // 订单号

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAgentNumber() {
        return agentNumber;
    }

    public void setAgentNumber(String agentNumber) {
        this.agentNumber = agentNumber;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
