package com.tallanex.rxzf.jsondto;

/**
 * 分页请求；type 只在查询收益明细时设置：1 收益，2 提款。
 */
public class VictoryRequestDTO {
    private String mercId; // 商户编号
    private int pageNum; // 页码
    private Integer pageSize; // 每页条数
    private Integer type; // 类型

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
