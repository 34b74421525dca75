package com.tallanex.rxzf.jsondto;

public class HappyGiveInfo {
    private String imageurl; // 图片地址

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
