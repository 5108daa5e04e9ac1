/*
 * Keeps one row's values as unparsed strings. The two-argument constructor leaves hours and
 * category null, so anything showing a daily row must handle null from getHours and getCategory.
 */
package com.zentaria.model;

/**
 * One daily-pay detail row: date and amount, plus hours and type for overtime rows.
 */
public final class BoundsDetailItem
{
	private String date = null;
	private String amount = null;
	private String hours = null;
	private String category = null;

	public BoundsDetailItem(String date, String amount)
	{
		this.date = date;
		this.amount = amount;
	}

	public BoundsDetailItem(String date, String amount, String hours, String category)
	{
		this.date = date;
		this.amount = amount;
		this.hours = hours;
		this.category = category;
	}

	public final String getDate()
	{
		return date;
	}

	public final String getAmount()
	{
		return amount;
	}

	public final String getHours()
	{
		return hours;
	}

	public final String getCategory()
	{
		return category;
	}
}
