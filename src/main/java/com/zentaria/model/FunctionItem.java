package com.zentaria.model;

/**
 * One member-centre function. Built-in functions have an empty navigation flag; a partner app
 * carries its package (APPCERTIFICATE), the class to start (NAVIGATIONFLAG), its icon address and
 * the PARAMS it is started with.
 */
public final class FunctionItem
{
	private String featureId;
	private String featureName;
	private String shortCutState;
	private String featureType;
	private String appCertificate;
	private String navigationFlag;
	private String icon = "";
	private String icons = "";
	private String icon3 = "";
	private String params = "";

	public FunctionItem(String featureId, String featureName, String shortCutState,
			String featureType, String appCertificate, String navigationFlag)
	{
		this.featureId = featureId;
		this.featureName = featureName;
		this.shortCutState = shortCutState;
		this.featureType = featureType;
		this.appCertificate = appCertificate;
		this.navigationFlag = navigationFlag;
	}

	public FunctionItem(String featureId, String featureName, String shortCutState,
			String featureType, String navigationFlag, String appCertificate, String icon,
			String icons, String icon3, String params)
	{
		this.featureId = featureId;
		this.featureName = featureName;
		this.shortCutState = shortCutState;
		this.featureType = featureType;
		this.navigationFlag = navigationFlag;
		this.appCertificate = appCertificate;
		this.icon = icon;
		this.icons = icons;
		this.icon3 = icon3;
		this.params = params;
	}

	public final String getCode()
	{
		return featureId;
	}

	public final String getName()
	{
		return featureName;
	}

	/** "1" when the function is enabled. */
	public final String getStatus()
	{
		return shortCutState;
	}

	/** The class a partner app is started with; "" for a built-in function. */
	public final String getLinkUrl()
	{
		return navigationFlag;
	}

	public final String getPackageName()
	{
		return appCertificate;
	}

	public final String getIconUrl()
	{
		return icon;
	}

	/** The PARAMS handed to the partner app. */
	public final String getId()
	{
		return params;
	}
}
