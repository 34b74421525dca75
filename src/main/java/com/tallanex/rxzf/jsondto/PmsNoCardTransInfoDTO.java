package com.tallanex.rxzf.jsondto;

/**
 * 扫码收款下单和查询请求。dealgrade："6" 微信，"7" 支付宝。
 */
public class PmsNoCardTransInfoDTO {
    private String mercId; // 商户编号
    private int type; // 支付类型
    private String dealgrade; // 交易级别
    private String clearType; // 结算类型
    private String payAmount; // 金额
    private String typeNo; // 类型编号
    private String orderNum; // 订单号

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDealgrade() {
        return dealgrade;
    }

    public void setDealgrade(String dealgrade) {
        this.dealgrade = dealgrade;
    }

    public String getClearType() {
        return clearType;
    }

    public void setClearType(String clearType) {
        this.clearType = clearType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
