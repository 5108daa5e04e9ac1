/*
 * Holds one system notice as strings set once by the constructor; getters supply a list row with
 * its id, title, page address, publisher, date and read flag.
 */
package com.zentaria.model;

/**
 * One system notice (NoticeList or NoticeByConditions) with its read flag.
 */
public final class NoticeItem
{
	private String noticeId = null;
	private String title = null;
	private String content = null;
	private String publisher = null;
	private String hits = null;
	private String publishDept = null;
	private String type = null;
	private String readFlag = null;
	private String date = null;
	private String tel = null;

	/**
	 * Takes ten Strings in a fixed order, with readFlag eighth and date ninth.
	 */
	public NoticeItem(String noticeId, String title, String content, String publisher, String hits, String publishDept, String type, String readFlag, String date, String tel)
	{
		this.noticeId = noticeId;
		this.title = title;
		this.content = content;
		this.publisher = publisher;
		this.hits = hits;
		this.publishDept = publishDept;
		this.type = type;
		this.readFlag = readFlag;
		this.date = date;
		this.tel = tel;
	}

	public final String getNoticeId()
	{
		return noticeId;
	}

	public final String getTitle()
	{
		return title;
	}

	/**
	 * CONTENT, the address of the notice's page.
	 */
	public final String getUrl()
	{
		return content;
	}

	public final String getPublisher()
	{
		return publisher;
	}

	public final String getDate()
	{
		return date;
	}

	public final String getReadFlag()
	{
		// The flag is whatever text was passed in; nothing here changes it, so showing a notice as
		// read needs a new object.
		return readFlag;
	}
}
