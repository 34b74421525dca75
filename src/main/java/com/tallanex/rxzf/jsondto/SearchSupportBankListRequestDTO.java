package com.tallanex.rxzf.jsondto;

public class SearchSupportBankListRequestDTO {
    private String bankName; // 银行名称
    private String pageNum; // 页码
    private String pageSize; // 每页条数

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
