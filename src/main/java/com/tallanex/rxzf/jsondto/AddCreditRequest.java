/*
 * Bundles seven String values for an add-credit request (mercId, mobilePhone, clrMerc,
 * messageAuthenticationCode, period, cvn2 and picUrl), each with a plain getter and setter and no
 * checks.
 */
package com.tallanex.rxzf.jsondto;

public class AddCreditRequest {
  private String mercId;
  private String mobilePhone;
  private String clrMerc;
  private String messageAuthenticationCode;
  private String period;
  private String cvn2;
  private String picUrl;

  public String getMercId() {
    return mercId;
  }

  public void setMercId(String mercId) {
    this.mercId = mercId;
  }

  public String getMobilePhone() {
    return mobilePhone;
  }

  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  public String getClrMerc() {
    return clrMerc;
  }

  public void setClrMerc(String clrMerc) {
    this.clrMerc = clrMerc;
  }

  /**
   * messageAuthenticationCode is held as text like the others; no length or format rule is applied
   * here.
   */
  public String getMessageAuthenticationCode() {
    return messageAuthenticationCode;
  }

  public void setMessageAuthenticationCode(String messageAuthenticationCode) {
    this.messageAuthenticationCode = messageAuthenticationCode;
  }

  public String getPeriod() {
    return period;
  }

  public void setPeriod(String period) {
    this.period = period;
  }

  public String getCvn2() {
    return cvn2;
  }

  public void setCvn2(String cvn2) {
    this.cvn2 = cvn2;
  }

  public String getPicUrl() {
    return picUrl;
  }

  /**
   * The picture is referenced only by its URL string; this class holds no image data.
   */
  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }
}
