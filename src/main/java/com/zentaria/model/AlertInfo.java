package com.zentaria.model;

/**
 * One FAQ answer from Sys_Get_QuestionInfo (QUESTIONTITLE, QUESTIONANSWER, OUTTIME), shown as a
 * dialog title and message.
 */
public final class AlertInfo
{
	private String title;
	private String message;
	private String outTime;

	public AlertInfo(String title, String message, String outTime)
	{
		this.title = title;
		this.message = message;
		this.outTime = outTime;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getMessage()
	{
		return message;
	}
}
