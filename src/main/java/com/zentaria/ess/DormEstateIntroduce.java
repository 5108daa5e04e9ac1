/*
 * Shows an estate's name and introduction text, both received as the "NAME" and "INTRODUCE" intent
 * extras; the back image finishes the screen.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DormEstateIntroduce extends BaseActivity implements View.OnClickListener{
	
	ImageView backButton;
	private TextView nameView;
	private TextView contentView;
	/**
	 * The "" defaults are replaced by getStringExtra, which returns null for a missing extra.
	 * TextView.setText treats null as empty text, so a missing extra leaves that view blank.
	 */
	private String estateName = "";
	private String estateIntroduce = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dorm_estate_introduce);
		Intent intent = getIntent();
		estateName = intent.getStringExtra("NAME");
		estateIntroduce = intent.getStringExtra("INTRODUCE");
		
		contentView =(TextView) findViewById(R.id.dorm_estate_content);
		nameView = (TextView) findViewById(R.id.dorm_estate_name);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		contentView.setText(estateIntroduce);
		nameView.setText(estateName);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
	
		default:
			break;
		}
	}

}
