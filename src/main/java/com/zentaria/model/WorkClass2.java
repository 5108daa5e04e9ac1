/*
 * Holds one day of an employee's shift schedule as seven strings fixed by the constructor. Getters
 * expose the date, weekday, work type and the morning and afternoon entries.
 */
package com.zentaria.model;

/**
 * One day of the shift schedule (WorkClass).
 */
public final class WorkClass2
{
	/**
	 * The null initialisers are always overwritten by the constructor, so each field holds exactly
	 * what the caller passed, null included.
	 */
	private String empNo = null;
	private String empName = null;
	private String workDate = null;
	private String dayOfWeek = null;
	private String workType = null;
	private String workAm = null;
	private String workPm = null;

	public WorkClass2(String empNo, String empName, String workDate, String dayOfWeek, String workType, String workAm, String workPm)
	{
		this.empNo = empNo;
		this.empName = empName;
		this.workDate = workDate;
		this.dayOfWeek = dayOfWeek;
		this.workType = workType;
		this.workAm = workAm;
		this.workPm = workPm;
	}

	public final String getWorkDate()
	{
		return workDate;
	}

	public final String getDayOfWeek()
	{
		return dayOfWeek;
	}

	public final String getWorkType()
	{
		return workType;
	}

	public final String getWorkAm()
	{
		return workAm;
	}

	public final String getWorkPm()
	{
		return workPm;
	}
}
