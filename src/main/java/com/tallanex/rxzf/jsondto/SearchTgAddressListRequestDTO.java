package com.tallanex.rxzf.jsondto;

public class SearchTgAddressListRequestDTO {
    private int pageNum; // 页码
    private Integer pageSize; // 每页条数

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
