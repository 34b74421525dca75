package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 提款到账方式。
 */
public class SearchWithdrawalsToAccountTimeResponseDTO extends BaseResponseDTO {
    private String status; // 状态
    private String totalMoney; // 可提金额
    private List<ViewKyToAccountTime> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<ViewKyToAccountTime> getList() {
        return list;
    }

    public void setList(List<ViewKyToAccountTime> list) {
        this.list = list;
    }
}
