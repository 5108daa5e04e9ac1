/*
 * Holds a name and a code; getDetailJson returns the code as given.
 */
package com.zentaria.model;

public final class CodedItem
{
	private String name = null;
	private String code = null;
	
	public CodedItem(String name, String code)
	{
		this.name = name;
		this.code = code;
	}
	
	public final String getDetailJson()
	{
		return code;
	}
}
