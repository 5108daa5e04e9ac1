package com.zentaria.model;

/**
 * One open questionnaire from Sys_Get_QSList (QS_ID, QS_NAME, STARTDATE, ENDDATE, ISNEW, V_IP),
 * with its row icon and its "new" badge as drawable ids (0 = no badge). The row's header image and
 * icon both show the one icon the parser picks.
 */
public final class QnItem
{
	private String qnId;
	private String header;
	private String startTime;
	private String endTime;
	private String newText;
	private int icon;
	private int newImage;
	private String url;

	public QnItem(String qnId, String header, String startTime, String endTime, String newText, int icon, int newImage, String url)
	{
		this.qnId = qnId;
		this.header = header;
		this.startTime = startTime;
		this.endTime = endTime;
		this.newText = newText;
		this.icon = icon;
		this.newImage = newImage;
		this.url = url;
	}

	public final String getQnId()
	{
		return qnId;
	}

	public final String getHeader()
	{
		return header;
	}

	public final String getStartTime()
	{
		return startTime;
	}

	public final String getEndTime()
	{
		return endTime;
	}

	public final String getNewText()
	{
		return newText;
	}

	public final int getHeaderImage()
	{
		return icon;
	}

	public final int getNewImage()
	{
		return newImage;
	}

	public final int getIcon()
	{
		return icon;
	}

	public final String getUrl()
	{
		return url;
	}
}
