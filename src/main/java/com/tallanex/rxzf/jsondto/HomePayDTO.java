package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 首页数据：会员状态、机型及功能入口。
 */
public class HomePayDTO extends BaseResponseDTO {
    private String userURL; // 用户页面地址
    private String statusVip; // 会员状态
    private String vipMoney; // 会员金额
    private String mercModelStatus; // 机型状态
    private String mercModel; // 机型
    private String bankName; // 结算银行
    private String astName; // 姓名
    private String vipNumber; // 会员编号
    private List<PmsAppBusinessConfig> list;

    public String getUserURL() {
        return userURL;
    }

    public void setUserURL(String userURL) {
        this.userURL = userURL;
    }

    public String getStatusVip() {
        return statusVip;
    }

    public void setStatusVip(String statusVip) {
        this.statusVip = statusVip;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getMercModelStatus() {
        return mercModelStatus;
    }

    public void setMercModelStatus(String mercModelStatus) {
        this.mercModelStatus = mercModelStatus;
    }

    public String getMercModel() {
        return mercModel;
    }

    public void setMercModel(String mercModel) {
        this.mercModel = mercModel;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAstName() {
        return astName;
    }

    public void setAstName(String astName) {
        this.astName = astName;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public List<PmsAppBusinessConfig> getList() {
        return list;
    }

    public void setList(List<PmsAppBusinessConfig> list) {
        this.list = list;
    }
}
