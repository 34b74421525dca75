package com.tallanex.rxzf.jsondto;

public class MyProductListRequestDTO {
    private int pageNum; // 页码
    private int pageSize; // 每页条数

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
