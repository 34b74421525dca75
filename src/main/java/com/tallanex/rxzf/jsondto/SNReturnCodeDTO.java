package com.tallanex.rxzf.jsondto;

public class SNReturnCodeDTO extends BaseResponseDTO {
    private String mercModel; // 机型

    public String getMercModel() {
        return mercModel;
    }

    public void setMercModel(String mercModel) {
        this.mercModel = mercModel;
    }
}
