package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 商户绑定的 POS 机。
 */
public class MerchantsTheBindingPosResponseDTO extends BaseResponseDTO {
    private List<MerchantsThePmsPosInfoResponseDTO> pmsPosInfo;

    public List<MerchantsThePmsPosInfoResponseDTO> getPmsPosInfo() {
        return pmsPosInfo;
    }

    public void setPmsPosInfo(List<MerchantsThePmsPosInfoResponseDTO> pmsPosInfo) {
        this.pmsPosInfo = pmsPosInfo;
    }
}
