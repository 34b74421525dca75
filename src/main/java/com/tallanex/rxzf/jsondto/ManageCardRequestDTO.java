package com.tallanex.rxzf.jsondto;

/**
 * 快捷收款信用卡分页请求。
 */
public class ManageCardRequestDTO {
    private int pageNum; // 页码
    private String pageSize; // 每页条数
    private String mercId; // 商户编号

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }
}
