/*
 * A response that adds to BaseResponseDTO a flat list of area entries. Each entry holds its own
 * area code and its parent's code, so the hierarchy is rebuilt by matching one entry's
 * fParentAreaCode to another entry's fAreaCode.
 */
package com.tallanex.rxzf.jsondto;

import java.util.List;

public class ScanAreaDTO extends BaseResponseDTO {
    private List<BuilTreeBean> builTree;

    public List<BuilTreeBean> getBuilTree() {
        return builTree;
    }

    public void setBuilTree(List<BuilTreeBean> builTree) {
        this.builTree = builTree;
    }

    public static class BuilTreeBean {
        private String type;
        private String fAreaCode;//地址码
        private String fAreaName;//地区名称
        private String fParentAreaCode;//上级地址码
        /**
         * A primitive int, so an entry whose id is never set reads as 0.
         */
        private int id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * JavaBeans naming turns getFAreaName into the property FAreaName, keeping the capital F
         * because the first two letters are capitals, while the field is fAreaName. The same holds
         * for the other F accessors.
         */
        public String getFAreaName() {
            return fAreaName;
        }

        public void setFAreaName(String fAreaName) {
            this.fAreaName = fAreaName;
        }

        public String getFParentAreaCode() {
            return fParentAreaCode;
        }

        public void setFParentAreaCode(String fParentAreaCode) {
            this.fParentAreaCode = fParentAreaCode;
        }

        public String getFAreaCode() {
            return fAreaCode;
        }

        public void setFAreaCode(String fAreaCode) {
            this.fAreaCode = fAreaCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
