package com.zentaria.model;

/**
 * The side-menu summary of the logged-in user: name, shift, last card time, consumption, leave and
 * training. photoStr is the Base64 photo that the side menu decodes.
 */
public final class RecentRecord
{
	private String photo;
	private String name;
	private String work;
	private String card;
	private String no;
	private String amount;
	private String remain;
	private String g1;
	private String g2;
	private String g3;
	private String leave;
	private String edu;
	private String photoStr;

	public RecentRecord(String photo, String name, String work, String card, String no,
			String amount, String remain, String g1, String g2, String g3, String leave,
			String edu, String photoStr)
	{
		this.photo = photo;
		this.name = name;
		this.work = work;
		this.card = card;
		this.no = no;
		this.amount = amount;
		this.remain = remain;
		this.g1 = g1;
		this.g2 = g2;
		this.g3 = g3;
		this.leave = leave;
		this.edu = edu;
		this.photoStr = photoStr;
	}

	/**
	 * The Base64 text of the photo (PHOTOSTR), which ImageDecoder turns into the user icon.
	 */
	public final String getPhotoUrl()
	{
		return photoStr;
	}

	public final String getName()
	{
		return name;
	}

	public final String getWork()
	{
		return work;
	}

	public final String getCard()
	{
		return card;
	}

	public final String getNo()
	{
		return no;
	}

	public final String getAmount()
	{
		return amount;
	}

	public final String getRemain()
	{
		return remain;
	}

	public final String getG1()
	{
		return g1;
	}

	public final String getG2()
	{
		return g2;
	}

	public final String getG3()
	{
		return g3;
	}

	/** BEGINTIME: the start of the latest leave. */
	public final String getLeave()
	{
		return leave;
	}

	/** CNOWHOUR: the training hours earned so far. */
	public final String getEdu()
	{
		return edu;
	}
}
