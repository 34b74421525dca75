package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 欢乐送活动信息。
 */
public class HappyDTO extends BaseResponseDTO {
    private List<HappyGiveInfo> happyGive;
    private String payMoney; // 支付金额
    private String remark; // 说明

    public List<HappyGiveInfo> getHappyGive() {
        return happyGive;
    }

    public void setHappyGive(List<HappyGiveInfo> happyGive) {
        this.happyGive = happyGive;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
