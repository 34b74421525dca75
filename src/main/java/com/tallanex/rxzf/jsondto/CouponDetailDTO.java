package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 商户已有的优惠券。
 */
public class CouponDetailDTO extends BaseResponseDTO {
    private List<PmsMerchantCouponBean> pmsMerchantCoupon;

    public List<PmsMerchantCouponBean> getPmsMerchantCoupon() {
        return pmsMerchantCoupon;
    }

    public void setPmsMerchantCoupon(List<PmsMerchantCouponBean> pmsMerchantCoupon) {
        this.pmsMerchantCoupon = pmsMerchantCoupon;
    }

    public static class PmsMerchantCouponBean {
        private String key; // 有效天数
        private String value; // 面值
        private String description; // 说明
        private String openTime; // 开通时间
        private String status; // 状态：0 未使用，1 已使用，2 已过期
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

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLevelmark() {
            return levelmark;
        }

        public void setLevelmark(String levelmark) {
            this.levelmark = levelmark;
        }
    }
}
