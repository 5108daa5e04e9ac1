package com.zentaria.model;

import java.io.Serializable;

/**
 * One group hotline of GetHotline. It travels to HotLineDetail as an Intent extra.
 */
public class HotlineItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String phoneNumber;
	private String remarks;
	private String dataType;

	public HotlineItem(String name, String phoneNumber, String remarks, String dataType)
	{
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.remarks = remarks;
		this.dataType = dataType;
	}

	public String getName()
	{
		return name;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}
}
