package com.tallanex.rxzf.jsondto;

/**
 * 添加收货地址请求。
 */
public class AddTgAddressRequestDTO {
    private String address; // 收货地址
    private String mobile; // 收货人手机号
    private String name; // 收货人姓名

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
