package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 可购买的优惠券列表。
 */
public class CouponDTO extends BaseResponseDTO {
    private String couponDescription; // 优惠券说明
    private List<PmsDictionaryBean> pmsDictionary;

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public List<PmsDictionaryBean> getPmsDictionary() {
        return pmsDictionary;
    }

    public void setPmsDictionary(List<PmsDictionaryBean> pmsDictionary) {
        this.pmsDictionary = pmsDictionary;
    }

    public static class PmsDictionaryBean {
        private String key; // 有效天数
        private String value; // 价格
        private String description; // 抵扣的手续费
        private String type; // 类型
        private String levelmark; // 图片地址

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLevelmark() {
            return levelmark;
        }

        public void setLevelmark(String levelmark) {
            this.levelmark = levelmark;
        }
    }
}
