package com.zentaria.utilities;

import java.util.Calendar;

/**
 * Checks a mainland resident ID number (18 characters) before a card is reported lost.
 */
public final class CardVerifier {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * Returns "success" when the number has 17 digits followed by the right check character (a digit
	 * or X, either case) and a real birth date; otherwise a short reason.
	 */
	public static String verifyIdNumber(String idNumber) {
		if (idNumber == null) {
			return "身份证号码不能为空";
		}
		String id = idNumber.trim().toUpperCase();
		if (id.length() != 18) {
			return "身份证号码应为18位";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			char c = id.charAt(i);
			if (c < '0' || c > '9') {
				return "身份证号码前17位应为数字";
			}
			sum += (c - '0') * WEIGHTS[i];
		}
		if (!validBirthDate(id.substring(6, 14))) {
			return "身份证号码的出生日期无效";
		}
		if (id.charAt(17) != CHECK_CODES[sum % 11]) {
			return "身份证号码校验位错误";
		}
		return "success";
	}

	private static boolean validBirthDate(String yyyyMMdd) {
		int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
		int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
		int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
		Calendar today = Calendar.getInstance();
		if (year < 1900 || year > today.get(Calendar.YEAR) || month < 1 || month > 12 || day < 1) {
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
