package com.tallanex.rxzf.jsondto;

import java.util.List;

public class MyProductListResponseDTO extends BaseResponseDTO {
    private List<DpProduct> list;
    private String productPriceLimit; // 商品价格上限

    public List<DpProduct> getList() {
        return list;
    }

    public void setList(List<DpProduct> list) {
        this.list = list;
    }

    public String getProductPriceLimit() {
        return productPriceLimit;
    }

    public void setProductPriceLimit(String productPriceLimit) {
        this.productPriceLimit = productPriceLimit;
    }
}
