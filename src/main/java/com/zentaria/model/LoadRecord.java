package com.zentaria.model;

/**
 * A dorm notice of Sys_Get_LoadInfo (type code DIRECT_PARA2 and text PUSH_CONTENT2), or
 * the raw comma reply of a repair access check ("status,repairNo,checkState,message").
 */
public class LoadRecord
{
	private String typeCode;
	private String message;
	private String checkInfo;

	public LoadRecord(String typeCode, String message)
	{
		this.typeCode = typeCode;
		this.message = message;
	}

	public LoadRecord(String checkInfo)
	{
		this.checkInfo = checkInfo;
	}

	public String getTypeCode()
	{
		return typeCode;
	}

	public String getMessage()
	{
		return message;
	}

	public String getCheckInfo()
	{
		return checkInfo;
	}
}
