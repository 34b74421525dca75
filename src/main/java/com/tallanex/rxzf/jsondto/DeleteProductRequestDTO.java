package com.tallanex.rxzf.jsondto;

public class DeleteProductRequestDTO {
    private String id; // 商品编号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
