/*
 * Holds one roommate's four values as strings, each with a getter. The photo stays encoded here,
 * so the code that displays it must decode the base64 text itself.
 */
package com.zentaria.model;

/**
 * One roommate of Sys_Get_RoomMate. The photo is base64 text.
 */
public class ChumRecord
{
	private String photo;
	private String name;
	private String phone;
	private String bedNo;

	public ChumRecord(String photo, String name, String phone, String bedNo)
	{
		this.photo = photo;
		this.name = name;
		this.phone = phone;
		this.bedNo = bedNo;
	}

	public String getPhoto()
	{
		return photo;
	}

	public String getName()
	{
		return name;
	}

	public String getPhone()
	{
		return phone;
	}

	public String getBedNo()
	{
		return bedNo;
	}
}
