package com.tallanex.rxzf.jsondto;

import java.util.List;

public class PrepaidPhoneProductQueryResponseDTO extends BaseResponseDTO {
    private List<PmsPhoneProducts> list;

    public List<PmsPhoneProducts> getList() {
        return list;
    }

    public void setList(List<PmsPhoneProducts> list) {
        this.list = list;
    }
}
