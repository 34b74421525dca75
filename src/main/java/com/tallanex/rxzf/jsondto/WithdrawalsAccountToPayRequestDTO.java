package com.tallanex.rxzf.jsondto;

/**
 * 提款请求。秒刷提款用 amount，余额提款用 ammount，两者是不同的字段。
 */
public class WithdrawalsAccountToPayRequestDTO {
    private String amount; // 金额
    private String ammount; // 提款金额
    private String toAccountTime; // 到账方式
    private String bankCardNumber; // 银行卡号
    private String orderNumber; // 订单号
    private String redPacketStatus; // 是否使用红包
    private String messageAuthenticationCode; // 短信验证码
    private String payPassword; // 支付密码

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmmount() {
        return ammount;
    }

    public void setAmmount(String ammount) {
        this.ammount = ammount;
    }

    public String getToAccountTime() {
        return toAccountTime;
    }

    public void setToAccountTime(String toAccountTime) {
        this.toAccountTime = toAccountTime;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(String redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public String getMessageAuthenticationCode() {
        return messageAuthenticationCode;
    }

    public void setMessageAuthenticationCode(String messageAuthenticationCode) {
        this.messageAuthenticationCode = messageAuthenticationCode;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
