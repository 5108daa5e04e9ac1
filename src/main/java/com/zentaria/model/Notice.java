package com.zentaria.model;

/**
 * One party notice (NoticeList). No URL key is sent, so the content stands as the page address.
 */
public final class Notice
{
	private String id = null;
	private String title = null;
	private String content = null;
	private String publisher = null;
	private String hits = null;
	private String publishDept = null;
	private String type = null;

	public Notice(String id, String title, String content, String publisher, String hits, String publishDept, String type)
	{
		this.id = id;
		this.title = title;
		this.content = content;
		this.publisher = publisher;
		this.hits = hits;
		this.publishDept = publishDept;
		this.type = type;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getPublisher()
	{
		return publisher;
	}

	public final String getUrl()
	{
		return content;
	}
}
