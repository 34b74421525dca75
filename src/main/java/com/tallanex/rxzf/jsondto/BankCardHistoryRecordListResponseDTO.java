package com.tallanex.rxzf.jsondto;

import java.util.List;

public class BankCardHistoryRecordListResponseDTO extends BaseResponseDTO {
    private List<PmsTransHistoryRecord> list;

    public List<PmsTransHistoryRecord> getList() {
        return list;
    }

    public void setList(List<PmsTransHistoryRecord> list) {
        this.list = list;
    }
}
