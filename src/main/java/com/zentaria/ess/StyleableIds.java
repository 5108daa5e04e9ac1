/*
 * Holds five public constant int arrays, grouped under descriptive names for other code to index.
 * Only the array references are final. Nothing in this class reads them.
 */
package com.zentaria.ess;

public final class StyleableIds {

	public static final int textAttrs[] = { 16842901, 16842902, 16842903,
			16842904, 16842905, 16842906, 16842907 };
	public static final int refreshAttrs[] = { 2130771983, 2130771984,
			2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
			2130771990, 2130771991 };
	public static final int listAttrs[] = { 2130771973, 2130771974,
			2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
			2130771980 };
	public static final int footerAttrs[] = { 2130771981, 2130771982 };
	public static final int indicatorAttrs[] = { 2130771968, 2130771969,
			2130771970, 2130771971, 2130771972 };

}
