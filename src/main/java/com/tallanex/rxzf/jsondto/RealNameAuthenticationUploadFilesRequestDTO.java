/*
 * Collects the fields of a real-name authentication request: merchant ID and version, the identity
 * number with its type and date, the bank account details (bank code, head-office name,
 * openningBankNo, province and city IDs, card number) and the name being authenticated. It also
 * holds the store details used when a bank card is present: address, Baidu coordinates, shop name
 * and email. Every setter stores its value exactly as passed, with no trimming or validation, and
 * each getter returns that same value.
 */
package com.tallanex.rxzf.jsondto;

public class RealNameAuthenticationUploadFilesRequestDTO {
    private String version;	                    //版本
    private String mercId;	                    //商戶號
    private String crpIdNo;                     //身份证号
    /**
     * Kept as text so leading zeros survive: the sample 00010101 stays eight characters, whereas
     * parsing it as a number would give 10101.
     */
    private String iddate;	                    //身份证日期 尾号 如 00010101
    private String creditCard;
    private String crpIdTyp;
    private String bankCode;//开户行
    private String headquartersName;//开户银行总公司名称
    private String openningBankNo;
    private String provinceId;//开户行省ID
    private String cityId;//开户行市ID
    private String bankCardNumber;//银行卡号
    private String merc_name;//认证姓名
    //银行卡有卡时提供以下信息
    private String address;		//公司注册地址 银行卡有卡的时候必填
    /**
     * The coordinates are boxed Doubles, so they stay null until set. None of the fields marked
     * required in the comments are enforced by this class, so the caller must fill address, bdlat,
     * bdlng and shortName when a bank card is present.
     */
    private Double bdlat;		//百度纬度坐标 银行卡有卡的时候必填
    private Double bdlng;		//百度经度坐标 银行卡有卡的时候必填
    private String shortName;	//店铺名称 银行卡有卡的时候必填
    private String email;       //联系邮箱 银行卡有卡的时候可填

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIddate() {
        return iddate;
    }

    public void setIddate(String iddate) {
        this.iddate = iddate;
    }

    public String getOpenningBankNo() {
        return openningBankNo;
    }

    public void setOpenningBankNo(String openningBankNo) {
        this.openningBankNo = openningBankNo;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getHeadquartersName() {
        return headquartersName;
    }

    public void setHeadquartersName(String headquartersName) {
        this.headquartersName = headquartersName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCrpIdNo() {
        return crpIdNo;
    }

    public void setCrpIdNo(String crpIdNo) {
        this.crpIdNo = crpIdNo;
    }

    public String getCrpIdTyp() {
        return crpIdTyp;
    }

    public void setCrpIdTyp(String crpIdTyp) {
        this.crpIdTyp = crpIdTyp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getBdlat() {
        return bdlat;
    }

    public void setBdlat(Double bdlat) {
        this.bdlat = bdlat;
    }

    public Double getBdlng() {
        return bdlng;
    }

    public void setBdlng(Double bdlng) {
        this.bdlng = bdlng;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * The accessor names keep the underscore of merc_name as is. Renaming either the field or
     * these methods changes the property name that name-based mapping sees.
     */
    public String getMerc_name() {
        return merc_name;
    }

    public void setMerc_name(String merc_name) {
        this.merc_name = merc_name;
    }
}
