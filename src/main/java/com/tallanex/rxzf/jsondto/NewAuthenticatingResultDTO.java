package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 认证结果。
 */
public class NewAuthenticatingResultDTO {
    private List<DtoBean> dto;

    public List<DtoBean> getDto() {
        return dto;
    }

    public void setDto(List<DtoBean> dto) {
        this.dto = dto;
    }

    public static class DtoBean {
        private String key; // 名称
        private String value; // 值
        private List<DtoBean> cardDto; // 卡片信息

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<DtoBean> getCardDto() {
            return cardDto;
        }

        public void setCardDto(List<DtoBean> cardDto) {
            this.cardDto = cardDto;
        }
    }
}
