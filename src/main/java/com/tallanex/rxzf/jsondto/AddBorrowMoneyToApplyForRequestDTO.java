/*
 * Holds a short borrowing request of four text fields (card number, monthly income, requested
 * credit and cycle), each with a plain getter and setter.
 */
package com.tallanex.rxzf.jsondto;

public class AddBorrowMoneyToApplyForRequestDTO {
	// 银行卡号
	private String creditcardnumber;
	// 月收入
	private String monthlyincome;
	// 申请额度
	private String applyforcredit;
	// 申请周期
	private String cycle;

	public String getCreditcardnumber() {
		return creditcardnumber;
	}

	public void setCreditcardnumber(String creditcardnumber) {
		this.creditcardnumber = creditcardnumber;
	}

	public String getMonthlyincome() {
		return monthlyincome;
	}

	public void setMonthlyincome(String monthlyincome) {
		this.monthlyincome = monthlyincome;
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
