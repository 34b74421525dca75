package com.tallanex.rxzf.jsondto;

/**
 * 文件上传的回复。
 */
public class UploadFilesResponseDTO extends BaseResponseDTO {
    private String url; // 文件地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
