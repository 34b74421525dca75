/*
 * Same single field as DeleteBindingCardRequestDTO: one bank card number, set and read unchanged.
 */
package com.tallanex.rxzf.jsondto;

public class DeleteCreditCardRequestDTO {
	// 银行卡编号，解绑的时候需要用到
	private String bankCardNumber;

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}
}
