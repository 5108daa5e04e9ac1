package com.zentaria.model;

/**
 * One reason of Ws_Get_NoPassReason: the code sent back as Reason and its text.
 */
public class NoPassReasonItem
{
	private String dataType;
	private String code;
	private String reason;
	private String description;

	public NoPassReasonItem(String dataType, String code, String reason, String description)
	{
		this.dataType = dataType;
		this.code = code;
		this.reason = reason;
		this.description = description;
	}

	public String getReason()
	{
		return reason;
	}

	public String getCode()
	{
		return code;
	}
}
