/*
 * Builds the about screen from the about_us layout and fills its version line by formatting
 * R.string.about_us_version with the version name read from AppPrefs; the back image gets a
 * FinishClickListener bound to this activity.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;

/**
 * About the app: its name, the installed version and a short description.
 */
public class AboutUs extends BaseActivity {

	TextView versionView;
	ImageView backImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		versionView = (TextView) findViewById(R.id.tv_about_version);
		versionView.setText(getString(R.string.about_us_version, AppPrefs.getAppVersionName(this)));

		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(new FinishClickListener(this));
	}
}
