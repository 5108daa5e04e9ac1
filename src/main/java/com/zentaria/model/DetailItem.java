package com.zentaria.model;

/**
 * The DetailInfoByID row of Ws_Get_DetailInfo. The category field shows the big type
 * and the small type as "TYPENAME/SUBTYPENAME".
 */
public class DetailItem
{
	private String number;
	private String time;
	private String description;
	private String typeName;
	private String subTypeName;

	public DetailItem(String number, String time, String description, String typeName, String subTypeName)
	{
		this.number = number;
		this.time = time;
		this.description = description;
		this.typeName = typeName;
		this.subTypeName = subTypeName;
	}

	public String getNumber()
	{
		return number;
	}

	public String getTime()
	{
		return time;
	}

	public String getDescription()
	{
		return description;
	}

	public String getCheckedCount()
	{
		return typeName;
	}

	public String getTotalCount()
	{
		return subTypeName;
	}
}
