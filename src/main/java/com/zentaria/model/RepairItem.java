/*
 * Holds one repair row as strings fixed at construction; getters return its theme, state text,
 * number, date, check state and status code.
 */
package com.zentaria.model;

/**
 * One repair of Ws_Get_WaitCheck or Ws_Get_HistoryList. checkState is DORSTATUS
 * ("我要验收" while the repair waits for my check), statusCode the STATUS 1..6.
 */
public class RepairItem
{
	private String rowNumber;
	private String repairNumber;
	private String checkState;
	private String statusCode;
	private String repairState;
	private String repairDate;
	private String repairTheme;

	/**
	 * The order differs from RepairRecord's constructor: here the repair number is second, the
	 * check state third and the status code fourth, with the theme last.
	 */
	public RepairItem(String rowNumber, String repairNumber, String checkState, String statusCode, String repairState, String repairDate, String repairTheme)
	{
		this.rowNumber = rowNumber;
		this.repairNumber = repairNumber;
		this.checkState = checkState;
		this.statusCode = statusCode;
		this.repairState = repairState;
		this.repairDate = repairDate;
		this.repairTheme = repairTheme;
	}

	public String getRepairTheme()
	{
		return repairTheme;
	}

	public String getRepairState()
	{
		return repairState;
	}

	public String getRepairNumber()
	{
		return repairNumber;
	}

	public String getRepairDate()
	{
		return repairDate;
	}

	public String getCheckState()
	{
		return checkState;
	}

	public String getStatusCode()
	{
		// The code is kept as text, so a check compares strings, such as
		// "6".equals(getStatusCode()), rather than ints.
		return statusCode;
	}
}
