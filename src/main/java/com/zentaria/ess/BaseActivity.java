/*
 * Asks for the gesture unlock pattern when the app comes back after leaving the foreground. onStop
 * stores false under foregroundKey once another package is on top, and startMusic does the same.
 * onStart and onResume read that flag, call verify() when it is false and verification is enabled,
 * then store true. verify() opens UnlockGesturePasswordActivity only for a non-empty userName with
 * the check flag set, a saved pattern, and no unlock screen already showing. The activity also
 * hides the soft keyboard on touch-down and ties an ActivityMonitor to its own lifetime.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.zentaria.utilities.ActivityMonitor;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.AppServices;

public class BaseActivity extends Activity
{
	/**
	 * Saved reference to this activity, used as the Context for every foreground-flag read and
	 * write.
	 */
	private BaseActivity selfActivity = this ;
    private ActivityMonitor lockMonitor;
	private boolean verifyEnabled = true;
	/**
	 * Key of the boolean in the SPNAME preferences that records whether the app was last seen in
	 * the foreground; false means it was left, so the next start asks for the pattern.
	 */
	String foregroundKey = "ISFOREGROUND_KEY";
	boolean isForeground = true;
	private String prefsName = "SPNAME";
	InputMethodManager inputMethodManager ;
	String userName = "";
	
	// Like verify(), but without checking that the app is in the foreground
	static void showGestureUnlock(BaseActivity activity) {
		boolean check = activity.getApplicationContext().getSharedPreferences("isChecked", Context.MODE_PRIVATE).getBoolean("check", false);
		// Nothing is shown for an empty userName, or when the check flag in the isChecked
		// preferences is false or was never written.
		if (!activity.userName.equals("") && check) {
			App.getInstance().getUtilities();
			if ((AppServices.hasLockPattern()) && (!UnlockGesturePasswordActivity.isVisible)) {
				Intent localIntent = new Intent();
				localIntent.setClass(activity.getApplicationContext(), UnlockGesturePasswordActivity.class);
				localIntent.setFlags(67108864);
				activity.startActivity(localIntent);
			}
		}
	}
	
	public Boolean getBooleanInfof(Context paramContext,String info)
	{
		// A key that was never written reads as false, which counts as having left the foreground.
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(prefsName, 0);
	    return Boolean.valueOf(localSharedPreferences.getBoolean(info, false));
	}
	
	public boolean isRunningForeground(Context paramContext)
	{
		// Only the top task is checked; an empty task list counts as not in the foreground.
		java.util.List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager)paramContext.getSystemService("activity")).getRunningTasks(1);
		if (tasks.isEmpty())
			return false;
		String str = ((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity.getPackageName();
		return (!TextUtils.isEmpty(str)) && (str.equals(getPackageName()));
	}
	
	public boolean isVerify() {
		return verifyEnabled;
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		// The custom theme is applied before super.onCreate, and only on SDK versions below 13.
		if (Build.VERSION.SDK_INT < 13)
	      setTheme(R.style.custom_application_theme);
	    super.onCreate(savedInstanceState);
	    inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
	    getWindow().setSoftInputMode(35);
	    lockMonitor = new ActivityMonitor(this);
	    lockMonitor.setCallback(new BaseActivityResultCallback(this));
	    return;
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		lockMonitor.release();
	}
	
	protected void onPause()
	{
		super.onPause();
	}
	
	protected void onRestart()
	{
		super.onRestart();
	}
	
	protected void onResume()
	{
		super.onResume();
		if (AppPrefs.isAutoLogin(getApplicationContext())) {
			// userName is refreshed here, after onStart has already run, and verify() reads it.
			userName = AppPrefs.getUserIdLogin(getApplicationContext());
		} else {
			userName = AppPrefs.loginEmpNo;
		}
		
	    isForeground = getBooleanInfof(selfActivity, foregroundKey);
	    
	    // onStart runs before onResume and has already set the flag to true, so this check finds
	    // it set and verify() is not called twice for the same return to the screen.
	    if ((!isForeground) && (isVerify()))
	    	verify();
	    if (!isForeground)
	      saveBoolean(selfActivity, foregroundKey, true);
	}
	
	protected void onStart()
	{
		super.onStart();
	    isForeground = getBooleanInfof(selfActivity, foregroundKey);
	    
	    if ((!isForeground) && (isVerify()))
	    	verify();
	    if (!isForeground)
	      saveBoolean(selfActivity, foregroundKey, true);
	}
	
	protected void onStop()
	{
		super.onStop();
	    // False is written only when a stop leaves another package's activity on top; moving
	    // between this app's own screens leaves the flag unchanged.
	    isForeground = isRunningForeground(selfActivity);
	    if (!isForeground)
	      saveBoolean(selfActivity, foregroundKey, isForeground);
	}
	
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("down");
			// A touch-down that reaches the activity hides the soft keyboard from the focused
			// view's window.
			if ((getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null))
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(paramMotionEvent);
	}
	
	public void saveBoolean(Context paramContext, String info, Boolean paramBoolean)
	{
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(prefsName, 0);
	    localSharedPreferences.edit().putBoolean(info, paramBoolean.booleanValue()).commit();
	}
	
	public void setVerify(boolean paramBoolean) {
		verifyEnabled = paramBoolean;
	}
	
	/**
	 * Called when the screen goes off: the app then counts as having left the foreground, so the
	 * next onStart or onResume asks for the gesture pattern.
	 */
	public void startMusic() {
		saveBoolean(selfActivity, foregroundKey, false);
	}
	
	public void verify() {
		// Unlike showGestureUnlock, this also requires this package's activity to be on top,
		// besides a non-empty userName, the check flag, a stored lock pattern and no visible
		// unlock screen.
		boolean isRunning = isRunningForeground(getApplicationContext());
	    boolean check = getApplicationContext().getSharedPreferences("isChecked", Context.MODE_PRIVATE).getBoolean("check", false);
		if (!userName.equals("") && check) {
			App.getInstance().getUtilities();
			if ((AppServices.hasLockPattern()) && (isRunning) && (!UnlockGesturePasswordActivity.isVisible)) {
				Intent localIntent = new Intent();
				localIntent.setClass(getApplicationContext(), UnlockGesturePasswordActivity.class);
				localIntent.setFlags(67108864);
				startActivity(localIntent);
			}
		}
	}
}
