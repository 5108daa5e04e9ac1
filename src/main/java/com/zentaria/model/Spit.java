package com.zentaria.model;

/**
 * One post of the spit board from Get_SpitUserInfo (SPITID, SUPPORTNUM, EMPNAME, EMPPHOTO, SPITINFO,
 * FLAG, CREATEDATE). The support count and flag change when the user likes or unlikes the post;
 * flag "Y" means this user supports it.
 */
public final class Spit
{
	private String spitId;
	private String supportNum;
	private String empName;
	private String empPhoto;
	private String spitInfo;
	private String flag;
	private String createDate;

	public Spit(String spitId, String supportNum, String empName, String empPhoto, String spitInfo, String flag, String createDate)
	{
		this.spitId = spitId;
		this.supportNum = supportNum;
		this.empName = empName;
		this.empPhoto = empPhoto;
		this.spitInfo = spitInfo;
		this.flag = flag;
		this.createDate = createDate;
	}

	public final String getSpitId()
	{
		return spitId;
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

	public final String getSupportFlag()
	{
		return flag;
	}

	public final String getCreateDate()
	{
		return createDate;
	}

	public final void setSupportNum(String supportNum)
	{
		this.supportNum = supportNum;
	}

	public final void setFlag(String flag)
	{
		this.flag = flag;
	}
}
