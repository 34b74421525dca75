package com.tallanex.rxzf.jsondto;

import java.util.List;

public class SearchTgAddressListResponseDTO extends BaseResponseDTO {
    private List<DpTakeGoodsAddress> list;
    private String picUrl; // 图片地址

    public List<DpTakeGoodsAddress> getList() {
        return list;
    }

    public void setList(List<DpTakeGoodsAddress> list) {
        this.list = list;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
