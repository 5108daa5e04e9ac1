package com.zentaria.model;

/**
 * One questionnaire the user answered, from Sys_Get_AnsweredList (QUESTIONNAIRETITLE, ANSWERTIME,
 * V_IP, QUESTIONNAIREID), with its row icon as a drawable id. The row's header image and icon both
 * show that icon.
 */
public final class QnItem2
{
	private String headerText;
	private String time;
	private int icon;
	private String url;
	private String qsid;

	public QnItem2(String headerText, String time, int icon, String url, String qsid)
	{
		this.headerText = headerText;
		this.time = time;
		this.icon = icon;
		this.url = url;
		this.qsid = qsid;
	}

	public final String getHeaderText()
	{
		return headerText;
	}

	public final String getTime()
	{
		return time;
	}

	public final int getHeaderImage()
	{
		return icon;
	}

	public final int getIcon()
	{
		return icon;
	}

	public final String getUrl()
	{
		return url;
	}

	public final String getQsid()
	{
		return qsid;
	}
}
