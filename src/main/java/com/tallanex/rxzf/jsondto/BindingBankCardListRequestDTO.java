package com.tallanex.rxzf.jsondto;

/**
 * 结算卡列表分页请求。
 */
public class BindingBankCardListRequestDTO {
    private int pageNum; // 页码
    private String pageSize; // 每页条数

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
