package com.zentaria.model;

/**
 * One property notice of Sys_Get_EstateInfo/Ws_Get_EstateInfo: the dormitory, its
 * property company, the address and the company introduction.
 */
public class EstateRecord
{
	private String name;
	private String estate;
	private String position;
	private String introduction;

	public EstateRecord(String name, String estate, String position, String introduction)
	{
		this.name = name;
		this.estate = estate;
		this.position = position;
		this.introduction = introduction;
	}

	public String getName()
	{
		return name;
	}

	public String getEstate()
	{
		return estate;
	}

	public String getPosition()
	{
		return position;
	}

	public String getIntroduction()
	{
		return introduction;
	}
}
