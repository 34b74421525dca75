package com.tallanex.rxzf.jsondto;

/**
 * 修改店铺名称请求。
 */
public class ChangeMyShopRequestDTO {
    private String name; // 店铺名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
