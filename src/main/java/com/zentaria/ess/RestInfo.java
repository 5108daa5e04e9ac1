/*
 * Shows four leave-hour figures passed in as string extras, each followed by the hour suffix, with
 * a back button that closes the screen.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RestInfo extends BaseActivity implements View.OnClickListener {

	private ImageView backImage;
	private TextView lastYearText;
	private TextView shouldHaveText;
	private TextView usedText;
	private TextView remainCountText;
	private String lastHours = "";
	private String restHours = "";
	private String leaveHours = "";
	private String remainHours = "";
	/**
	 * Appended to every figure, so an extra of "8" shows as "8 (H)".
	 */
	private String hourSuffix = " (H)";
	
	@Override
	public void onClick(View v) {
		// Only the back image is handled; any other view falls through.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rest_info);

		Intent intent = getIntent();
		
		// A missing extra comes back null, and string concatenation then shows "null (H)".
		lastHours = intent.getStringExtra("LASTHOURS");
		restHours = intent.getStringExtra("RESTHOURS");
		leaveHours = intent.getStringExtra("LEAVEHOURS");
		remainHours = intent.getStringExtra("REMAINHOURS");
		
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		lastYearText = (TextView) findViewById(R.id.txt_rest_lastyear);
		lastYearText.setText(lastHours + hourSuffix);
		shouldHaveText = (TextView) findViewById(R.id.txt_rest_should_have);
		shouldHaveText.setText(restHours + hourSuffix);
		usedText = (TextView) findViewById(R.id.txt_rest_used);
		usedText.setText(leaveHours + hourSuffix);
		remainCountText = (TextView) findViewById(R.id.txt_rest_count);
		remainCountText.setText(remainHours + hourSuffix);
	}
}
