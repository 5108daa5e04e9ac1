/*
 * Holds title, id and value strings, passed to the constructor in that order; title and value have
 * getters, and id has none.
 */
package com.zentaria.model;

public final class ThreeFieldItem
{
	private String title = null;
	private String id = null;
	private String value = null;

	public ThreeFieldItem(String title, String id, String value)
	{
		this.id = id;
		this.title = title;
		this.value = value;
	}	
	
	public final String getTitle()
	{
		return title;
	}
	
	public final String getValue()
	{
		return value;
	}
}
