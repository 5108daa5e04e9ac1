/*
 * Pairs a success flag with a message; the no-argument constructor leaves them false and null.
 */
package com.zentaria.model;

public final class BooleanResult
{
	boolean success;
	String message;
			
	public BooleanResult()
	{
		
	}
	
	public BooleanResult(boolean success, String message)
	{
		this.success = success;
		this.message = message;
	}

	public final boolean getSuccess()
	{
		return success;
	}
	
	public final String getMessage()
	{
		return message;
	}
}
