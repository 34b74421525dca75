package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 店铺信息、商品及费率。
 */
public class SearchShopInformationResponseDTO extends BaseResponseDTO {
    private DpShop shop; // 店铺
    private List<DpProduct> productList;
    private List<PmsDictionary> commodityType;
    private List<TAccRate> rateList;

    public DpShop getShop() {
        return shop;
    }

    public void setShop(DpShop shop) {
        this.shop = shop;
    }

    public List<DpProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<DpProduct> productList) {
        this.productList = productList;
    }

    public List<PmsDictionary> getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(List<PmsDictionary> commodityType) {
        this.commodityType = commodityType;
    }

    public List<TAccRate> getRateList() {
        return rateList;
    }

    public void setRateList(List<TAccRate> rateList) {
        this.rateList = rateList;
    }
}
