package com.tallanex.rxzf.jsondto;

public class DeleteTgAddressRequestDTO {
    private String id; // 地址编号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
