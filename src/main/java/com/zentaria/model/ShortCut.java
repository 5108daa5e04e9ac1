package com.zentaria.model;

/**
 * A function shortcut. The user list (Sys_Get_UserShortCutNew) fills the seven-argument form, with
 * ENABLEDELETE third; the full list (Sys_Get_ShortCut) fills the five-argument form, with
 * FEATURETYPE third, SHORTCUTSTATE ("1" = enabled) and FLAG ("1" = already on the main screen).
 */
public final class ShortCut
{
	private String featureId;
	private String featureName;
	private String type;
	private String state;
	private String webUrl = "";
	private String icons = "";
	private String clickIcons = "";
	private String flag = "";

	public ShortCut(String featureId, String featureName, String enableDelete, String state,
			String webUrl, String icons, String clickIcons)
	{
		this.featureId = featureId;
		this.featureName = featureName;
		this.type = enableDelete;
		this.state = state;
		this.webUrl = webUrl;
		this.icons = icons;
		this.clickIcons = clickIcons;
	}

	public ShortCut(String featureId, String featureName, String featureType, String state,
			String flag)
	{
		this.featureId = featureId;
		this.featureName = featureName;
		this.type = featureType;
		this.state = state;
		this.flag = flag;
	}

	public final String getFeatureId()
	{
		return featureId;
	}

	public final String getFeatureName()
	{
		return featureName;
	}

	public final String getWebUrl()
	{
		return webUrl;
	}

	public final String getIcons()
	{
		return icons;
	}

	public final String getClickIcons()
	{
		return clickIcons;
	}

	public final String getEnabledFlag()
	{
		return state;
	}

	public final String getAddedFlag()
	{
		return flag;
	}
}
