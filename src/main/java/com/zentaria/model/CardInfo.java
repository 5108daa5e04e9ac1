/*
 * Carries one record as seven strings that the constructor stores unchanged. Each getter returns
 * one field, and there are no setters, parsing or null checks.
 */
package com.zentaria.model;

/**
 * One card or ID collection record from Sys_Get_CardInfo (FETCH_CODE, BEGIN_DATE, END_DATE,
 * FETCH_TIME, FETCH_LOCATION, ACCOUNT_BANK, CARD_TYPE).
 */
public final class CardInfo
{
	private String cardNo;
	private String startDate;
	private String endDate;
	private String takeTime;
	private String takePlace;
	private String agency;
	private String cardType;

	/**
	 * All seven parameters are Strings, so passing two of them in swapped order still compiles.
	 * Callers must keep this exact parameter order.
	 */
	public CardInfo(String cardNo, String startDate, String endDate, String takeTime, String takePlace, String agency, String cardType)
	{
		this.cardNo = cardNo;
		this.startDate = startDate;
		this.endDate = endDate;
		this.takeTime = takeTime;
		this.takePlace = takePlace;
		this.agency = agency;
		this.cardType = cardType;
	}

	public final String getCardNo()
	{
		return cardNo;
	}

	public final String getStartDate()
	{
		return startDate;
	}

	public final String getEndDate()
	{
		return endDate;
	}

	public final String getTakeTime()
	{
		return takeTime;
	}

	public final String getTakePlace()
	{
		return takePlace;
	}

	public final String getAgency()
	{
		return agency;
	}

	public final String getCardType()
	{
		return cardType;
	}
}
