/*
 * Reads and writes the app's status values in the private SharedPreferences file "sys_status",
 * plus one flag in the file "isChecked", and keeps a few session values in static fields. Each
 * method that takes a Context first reopens its file into the shared static prefs field, and
 * setters commit synchronously. Login time needs a set order: saveLastLoginTime copies the stored
 * login_time aside, then saveLoginTime overwrites login_time with the current time. Values set
 * without a Context, such as the tag, note, phone and email, live only in memory and start empty
 * in a new process.
 */
package com.zentaria.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Calendar;

public final class AppPrefs {
	/**
	 * Set through the setters as a plain reference assignment, so the caller's list and this field
	 * are the same object.
	 */
	public static ArrayList cachedRecords;
	public static ArrayList cachedItems;
	/**
	 * Every Context-taking method overwrites this before use, so between calls it holds whichever
	 * file was opened last, including "isChecked" after setGestureLockFlag.
	 */
	private static SharedPreferences prefs;

	public static String getLastTag()
	{
		return lastTag;
	}

	public static String getVersionCurrent(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		// An absent key yields an empty string, which is what callers get before any version was
		// stored.
		return prefs.getString("version_current", "");
	}

	public static void setVersionCurrent(Context context, String value)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		// commit writes to storage synchronously and returns a success flag; the setters here do
		// not read that flag.
		prefs.edit().putString("version_current", value).commit();
	}

	public static void setIsExist(Context context, boolean value)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		// Stored under the key held in existKey, which is "is_exist".
		prefs.edit().putBoolean(existKey, value).commit();
	}

	public static void setLastTag(String lastTag)
	{
		AppPrefs.lastTag = lastTag;
	}

	public static void setCachedItems(ArrayList items)
	{
		AppPrefs.cachedItems = items;
	}

	public static String getLoginNote()
	{
		return loginNote;
	}

    public static String getAppVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// Looks up this app's own package with no flags; versionName is the value declared in
			// its manifest.
			return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The running app's own package is always installed, so this branch is treated as
			// impossible and turned into an unchecked AssertionError instead of a declared
			// exception.
			throw new AssertionError();
		}
    }

    public static void setUserIdLogin(Context context, String user_id_login)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		// The id is stored upper-cased, so "ab123" is saved as "AB123"; a null id throws
		// NullPointerException here before anything is written.
		prefs.edit().putString("user_id_login", user_id_login.toUpperCase()).commit();
	}

    public static void setAutoLogin(Context context, boolean is_auto_login)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("auto_login", is_auto_login).commit();
	}

	public static void setStoredUserId(String s)
	{
        storedUserId = s;
	}

	public static void setCachedRecords(ArrayList records) {
		AppPrefs.cachedRecords = records;
	}

	public static String getUserIdLogin(Context context) {
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		return prefs.getString("user_id_login", "");
	}
	
	public static void setUserFactory(Context context, String factory) {
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		prefs.edit().putString("user_factory", factory).commit();
	}

	public static void setUserTel(String s)
	{
        userTel = s;
	}

	public static String getUserFactory(Context context) {
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		return prefs.getString("user_factory", "");
	}
	
	public static void setUserPwd(Context context, String pass) {
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		prefs.edit().putString("user_pwd", pass).commit();
	}

	public static void setUserEmail(String s)
	{
        userEmail = s;
	}

	public static void saveLastLoginTime(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		// Copies the current login_time into last_login_time, so call this before saveLoginTime or
		// both keys end up holding the new time; with no login_time stored yet it saves an empty
		// string.
		prefs.edit().putString("last_login_time", prefs.getString("login_time", "")).commit();
	}
	
	public static void setNewsCount(Context context, String pass) {
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		prefs.edit().putString("newsCount", pass).commit();
	}

	public static void saveLoginTime(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Calendar now = Calendar.getInstance();
		// The get arguments are Calendar field constants: 1 is YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11
		// HOUR_OF_DAY and 12 MINUTE.
		int year = now.get(1);
		// Calendar.MONTH counts from zero, so month index 2 becomes 3 here.
		int month = 1 + now.get(2);
		int day = now.get(5);
		int hour = now.get(11);
		int minutes = now.get(12);
		// Only the minutes are zero-padded: month 3, day 7 at 9:05 is written after the year as
		// "/3/7 9:05", and hour and day stay unpadded.
		String s1 = minutes < 10 ? ("0" + minutes) : (minutes + "");
		editor.putString("login_time", year + "/" + month + "/" + day + " " + hour + ":" + s1).commit();
	}

	public static void markFirstTimeDone(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		// isFirstTime reads first_time with a default of true, so it reports true until this
		// stores false.
		prefs.edit().putBoolean("first_time", false).commit();
	}

	public static boolean isFirstTime(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		return prefs.getBoolean("first_time", true);
	}

	public static boolean isAutoLogin(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		return prefs.getBoolean("auto_login", false);
	}

	public static int getCurYear(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		// If cur_year was never stored, this falls back to the current year from the device clock
		// rather than a fixed number.
		return prefs.getInt(yearKey, Calendar.getInstance().get(1));
	}

	public static int getCurDay(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		// Same fallback for cur_day: an unstored value reads as today's day of the month.
		return prefs.getInt(dayKey, Calendar.getInstance().get(5));
	}

	public static String getUserPwd(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		return prefs.getString("user_pwd", "");
	}
	
	public static String getNewsCount(Context context)
	{
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		return prefs.getString("newsCount", "");
	}

	public static void setGestureLockFlag(Context context, String flag)
	{
		// The gesture lock flag is "check" in prefs "isChecked"; "1" turns it on, anything else off.
		prefs = context.getSharedPreferences("isChecked", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("check", "1".equals(flag)).commit();
	}

	public static void clearUser(Context context)
	{
		// Forgets the saved login id and password; the factory and the other status stay.
		prefs = context.getSharedPreferences("sys_status", Context.MODE_PRIVATE);
		prefs.edit().putString("user_id_login", "").putString("user_pwd", "").commit();
	}

    /**
     * Key names used with prefs; the login and user strings below are in-memory session values
     * that start empty.
     */
    private static String yearKey    = "cur_year";
    private static String monthKey = "cur_month";
    private static String dayKey         = "cur_day";
    private static String dateKey      = "cur_date";
    private static String existKey    = "is_exist";
    public static String loginEmpNo       = "";
    public static String loginFactory             = "";
    private static String storedUserId = "";
    private static String loginNote         = "";
    private static String userTel = "";
    private static String userEmail      = "";
    private static String lastTag               = "";
}
