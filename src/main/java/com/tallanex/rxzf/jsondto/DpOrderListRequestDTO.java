package com.tallanex.rxzf.jsondto;

/**
 * 分页请求，订单列表与红包列表共用；status 只在按状态筛选订单时设置。
 */
public class DpOrderListRequestDTO {
    private int pageNum; // 页码
    private Integer pageSize; // 每页条数
    private Integer status; // 订单状态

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
