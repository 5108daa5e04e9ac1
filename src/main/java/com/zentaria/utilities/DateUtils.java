/*
 * Small calendar helpers built on Calendar and GregorianCalendar. They take and return months
 * numbered 1 to 12 and convert to Calendar's 0-based months internally. The string builders join
 * year, month and day with a separator the caller supplies and add no zero padding.
 */
package com.zentaria.utilities;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期處理
 * 
 */

public final class DateUtils {
	/**
	 * 獲取當前年份中的月份
	 */
	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 獲取本年指定月份的實際天數
	 */
	public static int getDaysInMonth(int paramInt) {
		Calendar calendar = Calendar.getInstance();
		// Subtracting 1 turns the 1-based month into Calendar's 0-based month, and the day is
		// fixed at 1 before getActualMaximum reads the month's length. For example, month 2 gives
		// 28 or 29 depending on the current year.
		calendar.set(Calendar.getInstance().get(Calendar.YEAR), -1 + paramInt,
				1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 獲取一周中的星期幾 for cn
	 */
	public static String getWeekdayChinese(int paramInt1, int paramInt2,
			int paramInt3) {
		String strWeekday = "";
		int intDay = new GregorianCalendar(paramInt1, -1 + paramInt2, paramInt3)
				.get(7);
		switch (intDay) {
		case 1:
			strWeekday = "日";
			break;
		case 2:
			strWeekday = "一";
			break;
		case 3:
			strWeekday = "二";
			break;
		case 4:
			strWeekday = "三";
			break;
		case 5:
			strWeekday = "四";
			break;
		case 6:
			strWeekday = "五";
			break;
		case 7:
			strWeekday = "六";
			break;
		}
		return strWeekday;
	}

	/**
	 * 根據參數，建立日期字串
	 */
	public static String buildDateString(int paramInt1, int paramInt2,
			String paramString) {
		StringBuilder strDateBuilder = new StringBuilder(String
				.valueOf(paramInt1));
		strDateBuilder.append(paramString).append(paramInt2).append(paramString)
				.append("1");
		return strDateBuilder.toString();
	}

	/**
	 * 獲取當前日期字串
	 */
	public static String getCurrentDate(String paramString) {
		Calendar calendar = Calendar.getInstance();
		StringBuilder strDateBuilder = new StringBuilder(String
				.valueOf(calendar.get(1)));
		strDateBuilder.append(paramString)
				.append(1 + calendar.get(2)).append(paramString)
				.append(calendar.get(5));
		return strDateBuilder.toString();
	}

	/**
	 * 獲取年與月份包含的天數
	 */
	public static String getLastDayOfMonthString(int paramInt1, int paramInt2,
			String paramString) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(paramInt1, -1 + paramInt2, 1);
		// Same month conversion as getDaysInMonth, but with the caller's year, so the result ends
		// in the month's last day.
		int intDayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		StringBuilder strDateBuilder = new StringBuilder(String
				.valueOf(paramInt1));
		strDateBuilder.append(paramString)
				.append(paramInt2).append(paramString)
				.append(intDayCount);
		return strDateBuilder.toString();
	}
}
