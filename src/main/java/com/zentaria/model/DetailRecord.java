/*
 * Holds a name, a code and an optional remark; the detail list adapters show them as title, time
 * and third-line text.
 */
package com.zentaria.model;

public final class DetailRecord 
{
	private String name = null;
	private String code = null;
	private String remark = null;

	/**
	 * Leaves remark null.
	 */
	public DetailRecord(String name, String code)
	{
		this.name = name;
		this.code = code;
	}

	public DetailRecord(String name, String code, String remark)
	{
		this.name = name;
		this.remark = remark;
		this.code = code;
	}

	public final String getName()
	{
		return name;
	}
	
	public final String getCode()
	{
		return code;
	}

	public final String getRemark()
	{
		return remark;
	}	
}
