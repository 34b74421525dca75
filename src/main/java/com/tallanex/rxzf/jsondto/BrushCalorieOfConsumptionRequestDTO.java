package com.tallanex.rxzf.jsondto;

import java.io.Serializable;

/**
 * 刷卡读到的卡片数据，在界面之间经 Bundle 传递，并嵌入各类刷卡消费请求。
 */
public class BrushCalorieOfConsumptionRequestDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardNo; // 卡号
    private String cardValid; // 卡有效期 YYMM
    private String password; // 密码密文
    private String serviceCode; // 服务代码
    private String sn; // 设备序列号
    private String twoTrack; // 二磁道数据
    private String threeTrack; // 三磁道数据
    private String af064;
    private String cardSeq; // 卡序列号
    private String cups21No;
    private String icRecord; // IC 卡 55 域数据
    private String safetyControl; // 安全控制信息
    private String terminalBasicInfo; // 终端基本信息
    private String serialno; // 流水号
    private String payAmount; // 消费金额
    private String coupon; // 优惠券

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardValid() {
        return cardValid;
    }

    public void setCardValid(String cardValid) {
        this.cardValid = cardValid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTwoTrack() {
        return twoTrack;
    }

    public void setTwoTrack(String twoTrack) {
        this.twoTrack = twoTrack;
    }

    public String getThreeTrack() {
        return threeTrack;
    }

    public void setThreeTrack(String threeTrack) {
        this.threeTrack = threeTrack;
    }

    public String getAf064() {
        return af064;
    }

    public void setAf064(String af064) {
        this.af064 = af064;
    }

    public String getCardSeq() {
        return cardSeq;
    }

    public void setCardSeq(String cardSeq) {
        this.cardSeq = cardSeq;
    }

    public String getCups21No() {
        return cups21No;
    }

    public void setCups21No(String cups21No) {
        this.cups21No = cups21No;
    }

    public String getIcRecord() {
        return icRecord;
    }

    public void setIcRecord(String icRecord) {
        this.icRecord = icRecord;
    }

    public String getSafetyControl() {
        return safetyControl;
    }

    public void setSafetyControl(String safetyControl) {
        this.safetyControl = safetyControl;
    }

    public String getTerminalBasicInfo() {
        return terminalBasicInfo;
    }

    public void setTerminalBasicInfo(String terminalBasicInfo) {
        this.terminalBasicInfo = terminalBasicInfo;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
