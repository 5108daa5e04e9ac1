/*
 * Which of the two forms an object takes depends on the constructor that runs, and the fields of
 * the other form keep their null defaults.
 */
package com.zentaria.model;

/**
 * One leave record (LeaveList) or, through the five-argument constructor, the rest-hours summary
 * (RestInfo). LEAVEHOURS fills leaveHours in both forms.
 */
public final class LeaveItem
{
	private String empNo = null;
	private String empName = null;
	private String startTime = null;
	private String endTime = null;
	private String type = null;
	private String leaveHours = null;
	private String reason = null;
	private String lastHours = null;
	private String restYear = null;
	private String restHours = null;
	private String remainHours = null;

	/**
	 * Fills the record form, so startTime, endTime, type and reason can be read, while lastHours,
	 * restYear, restHours and remainHours stay null.
	 */
	public LeaveItem(String empNo, String empName, String startTime, String endTime, String type, String leaveHours, String reason)
	{
		this.empNo = empNo;
		this.empName = empName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.type = type;
		this.leaveHours = leaveHours;
		this.reason = reason;
	}

	/**
	 * Fills the summary form; for example, new LeaveItem("8", "Y", "40", "16", "32") gives
	 * getLeaveHours() "16" and getRemainHours() "32", while getStartTime() returns null.
	 */
	public LeaveItem(String lastHours, String restYear, String restHours, String leaveHours, String remainHours)
	{
		this.lastHours = lastHours;
		this.restYear = restYear;
		this.restHours = restHours;
		this.leaveHours = leaveHours;
		this.remainHours = remainHours;
	}

	public final String getStartTime()
	{
		return startTime;
	}

	public final String getEndTime()
	{
		return endTime;
	}

	public final String getReason()
	{
		return reason;
	}

	public final String getType()
	{
		return type;
	}

	public final String getRestYear()
	{
		return restYear;
	}

	public final String getRemainHours()
	{
		return remainHours;
	}

	public final String getLastHours()
	{
		return lastHours;
	}

	public final String getRestHours()
	{
		return restHours;
	}

	/**
	 * The only getter that returns a value set by either constructor.
	 */
	public final String getLeaveHours()
	{
		return leaveHours;
	}
}
