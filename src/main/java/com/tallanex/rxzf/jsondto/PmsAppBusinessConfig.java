package com.tallanex.rxzf.jsondto;

import java.io.Serializable;

/**
 * 首页功能入口配置，列表经 Intent 传递。
 */
public class PmsAppBusinessConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String businesscode; // 业务编码
    private String businessname; // 业务名称
    private String imageurl; // 图标地址
    private String status; // 状态
    private String isNewFunction; // 是否新功能：1 是
    private String extends1; // 扩展字段 1
    private String extends3; // 扩展字段 3

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsNewFunction() {
        return isNewFunction;
    }

    public void setIsNewFunction(String isNewFunction) {
        this.isNewFunction = isNewFunction;
    }

    public String getExtends1() {
        return extends1;
    }

    public void setExtends1(String extends1) {
        this.extends1 = extends1;
    }

    public String getExtends3() {
        return extends3;
    }

    public void setExtends3(String extends3) {
        this.extends3 = extends3;
    }
}
