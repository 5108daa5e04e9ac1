/*
 * Holds one referral row as strings fixed at construction, with one getter per field.
 */
package com.zentaria.model;

/**
 * One referral from WS_Get_RecommendList (EmpName, Status, Award, Money, CancelMoney,
 * RecommendStatus, PayDate, RecommendInfoId).
 */
public final class RecommendInfo
{
	private String empName;
	private String status;
	private String award;
	private String money;
	private String cancelMoney;
	private String recommendStatus;
	private String payDate;
	private String recommendInfoId;

	/**
	 * Arguments follow the column order of the reply; status and recommendStatus are separate
	 * columns and must not be swapped.
	 */
	public RecommendInfo(String empName, String status, String award, String money, String cancelMoney, String recommendStatus, String payDate, String recommendInfoId)
	{
		this.empName = empName;
		this.status = status;
		this.award = award;
		this.money = money;
		this.cancelMoney = cancelMoney;
		this.recommendStatus = recommendStatus;
		this.payDate = payDate;
		this.recommendInfoId = recommendInfoId;
	}

	public final String getEmpName()
	{
		return empName;
	}

	public final String getStatus()
	{
		return status;
	}

	public final String getAward()
	{
		return award;
	}

	public final String getMoney()
	{
		return money;
	}

	/**
	 * Money and cancelMoney stay text, so any arithmetic on them means parsing both first.
	 */
	public final String getCancelMoney()
	{
		return cancelMoney;
	}

	public final String getRecommendStatus()
	{
		return recommendStatus;
	}

	public final String getPayDate()
	{
		return payDate;
	}

	public final String getRecommendInfoId()
	{
		return recommendInfoId;
	}
}
