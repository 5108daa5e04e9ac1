/*
 * Shows a list of hotline entries passed in the launching intent under detail, with a remark text
 * above it, and opens the phone dialer for the tapped entry. The list adapter is set on each
 * resume, and only when the first entry has a non-empty phone number.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.adapter.HotlineAdapter2;
import com.zentaria.model.HotlineItem;

import java.util.ArrayList;

public class HotLineDetail extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ImageView backImage;
	ListView hotLineList;
	TextView remarkText;
	ArrayList details;
	Intent intent;
	HotlineAdapter2 adapter;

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
		setContentView(R.layout.hot_line_detail);

		intent = getIntent();
		details = (ArrayList) intent.getSerializableExtra("detail");
		remarkText = (TextView) findViewById(R.id.tv_hotline_remark);
		remarkText.setText(intent.getStringExtra("remark"));
		hotLineList = (ListView) findViewById(R.id.lv_hotline_list);
		hotLineList.setOnItemClickListener(this);
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes details directly because the adapter is built over the same list in the
		// same order. ACTION_DIAL fills in the number in the dialer without placing the call.
		HotlineItem h = (HotlineItem) details.get(position);
		String phoneNumber = h.getPhoneNumber();
		Intent callDial = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNumber));
		startActivity(callDial);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!((HotlineItem) details.get(0)).getPhoneNumber().equals("")) {
			adapter = new HotlineAdapter2(HotLineDetail.this, details);
			hotLineList.setAdapter(adapter);
		}
	}
}
