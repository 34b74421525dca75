package com.tallanex.rxzf.jsondto;

/**
 * 号码归属地查询回复。
 */
public class PrepaidPhoneThemRoughlyQueryResponseDTO extends BaseResponseDTO {
    private String provincename; // 省份
    private String isptype; // 运营商

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getIsptype() {
        return isptype;
    }

    public void setIsptype(String isptype) {
        this.isptype = isptype;
    }
}
