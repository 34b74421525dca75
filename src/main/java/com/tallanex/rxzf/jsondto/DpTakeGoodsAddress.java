package com.tallanex.rxzf.jsondto;

import java.math.BigDecimal;

/**
 * 收货地址。
 */
public class DpTakeGoodsAddress {
    private BigDecimal id; // 地址编号
    private String name; // 收货人
    private String mobile; // 收货人手机号
    private String address; // 收货地址

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
