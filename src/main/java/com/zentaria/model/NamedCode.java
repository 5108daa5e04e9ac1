/*
 * Holds a name and a code, exposing only the name through a getter.
 */
package com.zentaria.model;

public final class NamedCode
{
	private String name = null;
	private String code = null;
	
	public NamedCode(String name, String code)
	{
		this.name = name;
		this.code = code;
	}
	
	public final String getName()
	{
		return name;
	}
}
