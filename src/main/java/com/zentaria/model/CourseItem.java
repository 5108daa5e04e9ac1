/*
 * Holds one credited course as plain strings that the constructor fills once; there are no
 * setters, so a changed value needs a new object.
 */
package com.zentaria.model;

/**
 * One credited course (CreditDetail).
 */
public final class CourseItem
{
	private String jobNo = null;
	private String className = null;
	private String classType = null;
	private String date = null;
	private String teacher = null;
	private String hours = null;
	private String rowNumber = null;

	public CourseItem(String jobNo, String className, String classType, String date, String teacher, String hours, String rowNumber)
	{
		this.jobNo = jobNo;
		this.className = className;
		this.classType = classType;
		this.date = date;
		this.teacher = teacher;
		this.hours = hours;
		this.rowNumber = rowNumber;
	}

	public final String getClassName()
	{
		return className;
	}

	public final String getClassType()
	{
		return classType;
	}

	public final String getDate()
	{
		return date;
	}

	public final String getTeacher()
	{
		return teacher;
	}

	/**
	 * The hours stay the text they were given, so adding up courses means parsing each value
	 * first.
	 */
	public final String getHours()
	{
		return hours;
	}
}
