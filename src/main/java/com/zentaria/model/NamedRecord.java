/*
 * Stores a name and a code from its constructor; getName is the only accessor.
 */
package com.zentaria.model;

public final class NamedRecord 
{
	private String name = null;
	private String code = null;
	
    public NamedRecord(String name, String code)
    {
    	this.code = code;
    	this.name = name;
    }

	public final String getName()
	{
		return name;		
	}
}
