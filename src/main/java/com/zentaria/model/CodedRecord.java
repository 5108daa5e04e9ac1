/*
 * Holds a name and a code read back through getters; the no-argument constructor leaves both null.
 */
package com.zentaria.model;

public final class CodedRecord 
{
	private String name = null;
	private String code = null;

	public CodedRecord()
	{
		
	}
	
    public CodedRecord(String name, String code)
    {
    	this.name = name;
    	this.code = code;    	
    }

	public final String getName()
	{
		return name;
	}
	
	public final String getCode()
	{
		return code;
	}
}
