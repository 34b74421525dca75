package com.tallanex.rxzf.jsondto;

public class GetTransNumberOfAvailableResponseDTO extends BaseResponseDTO {
    private String count; // 可用次数

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
