package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 已签署的隐私协议列表。
 */
public class ArgeePolicyListBean {
    private List<PmsVersionPolicyMerBean> pmsVersionPolicyMer;

    public List<PmsVersionPolicyMerBean> getPmsVersionPolicyMer() {
        return pmsVersionPolicyMer;
    }

    public void setPmsVersionPolicyMer(List<PmsVersionPolicyMerBean> pmsVersionPolicyMer) {
        this.pmsVersionPolicyMer = pmsVersionPolicyMer;
    }

    public static class PmsVersionPolicyMerBean {
        private String policyName; // 协议名称
        private String policyUrl; // 协议地址
        private String status; // 签署状态

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getPolicyUrl() {
            return policyUrl;
        }

        public void setPolicyUrl(String policyUrl) {
            this.policyUrl = policyUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
