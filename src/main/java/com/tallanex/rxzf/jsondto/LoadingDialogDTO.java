package com.tallanex.rxzf.jsondto;

/**
 * 启动页协议弹窗；countDown 放的是协议页面地址。
 */
public class LoadingDialogDTO extends BaseResponseDTO {
    private String countDown; // 协议页面地址

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }
}
