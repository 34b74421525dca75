/*
 * Carries the reply to that loan application: a return code and message plus the cardholder name
 * and the credit and debit card numbers, all stored and returned as set.
 */
package com.tallanex.rxzf.jsondto;

public class AddAlsoForYouToApplyForResponseDTO {
	// 持卡人姓名
	private String cardholdername;
	// 信用卡卡号
	private String creditcardnumber;
	// 借记卡(结算卡)卡号
	private String debitcardnumber;

	/**
	 * retCode is a boxed Integer, so it is null until set, and unboxing it to int then throws
	 * NullPointerException.
	 */
	private Integer retCode;

	private String retMessage;

	public String getCardholdername() {
		return cardholdername;
	}

	public void setCardholdername(String cardholdername) {
		this.cardholdername = cardholdername;
	}

	public String getCreditcardnumber() {
		return creditcardnumber;
	}

	public void setCreditcardnumber(String creditcardnumber) {
		this.creditcardnumber = creditcardnumber;
	}

	public String getDebitcardnumber() {
		return debitcardnumber;
	}

	public void setDebitcardnumber(String debitcardnumber) {
		this.debitcardnumber = debitcardnumber;
	}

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

}
