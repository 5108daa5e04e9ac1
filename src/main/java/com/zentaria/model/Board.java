package com.zentaria.model;

/**
 * One banner of the main screen: its id, image address and the page it opens.
 */
public final class Board
{
	private String id;
	private String imageUrl;
	private String adUrl;

	public Board(String id, String imageUrl, String adUrl)
	{
		this.id = id;
		this.imageUrl = imageUrl;
		this.adUrl = adUrl;
	}

	public final String getId()
	{
		return id;
	}

	public final String getImageUrl()
	{
		return imageUrl;
	}

	public final String getAdUrl()
	{
		return adUrl;
	}
}
