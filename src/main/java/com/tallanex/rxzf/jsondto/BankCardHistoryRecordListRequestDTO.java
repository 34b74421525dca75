package com.tallanex.rxzf.jsondto;

/**
 * 信用卡还款记录分页请求。
 */
public class BankCardHistoryRecordListRequestDTO {
    private int pageNum; // 页码
    private int businessCode; // 业务类型
    private String pageSize; // 每页条数

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(int businessCode) {
        this.businessCode = businessCode;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
