/*
 * Holds one dorm assignment as strings fixed at construction, read back through getters whose
 * names differ from the fields they return.
 */
package com.zentaria.model;

/**
 * One DormInfo row of Sys_Get_DormInfo. The my-dorm page shows the factory district,
 * the dorm district, "BUILDING-ROOM-BED" and the move-in date.
 */
public class DormInfo
{
	private String empNo;
	private String empName;
	private String districtName;
	private String dormDistrictName;
	private String building;
	private String room;
	private String bed;
	private String inDate;

	public DormInfo(String empNo, String empName, String districtName, String dormDistrictName, String building, String room, String bed, String inDate)
	{
		this.empNo = empNo;
		this.empName = empName;
		this.districtName = districtName;
		this.dormDistrictName = dormDistrictName;
		this.building = building;
		this.room = room;
		this.bed = bed;
		this.inDate = inDate;
	}

	/**
	 * getFactory returns districtName and getDistrict returns dormDistrictName.
	 */
	public String getFactory()
	{
		return districtName;
	}

	public String getDistrict()
	{
		return dormDistrictName;
	}

	public String getBlock()
	{
		return building;
	}

	/**
	 * Returns room, while getBlock returns building and getRoom returns bed, so a
	 * "BUILDING-ROOM-BED" label is built as getBlock() + "-" + getFloor() + "-" + getRoom(), for
	 * example "3-201-2".
	 */
	public String getFloor()
	{
		return room;
	}

	public String getRoom()
	{
		return bed;
	}

	/**
	 * Returns inDate, the move-in date, as the text it was given.
	 */
	public String getLiveDate()
	{
		return inDate;
	}
}
