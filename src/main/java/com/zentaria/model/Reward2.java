/*
 * Holds one reward or penalty record as strings set once by the constructor; getters return the
 * type, date, remark and count.
 */
package com.zentaria.model;

/**
 * One reward or penalty record (Reward).
 */
public final class Reward2
{
	private String empNo = null;
	private String empName = null;
	private String name = null;
	private String type = null;
	private String date = null;
	private String remark = null;
	private String count = null;

	/**
	 * name and type are third and fourth, and both are Strings, so swapping them compiles.
	 */
	public Reward2(String empNo, String empName, String name, String type, String date, String remark, String count)
	{
		this.empNo = empNo;
		this.empName = empName;
		this.name = name;
		this.type = type;
		this.date = date;
		this.remark = remark;
		this.count = count;
	}

	public final String getType()
	{
		return type;
	}

	public final String getDate()
	{
		return date;
	}

	public final String getRemark()
	{
		return remark;
	}

	/**
	 * The count stays text, so adding up counts means parsing each one.
	 */
	public final String getCount()
	{
		return count;
	}
}
