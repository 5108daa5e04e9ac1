/*
 * Carries one consumption record as nine unparsed strings. Each getter returns its value as given,
 * so amount and remain must be parsed before any sum or comparison.
 */
package com.zentaria.model;

/**
 * One card consumption record (Consumption).
 */
public final class ConsumeRecord
{
	private String empNo = null;
	private String empName = null;
	private String dayOfWeek = null;
	private String date = null;
	private String type = null;
	private String address = null;
	private String machine = null;
	private String amount = null;
	private String remain = null;

	/**
	 * The parameters are positional Strings, so swapping amount and remain would compile but show
	 * the balance as the charge.
	 */
	public ConsumeRecord(String empNo, String empName, String dayOfWeek, String date, String type, String address, String machine, String amount, String remain)
	{
		this.empNo = empNo;
		this.empName = empName;
		this.dayOfWeek = dayOfWeek;
		this.date = date;
		this.type = type;
		this.address = address;
		this.machine = machine;
		this.amount = amount;
		this.remain = remain;
	}

	public final String getDayOfWeek()
	{
		return dayOfWeek;
	}

	public final String getDate()
	{
		return date;
	}

	public final String getType()
	{
		return type;
	}

	public final String getAddress()
	{
		return address;
	}

	public final String getMachine()
	{
		return machine;
	}

	public final String getAmount()
	{
		return amount;
	}

	public final String getRemain()
	{
		return remain;
	}
}
