/*
 * Gathers the fields of one loan application form (amount and cycle, home and work details, an
 * emergency contact and two bank cards) as plain String properties with a getter and setter each.
 * No setter checks, trims or converts its argument, and any field never set stays null.
 */
package com.tallanex.rxzf.jsondto;

public class AddAlsoForYouToApplyForRequestDTO {
	// 所选借款额度
	private String amount;
	// 所选借款周期
	private String cycle;
	private String housingcity;// 所在城市
	private String residentialfloor;// 小区大楼楼层
	private String highesteducation;// 最高学历
	private String email;// 邮箱
	private String unitname;// 企业名称
	private String unitphone;// 单位电话区号
	private String unitcity;// 省、市、县
	private String unitfloor;// 详细地址
	private String position;// 职位
	/**
	 * monthlyincome is also a String; nothing here compares it with amount.
	 */
	private String monthlyincome;// 月收入
	private String immediatefamilyname;// 紧急联系人姓名
	private String immediatefamilyphone;// 紧急联系人电话
	/**
	 * cardholdername is kept apart from the card numbers, so the class does not check that it
	 * matches either card.
	 */
	private String cardholdername;// 持卡人姓名
	private String creditcardnumber;// 信用卡卡号
	private String creditcardaccount;// 信用卡开户行
	/**
	 * debitcardnumber and creditcardnumber are independent fields; setting one never changes or
	 * checks the other.
	 */
	private String debitcardnumber;// 借记卡(结算卡)卡号
	private String debitcardaccount;// 借记卡(结算卡)开户行

	public String getAmount() {
		return amount;
	}

	/**
	 * Stores the reference as given, so passing null clears a previously set amount.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public String getHousingcity() {
		return housingcity;
	}

	public void setHousingcity(String housingcity) {
		this.housingcity = housingcity;
	}

	public String getResidentialfloor() {
		return residentialfloor;
	}

	public void setResidentialfloor(String residentialfloor) {
		this.residentialfloor = residentialfloor;
	}

	public String getHighesteducation() {
		return highesteducation;
	}

	public void setHighesteducation(String highesteducation) {
		this.highesteducation = highesteducation;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getUnitphone() {
		return unitphone;
	}

	public void setUnitphone(String unitphone) {
		this.unitphone = unitphone;
	}

	public String getUnitcity() {
		return unitcity;
	}

	public void setUnitcity(String unitcity) {
		this.unitcity = unitcity;
	}

	public String getUnitfloor() {
		return unitfloor;
	}

	public void setUnitfloor(String unitfloor) {
		this.unitfloor = unitfloor;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getMonthlyincome() {
		return monthlyincome;
	}

	public void setMonthlyincome(String monthlyincome) {
		this.monthlyincome = monthlyincome;
	}

	public String getImmediatefamilyname() {
		return immediatefamilyname;
	}

	public void setImmediatefamilyname(String immediatefamilyname) {
		this.immediatefamilyname = immediatefamilyname;
	}

	public String getImmediatefamilyphone() {
		return immediatefamilyphone;
	}

	public void setImmediatefamilyphone(String immediatefamilyphone) {
		this.immediatefamilyphone = immediatefamilyphone;
	}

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

	public String getCreditcardaccount() {
		return creditcardaccount;
	}

	public void setCreditcardaccount(String creditcardaccount) {
		this.creditcardaccount = creditcardaccount;
	}

	public String getDebitcardnumber() {
		return debitcardnumber;
	}

	public void setDebitcardnumber(String debitcardnumber) {
		this.debitcardnumber = debitcardnumber;
	}

	public String getDebitcardaccount() {
		return debitcardaccount;
	}

	/**
	 * Like every setter in this class, it replaces the field outright; there is no merging or
	 * appending.
	 */
	public void setDebitcardaccount(String debitcardaccount) {
		this.debitcardaccount = debitcardaccount;
	}
}
