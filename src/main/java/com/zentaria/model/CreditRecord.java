/*
 * Holds one year's required and earned credit hours as strings fixed at construction; parsing them
 * to numbers is left to whoever reads them.
 */
package com.zentaria.model;

/**
 * Required and earned credit hours of one year (Credits).
 */
public final class CreditRecord
{
	private String jobNo = null;
	private String name = null;
	private String requiredCredit = null;
	private String year = null;
	private String earnedCredit = null;

	/**
	 * The required credit is third and the earned credit fifth, and both are Strings, so swapping
	 * them in a call compiles.
	 */
	public CreditRecord(String jobNo, String name, String requiredCredit, String year, String earnedCredit)
	{
		this.jobNo = jobNo;
		this.name = name;
		this.requiredCredit = requiredCredit;
		this.year = year;
		this.earnedCredit = earnedCredit;
	}

	public final String getRequiredCredit()
	{
		return requiredCredit;
	}

	public final String getEarnedCredit()
	{
		return earnedCredit;
	}
}
