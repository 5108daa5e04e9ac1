/*
 * Holds one year's leave and overtime totals as strings fixed at construction; getters return the
 * year, total hours, paid hours and three group figures.
 */
package com.zentaria.model;

/**
 * One year's leave and overtime totals (YearOverTimeSum).
 */
public final class LeaveSummary
{
	private String empNo = null;
	private String empName = null;
	private String year = null;
	private String totalHours = null;
	private String paidHours = null;
	private String totalHours1 = null;
	private String group1Hours = null;
	private String group2Hours = null;
	private String group3Hours = null;

	/**
	 * Takes nine Strings in a fixed order; totalHours is fourth and totalHours1 sixth, so mixing
	 * the two still compiles.
	 */
	public LeaveSummary(String empNo, String empName, String year, String totalHours, String paidHours, String totalHours1, String group1Hours, String group2Hours, String group3Hours)
	{
		this.empNo = empNo;
		this.empName = empName;
		this.year = year;
		this.totalHours = totalHours;
		this.paidHours = paidHours;
		this.totalHours1 = totalHours1;
		this.group1Hours = group1Hours;
		this.group2Hours = group2Hours;
		this.group3Hours = group3Hours;
	}

	public final String getYear()
	{
		return year;
	}

	public final String getTotalHours()
	{
		return totalHours;
	}

	public final String getPaidHours()
	{
		return paidHours;
	}

	/**
	 * The three group figures are kept exactly as given, and nothing here checks that they add up
	 * to getTotalHours().
	 */
	public final String getGroup1Hours()
	{
		return group1Hours;
	}

	public final String getGroup2Hours()
	{
		return group2Hours;
	}

	public final String getGroup3Hours()
	{
		return group3Hours;
	}
}
