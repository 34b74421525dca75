package com.tallanex.rxzf.jsondto;

/**
 * 最近使用的收货地址。
 */
public class SearchRecentlyTgAddressResponseDTO extends BaseResponseDTO {
    private String id; // 地址编号
    private String name; // 收货人
    private String mobile; // 收货人手机号
    private String address; // 收货地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
