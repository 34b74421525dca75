package com.tallanex.rxzf.jsondto;

/**
 * 订单详情请求。
 */
public class DpOrderDetailRequestDTO {
    private int mark; // 标记
    private String orderId; // 订单号
    private int pageNum; // 页码
    private int pageSize; // 每页条数

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
