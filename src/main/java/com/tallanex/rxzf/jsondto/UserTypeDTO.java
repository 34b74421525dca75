package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 商户行业类别。
 */
public class UserTypeDTO extends BaseResponseDTO {
    private List<BuilTreeBean> builTree;

    public List<BuilTreeBean> getBuilTree() {
        return builTree;
    }

    public void setBuilTree(List<BuilTreeBean> builTree) {
        this.builTree = builTree;
    }

    public static class BuilTreeBean {
        private String fCode; // 类别编码
        private String fName; // 类别名称

        public String getFCode() {
            return fCode;
        }

        public void setFCode(String fCode) {
            this.fCode = fCode;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }
    }
}
