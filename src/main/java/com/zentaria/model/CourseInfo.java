/*
 * Carries one course row as sixteen strings that the constructor stores exactly as given. Five
 * getters return course name, class name, course time, factory and classroom. Nothing is parsed,
 * so times and counts stay text.
 */
package com.zentaria.model;

/**
 * One of my courses (UserCurriculum).
 */
public final class CourseInfo
{
	private String jobNo = null;
	private String className = null;
	private String courseName = null;
	private String date = null;
	private String courseTime = null;
	private String xyName = null;
	private String classroom = null;
	private String factory = null;
	private String attendance = null;
	private String rowNumber = null;
	private String recordCount = null;
	private String date0 = null;
	private String date1 = null;
	private String date2 = null;
	private String date3 = null;
	private String date4 = null;

	/**
	 * Every parameter is a String matched by position. After courseTime come xyName, classroom,
	 * factory, attendance, rowNumber and recordCount, then date0 to date4. Any caller building a
	 * CourseInfo must keep this order, because a swap compiles silently.
	 */
	public CourseInfo(String jobNo, String className, String courseName, String date, String courseTime, String xyName, String classroom, String factory, String attendance, String rowNumber, String recordCount, String date0, String date1, String date2, String date3, String date4)
	{
		this.jobNo = jobNo;
		this.className = className;
		this.courseName = courseName;
		this.date = date;
		this.courseTime = courseTime;
		this.xyName = xyName;
		this.classroom = classroom;
		this.factory = factory;
		this.attendance = attendance;
		this.rowNumber = rowNumber;
		this.recordCount = recordCount;
		this.date0 = date0;
		this.date1 = date1;
		this.date2 = date2;
		this.date3 = date3;
		this.date4 = date4;
	}

	public final String getCourseName()
	{
		return courseName;
	}

	public final String getClassName()
	{
		return className;
	}

	public final String getCourseTime()
	{
		return courseTime;
	}

	public final String getFactory()
	{
		return factory;
	}

	public final String getClassroom()
	{
		return classroom;
	}
}
