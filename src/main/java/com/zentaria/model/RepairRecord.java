package com.zentaria.model;

/**
 * One repair of Sys_Get_WaitCheck or Sys_Get_RepairInfoByEmpno. checkState is the
 * STATE text ("我要验收" while the repair waits for my check), statusCode the STATUS 1..6.
 */
public class RepairRecord
{
	private String repairTheme;
	private String repairState;
	private String repairNumber;
	private String repairDate;
	private String checkState;
	private String statusCode;

	public RepairRecord(String repairTheme, String repairState, String repairNumber, String repairDate, String checkState, String statusCode)
	{
		this.repairTheme = repairTheme;
		this.repairState = repairState;
		this.repairNumber = repairNumber;
		this.repairDate = repairDate;
		this.checkState = checkState;
		this.statusCode = statusCode;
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
		return statusCode;
	}
}
