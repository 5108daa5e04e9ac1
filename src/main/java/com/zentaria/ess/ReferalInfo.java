/*
 * Detail screen for one referral. onCreate binds the views, reads the "id" extra into referralId
 * and then runs ReferralInfoFetcher on a new thread. ReferralInfoHandler is built with this
 * activity, and detailJson and payoutsJson are fields that those helper classes can reach.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ReferalInfo extends BaseActivity implements View.OnClickListener {

	String referralId;
	ImageView backButton;
	String detailJson;
	String payoutsJson;
	Runnable loadRunnable = new ReferralInfoFetcher(this);
	ListView giftList;
	TextView numberView;
	TextView nameView;
	TextView idView;
	TextView phoneView;
	TextView partView;
	TextView dateView;
	TextView msDateView;
	TextView lzDateView;
	TextView statusView;
	TextView moneyView;
	Handler handler = new ReferralInfoHandler(this);

	@Override
	public void onClick(View view) {
		// The back button is the only view given this listener, so any click closes the screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.referal_info);
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		dateView = (TextView) findViewById(R.id.tvdate);
		numberView = (TextView) findViewById(R.id.tvno);
		nameView = (TextView) findViewById(R.id.tvname);
		idView = (TextView) findViewById(R.id.tvid);
		phoneView = (TextView) findViewById(R.id.tvphone);
		partView = (TextView) findViewById(R.id.tvpart);
		msDateView = (TextView) findViewById(R.id.tvmsdate);
		lzDateView = (TextView) findViewById(R.id.tvlzdate);
		statusView = (TextView) findViewById(R.id.tvstatus);
		moneyView = (TextView) findViewById(R.id.tvmoney);
		giftList = (ListView) findViewById(R.id.gvlist);
		Bundle bundle = this.getIntent().getExtras();
		// getExtras returns null when the activity starts without extras, so the "id" extra is
		// required here.
		referralId = bundle.getString("id");
		// Started last, so referralId and every view are set before the fetch runs.
		new Thread(this.loadRunnable).start();
	}

}
