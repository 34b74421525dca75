package com.tallanex.rxzf.jsondto;

/**
 * 单笔限额查询的回复，金额以字符串返回。
 */
public class CardLimitAmountResponseDTO extends BaseResponseDTO {
    private String money; // 单笔限额
    private String maxMoney; // 最高额度

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }
}
