/*
 * Holds one name; the no-argument constructor leaves it null.
 */
package com.zentaria.model;

public final class NameOnly 
{
	String name = null;

	public NameOnly()
	{
		
	}
	
	public NameOnly(String name)
	{
		this.name = name;
	}

	public final String getName()
	{
		return name;
	}
}
