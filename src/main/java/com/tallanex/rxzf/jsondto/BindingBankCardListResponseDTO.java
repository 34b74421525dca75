package com.tallanex.rxzf.jsondto;

import java.util.List;

public class BindingBankCardListResponseDTO extends BaseResponseDTO {
    private List<PmsMerchantBindingcardInfo> list;

    public List<PmsMerchantBindingcardInfo> getList() {
        return list;
    }

    public void setList(List<PmsMerchantBindingcardInfo> list) {
        this.list = list;
    }
}
