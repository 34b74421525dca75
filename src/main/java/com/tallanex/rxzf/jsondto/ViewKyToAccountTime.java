package com.tallanex.rxzf.jsondto;

/**
 * 一种提款到账方式。extends1："1" 普通，"0" 极速。
 */
public class ViewKyToAccountTime {
    private String extends1; // 到账方式
    private String usableCount; // 可用次数
    private String totalCount; // 总次数
    private String minAmount; // 最低金额
    private String maxAmount; // 最高金额
    private String rate; // 费率

    public String getExtends1() {
        return extends1;
    }

    public void setExtends1(String extends1) {
        this.extends1 = extends1;
    }

    public String getUsableCount() {
        return usableCount;
    }

    public void setUsableCount(String usableCount) {
        this.usableCount = usableCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
