/*
 * Stores six swipe values as strings, in the constructor's order. The getters return time, day of
 * week and type exactly as given, so a null passes through unchanged.
 */
package com.zentaria.model;

/**
 * One card swipe (CardList).
 */
public final class CardRecord
{
	private String empNo = null;
	private String empName = null;
	private String time = null;
	private String dayOfWeek = null;
	private String type = null;
	private String state = null;

	public CardRecord(String empNo, String empName, String time, String dayOfWeek, String type, String state)
	{
		this.empNo = empNo;
		this.empName = empName;
		this.time = time;
		this.dayOfWeek = dayOfWeek;
		this.type = type;
		this.state = state;
	}

	public final String getTime()
	{
		return time;
	}

	public final String getDayOfWeek()
	{
		return dayOfWeek;
	}

	public final String getType()
	{
		return type;
	}
}
