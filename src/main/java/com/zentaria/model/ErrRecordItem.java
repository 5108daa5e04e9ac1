/*
 * Holds one attendance error as strings fixed at construction; getters return the date, weekday,
 * class, clock-in and clock-out times and the error type.
 */
package com.zentaria.model;

/**
 * One attendance error (UnworkList).
 */
public final class ErrRecordItem
{
	private String empNo = null;
	private String empName = null;
	private String date = null;
	private String dayOfWeek = null;
	private String className = null;
	private String onWorkTime = null;
	private String offWorkTime = null;
	private String errType = null;

	/**
	 * Takes eight Strings in a fixed order; the on-work time must come before the off-work time,
	 * because a swap between them still compiles.
	 */
	public ErrRecordItem(String empNo, String empName, String date, String dayOfWeek, String className, String onWorkTime, String offWorkTime, String errType)
	{
		this.empNo = empNo;
		this.empName = empName;
		this.date = date;
		this.dayOfWeek = dayOfWeek;
		this.className = className;
		this.onWorkTime = onWorkTime;
		this.offWorkTime = offWorkTime;
		this.errType = errType;
	}

	public final String getDate()
	{
		return date;
	}

	public final String getDayOfWeek()
	{
		return dayOfWeek;
	}

	public final String getClassName()
	{
		return className;
	}

	public final String getOnWorkTime()
	{
		return onWorkTime;
	}

	public final String getOffWorkTime()
	{
		return offWorkTime;
	}

	public final String getErrType()
	{
		return errType;
	}
}
