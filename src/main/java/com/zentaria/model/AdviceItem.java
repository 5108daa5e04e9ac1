package com.zentaria.model;

/**
 * One suggestion from GetAdviseList: id, title, content, author and date, as the parsers pass the
 * ID, TITLE, CONTENT, EMPNO and ADVISEDATE keys.
 */
public final class AdviceItem
{
	private String id;
	private String title;
	private String content;
	private String empNo;
	private String adviseDate;

	public AdviceItem(String id, String title, String content, String empNo, String adviseDate)
	{
		this.id = id;
		this.title = title;
		this.content = content;
		this.empNo = empNo;
		this.adviseDate = adviseDate;
	}

	public final String getId()
	{
		return id;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getDate()
	{
		return adviseDate;
	}

	public final String getContent()
	{
		return content;
	}
}
