/*
 * Holds one party member's fee record as strings set once by the constructor; getters return the
 * name, sex, group, branch and fee time.
 */
package com.zentaria.model;

/**
 * One party member's fee record (Dangfei).
 */
public final class PartyFeeInfo
{
	private String name = null;
	private String sex = null;
	private String empNo = null;
	private String group = null;
	private String branch = null;
	private String fareTime = null;

	/**
	 * empNo comes third, between sex and group, and every parameter is a String, so arguments in
	 * the wrong order still compile.
	 */
	public PartyFeeInfo(String name, String sex, String empNo, String group, String branch, String fareTime)
	{
		this.name = name;
		this.sex = sex;
		this.empNo = empNo;
		this.group = group;
		this.branch = branch;
		this.fareTime = fareTime;
	}

	public final String getName()
	{
		return name;
	}

	public final String getSex()
	{
		return sex;
	}

	public final String getGroup()
	{
		return group;
	}

	public final String getBranch()
	{
		return branch;
	}

	public final String getFareTime()
	{
		return fareTime;
	}
}
