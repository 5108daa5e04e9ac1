/*
 * Displays one notice, with its title as text and its content loaded into a WebView by URL. Both
 * values come from the TITLE and URL extras that PartyNoticeList puts on the intent.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class PartyNoticeDetail extends BaseActivity implements View.OnClickListener{

	ImageView backButton;
	WebView webView;
	TextView titleView;
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.party_notification_detail);
		
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		webView = (WebView)findViewById(R.id.wv_noti_content);
		webView.setWebViewClient(new NoticeWebViewClient(this));
		titleView = (TextView)findViewById(R.id.tv_notice_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The extras are read in onResume rather than onCreate, so the title is reset and the URL
		// reloaded each time the activity returns to the front.
		Intent intent = this.getIntent();
		
		titleView.setText(intent.getStringExtra("TITLE"));
		webView.loadUrl(intent.getStringExtra("URL"));
	}

}
