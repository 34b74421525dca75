package com.tallanex.rxzf.jsondto;

import java.util.HashMap;
import java.util.List;

/**
 * 按月分组的账单：每组有 month 和 list，list 中每一行都是 HashMap。
 */
public class MyBillListResponseDTO extends BaseResponseDTO {
    private List<HashMap<String, Object>> map;

    public List<HashMap<String, Object>> getMap() {
        return map;
    }

    public void setMap(List<HashMap<String, Object>> map) {
        this.map = map;
    }
}
