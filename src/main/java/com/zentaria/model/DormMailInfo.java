/*
 * Holds one mail address row as three strings fixed by the constructor, each read back by its own
 * getter: dorm name, postal address and postcode.
 */
package com.zentaria.model;

/**
 * One mail address of Sys_Get_PostInfo/Ws_Get_PostInfo.
 */
public class DormMailInfo
{
	private String dormName;
	private String postAddress;
	private String postcode;

	public DormMailInfo(String dormName, String postAddress, String postcode)
	{
		this.dormName = dormName;
		this.postAddress = postAddress;
		this.postcode = postcode;
	}

	public String getDormName()
	{
		return dormName;
	}

	public String getPostAddress()
	{
		return postAddress;
	}

	public String getPostcode()
	{
		return postcode;
	}
}
