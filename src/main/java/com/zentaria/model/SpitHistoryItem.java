package com.zentaria.model;

/**
 * One of the user's own posts from Get_SpitHistoryInfo (NUM, EMPNAME, EMPPHOTO, SPITINFO,
 * CREATEDATE). NUM is the post's support count.
 */
public final class SpitHistoryItem
{
	private String supportNum;
	private String empName;
	private String empPhoto;
	private String spitInfo;
	private String createDate;

	public SpitHistoryItem(String supportNum, String empName, String empPhoto, String spitInfo, String createDate)
	{
		this.supportNum = supportNum;
		this.empName = empName;
		this.empPhoto = empPhoto;
		this.spitInfo = spitInfo;
		this.createDate = createDate;
	}

	public final String getSupportNum()
	{
		return supportNum;
	}

	public final String getEmpName()
	{
		return empName;
	}

	public final String getSpitInfo()
	{
		return spitInfo;
	}

	public final String getCreateDate()
	{
		return createDate;
	}
}
