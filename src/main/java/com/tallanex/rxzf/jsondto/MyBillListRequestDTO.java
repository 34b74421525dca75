package com.tallanex.rxzf.jsondto;

/**
 * 账单分页请求。field1：1 刷卡，2 无卡。
 */
public class MyBillListRequestDTO {
    private int field1; // 账单类别
    private int pageNum; // 页码
    private String pageSize; // 每页条数

    public int getField1() {
        return field1;
    }

    public void setField1(int field1) {
        this.field1 = field1;
    }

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
}
