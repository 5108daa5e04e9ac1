/*
 * Static state shared across the app: an item list, four totals kept as strings that start at "0",
 * and three detail lists.
 */
package com.zentaria.ess;

import java.util.ArrayList;
import java.util.List;

public final class AppState
{
	public static List items = new ArrayList();
	public static String totalAmount = "0";
	public static String totalBonus = "0";
	public static String totalSalary = "0";
	public static String totalOvertime = "0";
	public static ArrayList detailsA = new ArrayList();
	public static ArrayList detailsB = new ArrayList();
	public static ArrayList detailsC = new ArrayList();
}
