package com.tallanex.rxzf.jsondto;

/**
 * 店铺添加商品请求。
 */
public class AddProductRequestDTO {
    private String name; // 商品名称
    private String price; // 商品价格
    private String describe; // 商品描述
    private String unit; // 单位

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
