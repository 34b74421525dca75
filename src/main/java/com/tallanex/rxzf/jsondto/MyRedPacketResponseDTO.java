package com.tallanex.rxzf.jsondto;

/**
 * 红包记录的一项。
 */
public class MyRedPacketResponseDTO {
    private String mercId; // 商户编号
    private String shareMercId; // 分享商户
    private String activatingStatus; // 激活状态
    private String countStatus; // 领取状态
    private String useStatus; // 使用状态
    private String orderId; // 订单号
    private String packetMoney; // 红包金额
    private String tradeTime; // 交易时间
    private String creatDate; // 创建时间

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getShareMercId() {
        return shareMercId;
    }

    public void setShareMercId(String shareMercId) {
        this.shareMercId = shareMercId;
    }

    public String getActivatingStatus() {
        return activatingStatus;
    }

    public void setActivatingStatus(String activatingStatus) {
        this.activatingStatus = activatingStatus;
    }

    public String getCountStatus() {
        return countStatus;
    }

    public void setCountStatus(String countStatus) {
        this.countStatus = countStatus;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPacketMoney() {
        return packetMoney;
    }

    public void setPacketMoney(String packetMoney) {
        this.packetMoney = packetMoney;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }
}
