package com.tallanex.rxzf.jsondto;

import java.util.List;

public class DpOrderDetailResponseDTO extends BaseResponseDTO {
    private List<DpOrderDetail> list;
    private DpOrderMain orderMain; // 订单主信息

    public List<DpOrderDetail> getList() {
        return list;
    }

    public void setList(List<DpOrderDetail> list) {
        this.list = list;
    }

    public DpOrderMain getOrderMain() {
        return orderMain;
    }

    public void setOrderMain(DpOrderMain orderMain) {
        this.orderMain = orderMain;
    }
}
