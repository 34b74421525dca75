package com.tallanex.rxzf.jsondto;

import java.util.List;

public class DpOrderListResponseDTO extends BaseResponseDTO {
    private List<DpOrderMain> list;

    public List<DpOrderMain> getList() {
        return list;
    }

    public void setList(List<DpOrderMain> list) {
        this.list = list;
    }
}
