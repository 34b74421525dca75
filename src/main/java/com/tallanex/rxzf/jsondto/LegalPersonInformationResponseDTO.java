package com.tallanex.rxzf.jsondto;

/**
 * 法人信息。
 */
public class LegalPersonInformationResponseDTO extends BaseResponseDTO {
    private String crpIdNo; // 身份证号
    private String crpNm; // 姓名

    public String getCrpIdNo() {
        return crpIdNo;
    }

    public void setCrpIdNo(String crpIdNo) {
        this.crpIdNo = crpIdNo;
    }

    public String getCrpNm() {
        return crpNm;
    }

    public void setCrpNm(String crpNm) {
        this.crpNm = crpNm;
    }
}
