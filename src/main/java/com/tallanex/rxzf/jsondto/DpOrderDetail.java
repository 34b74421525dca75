package com.tallanex.rxzf.jsondto;

import java.math.BigDecimal;

/**
 * 订单明细中的一件商品。
 */
public class DpOrderDetail {
    private String productName; // 商品名称
    private Integer num; // 数量
    private BigDecimal price; // 单价
    private String productPic; // 商品图片

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }
}
