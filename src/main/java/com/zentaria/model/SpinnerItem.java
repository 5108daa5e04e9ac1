/*
 * A name and code pair shown in SpinnerAdapter rows; the no-argument constructor leaves both as
 * empty strings, not null.
 */
package com.zentaria.model;

public final class SpinnerItem
{
	private String name = "";
	private String code = "";
	
	public SpinnerItem()
	{
		
	}
	
    public SpinnerItem(String name, String code) 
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
