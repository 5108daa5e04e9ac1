/*
 * Holds one overtime record as strings fixed at construction; getters return the date, both times,
 * the type, and total and paid hours.
 */
package com.zentaria.model;

/**
 * One overtime record (OverTimeList).
 */
public final class OverTimeItem
{
	private String empNo = null;
	private String empName = null;
	private String date = null;
	private String time1 = null;
	private String time2 = null;
	private String type = null;
	private String totalHours = null;
	private String payHours = null;
	private String reason = null;
	private String state = null;

	/**
	 * time1 and time2 are fourth and fifth, and totalHours comes before payHours; because all ten
	 * parameters are Strings, a swap compiles without notice.
	 */
	public OverTimeItem(String empNo, String empName, String date, String time1, String time2, String type, String totalHours, String payHours, String reason, String state)
	{
		this.empNo = empNo;
		this.empName = empName;
		this.date = date;
		this.time1 = time1;
		this.time2 = time2;
		this.type = type;
		this.totalHours = totalHours;
		this.payHours = payHours;
		this.reason = reason;
		this.state = state;
	}

	public final String getDate()
	{
		return date;
	}

	public final String getTime1()
	{
		return time1;
	}

	public final String getTime2()
	{
		return time2;
	}

	public final String getType()
	{
		return type;
	}

	public final String getTotalHours()
	{
		return totalHours;
	}

	/**
	 * Nothing here checks that the paid hours stay within the total hours.
	 */
	public final String getPayHours()
	{
		return payHours;
	}
}
