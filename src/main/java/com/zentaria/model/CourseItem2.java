/*
 * Holds one timetable course as strings set once by the constructor; getters return the course
 * name, class name, course time, factory and classroom as the text they were given.
 */
package com.zentaria.model;

/**
 * One course of the day's timetable (Curriculum); the class name is the teacher (CNAME).
 */
public final class CourseItem2
{
	private String courseName = null;
	private String date = null;
	private String courseTime = null;
	private String className = null;
	private String classroom = null;
	private String factory = null;
	private String rowNumber = null;

	/**
	 * Arguments are stored in the order given: the course time comes third and the class name
	 * fourth, and since every parameter is a String, swapping two of them still compiles.
	 */
	public CourseItem2(String courseName, String date, String courseTime, String className, String classroom, String factory, String rowNumber)
	{
		this.courseName = courseName;
		this.date = date;
		this.courseTime = courseTime;
		this.className = className;
		this.classroom = classroom;
		this.factory = factory;
		this.rowNumber = rowNumber;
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
