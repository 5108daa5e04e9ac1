/*
 * Holds one string returned by getValue; it starts as null.
 */
package com.zentaria.model;

public final class SingleValue
{
	private String value;

	public final String getValue()
	{
		return value;
	}
}
