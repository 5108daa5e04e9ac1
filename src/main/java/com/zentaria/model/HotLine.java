/*
 * Holds one dorm service phone as three strings fixed by the constructor: the service name, its
 * service hours and the phone number, each with a getter.
 */
package com.zentaria.model;

/**
 * One dorm service phone of Sys_Get_ServicePhone/Ws_Get_ServicePhone.
 */
public class HotLine
{
	private String name;
	private String serviceTime;
	private String phoneNumber;

	public HotLine(String name, String serviceTime, String phoneNumber)
	{
		this.name = name;
		this.serviceTime = serviceTime;
		this.phoneNumber = phoneNumber;
	}

	public String getName()
	{
		return name;
	}

	public String getServiceTime()
	{
		return serviceTime;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}
}
