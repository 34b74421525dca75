package com.tallanex.rxzf.jsondto;

import java.util.List;

public class MyRedBillListResponseDTO extends BaseResponseDTO {
    private List<MyRedPacketResponseDTO> list;

    public List<MyRedPacketResponseDTO> getList() {
        return list;
    }

    public void setList(List<MyRedPacketResponseDTO> list) {
        this.list = list;
    }
}
