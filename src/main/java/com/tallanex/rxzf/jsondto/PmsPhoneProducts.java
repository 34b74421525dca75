package com.tallanex.rxzf.jsondto;

/**
 * 话费充值产品。
 */
public class PmsPhoneProducts {
    private String prodid; // 产品编号
    private String prodcontent; // 产品内容
    private String prodprice; // 售价
    private String costprice; // 成本价
    private String proddelaytimes; // 到账时间

    public String getProdid() {
        return prodid;
    }

    public void setProdid(String prodid) {
        this.prodid = prodid;
    }

    public String getProdcontent() {
        return prodcontent;
    }

    public void setProdcontent(String prodcontent) {
        this.prodcontent = prodcontent;
    }

    public String getProdprice() {
        return prodprice;
    }

    public void setProdprice(String prodprice) {
        this.prodprice = prodprice;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getProddelaytimes() {
        return proddelaytimes;
    }

    public void setProddelaytimes(String proddelaytimes) {
        this.proddelaytimes = proddelaytimes;
    }
}
