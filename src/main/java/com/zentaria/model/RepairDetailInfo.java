/*
 * Holds the details of one repair as eight strings fixed at construction, each returned unchanged
 * by its own getter.
 */
package com.zentaria.model;

/**
 * The DetailInfoByID row of Sys_Get_DetailInfo.
 */
public class RepairDetailInfo
{
	private String time;
	private String number;
	private String ugcDegree;
	private String category;
	private String description;
	private String satisfyScore;
	private String location;
	private String satisfyDesc;

	/**
	 * Time comes first and number second; location sits between satisfyScore (sixth) and
	 * satisfyDesc (eighth), and all eight are Strings, so wrong order compiles.
	 */
	public RepairDetailInfo(String time, String number, String ugcDegree, String category, String description, String satisfyScore, String location, String satisfyDesc)
	{
		this.time = time;
		this.number = number;
		this.ugcDegree = ugcDegree;
		this.category = category;
		this.description = description;
		this.satisfyScore = satisfyScore;
		this.location = location;
		this.satisfyDesc = satisfyDesc;
	}

	public String getTime()
	{
		return time;
	}

	public String getNumber()
	{
		return number;
	}

	public String getUgcDegree()
	{
		return ugcDegree;
	}

	public String getCategory()
	{
		return category;
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * The score is kept as text, so parsing it to a number is left to the reader.
	 */
	public String getSatisfyScore()
	{
		return satisfyScore;
	}

	public String getLocation()
	{
		return location;
	}

	public String getSatisfyDesc()
	{
		return satisfyDesc;
	}
}
