package com.tallanex.rxzf.jsondto;

/**
 * 版本检查回复。
 */
public class PmsVersionUpgradeResponse extends BaseResponseDTO {
    private String versionId; // 版本编号
    private String versionNo; // 版本号
    private String updateFlag; // 更新标记
    private String updatInfo; // 更新内容
    private String downUrl; // 下载地址

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getUpdatInfo() {
        return updatInfo;
    }

    public void setUpdatInfo(String updatInfo) {
        this.updatInfo = updatInfo;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
