package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 理财等业务入口配置的回复。
 */
public class AppBusinessConfigActionDTO extends BaseResponseDTO {
    private List<PmsAppBusinessConfig> list;

    public List<PmsAppBusinessConfig> getList() {
        return list;
    }

    public void setList(List<PmsAppBusinessConfig> list) {
        this.list = list;
    }
}
