/*
 * Holds one bank card number for an unbinding request, with a plain getter and setter.
 */
package com.tallanex.rxzf.jsondto;

public class DeleteBindingCardRequestDTO {
	// 银行卡编号，解绑的时候需要用到
	private String bankCardNumber;

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}
}
