/*
 * Gathers the parameters for one card payment: amount, phone, map position and city code, a nested
 * base request, a state flag and a grade, each held exactly as set.
 */
package com.tallanex.rxzf.jsondto;

/** 
* 此Bean用于封装来吧卡卡消费的参数
*/
public class ComeOnPaymentCardConsumptionRequestDTO {
	// 消费金额
	private String payAmount;
	// 银行手机号码
	private String phoneNumber;
	// 百度地图经度
	private Double bdLng;
	// 百度地图纬度
	private Double bdLat;
	// 百度地图城市
	private String bdCityCode;
	// 基本的一些参数
	private BrushCalorieOfConsumptionRequestDTO dto;
	// 用以判定，当前来吧卡卡的状态，是否要进行消费
	private String comeOnKaka;
	// 刷脂加密后需要提供刷的级别是多少
	private String dealGrade;

	public String getBdCityCode() {
		return bdCityCode;
	}

	public void setBdCityCode(String bdCityCode) {
		this.bdCityCode = bdCityCode;
	}

	/**
	 * bdLat and bdLng are boxed Doubles, so they stay null when no position was set instead of
	 * defaulting to 0.0.
	 */
	public Double getBdLat() {
		return bdLat;
	}

	public void setBdLat(Double bdLat) {
		this.bdLat = bdLat;
	}

	public Double getBdLng() {
		return bdLng;
	}

	public void setBdLng(Double bdLng) {
		this.bdLng = bdLng;
	}

	public String getDealGrade() {
		return dealGrade;
	}

	public void setDealGrade(String dealGrade) {
		this.dealGrade = dealGrade;
	}

	public BrushCalorieOfConsumptionRequestDTO getDto() {
		return dto;
	}

	/**
	 * setDto keeps the given object itself, so later changes to that
	 * BrushCalorieOfConsumptionRequestDTO show through getDto.
	 */
	public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
		this.dto = dto;
	}

	public String getComeOnKaka() {
		return comeOnKaka;
	}

	public void setComeOnKaka(String comeOnKaka) {
		this.comeOnKaka = comeOnKaka;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
