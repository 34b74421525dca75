/*
 * Holds the reply to a borrowing request: a return code and message, then the name, card number,
 * credit amount and cycle, which mirror the request's fields as strings.
 */
package com.tallanex.rxzf.jsondto;

public class AddBorrowMoneyToApplyForResponseDTO {
	// 返回码
	private Integer retCode;
	// 返回描述
	private String retMessage;
	// 持卡人姓名
	private String mercname;
	// 信用卡号
	private String creditcardnumber;
	// 申请额度
	private String applyforcredit;
	// 申请周期
	private String cycle;

	/**
	 * getRetCode returns null if no code was set, so check it before comparing it with an int.
	 */
	public Integer getRetCode() {
		return retCode;
	}

	public void setRetCode(Integer retCode) {
		this.retCode = retCode;
	}

	public String getRetMessage() {
		return retMessage;
	}

	public void setRetMessage(String retMessage) {
		this.retMessage = retMessage;
	}

	public String getMercname() {
		return mercname;
	}

	public void setMercname(String mercname) {
		this.mercname = mercname;
	}

	public String getCreditcardnumber() {
		return creditcardnumber;
	}

	public void setCreditcardnumber(String creditcardnumber) {
		this.creditcardnumber = creditcardnumber;
	}

	public String getApplyforcredit() {
		return applyforcredit;
	}

	public void setApplyforcredit(String applyforcredit) {
		this.applyforcredit = applyforcredit;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
}
