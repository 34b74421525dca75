package com.tallanex.rxzf.jsondto;

import java.util.List;

public class SearchSupportBankListResponseDTO extends BaseResponseDTO {
    private List<PmsSupportBankInfo> list;

    public List<PmsSupportBankInfo> getList() {
        return list;
    }

    public void setList(List<PmsSupportBankInfo> list) {
        this.list = list;
    }
}
