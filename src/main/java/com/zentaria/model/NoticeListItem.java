package com.zentaria.model;

/**
 * One push message. type is the screen to open ("" for a plain text message), url and para go
 * with it.
 */
public final class NoticeListItem
{
	private String id;
	private String empNo;
	private String content;
	private String type;
	private String url;
	private String para;

	public NoticeListItem(String id, String empNo, String content, String type, String url,
			String para)
	{
		this.id = id;
		this.empNo = empNo;
		this.content = content;
		this.type = type;
		this.url = url;
		this.para = para;
	}

	public final String getId()
	{
		return id;
	}

	public final String getContent()
	{
		return content;
	}

	public final String getType()
	{
		return type;
	}

	public final String getUrl()
	{
		return url;
	}

	public final String getPara()
	{
		return para;
	}
}
