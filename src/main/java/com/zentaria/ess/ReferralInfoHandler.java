/*
 * Turns the two decrypted replies stored on ReferalInfo into screen content. The detail object's
 * Data fields become label text, and the payout Data array becomes a two-column list. A parse
 * error or missing key stops the current case, so views set before the failure keep their new text
 * and the rest stay as they were.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * what=0 fills the detail views from detailJson. what=1 builds the payment list from
 * payoutsJson. Both run on this handler's Looper thread, so the views can be touched here.
 */
final class ReferralInfoHandler extends Handler {
	final ReferalInfo info;

	ReferralInfoHandler(ReferalInfo referalInfo) {
		info = referalInfo;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 0:
				// Bare JSON nulls that follow a colon, bracket or comma become empty strings, so
				// getString returns "" instead of the text null. For example, {"LeaveDate":null}
				// becomes {"LeaveDate":""}. A quoted "null" is left alone because it is not
				// preceded by one of those separators.
				JSONObject jsonObj = new JSONObject(info.detailJson
						.replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])", "$1\"\"")).getJSONObject("Data");
				info.dateView.setText(jsonObj.getString("CreateDate"));
				info.numberView.setText(jsonObj.getString("EmpNo"));
				info.nameView.setText(jsonObj.getString("EmpName"));
				info.idView.setText(jsonObj.getString("EmpIdCard"));
				info.phoneView.setText(jsonObj.getString("Tel"));
				info.partView.setText(jsonObj.getString("Dept"));
				info.msDateView.setText(jsonObj.getString("InputDate"));
				info.lzDateView.setText(jsonObj.getString("LeaveDate"));
				info.statusView.setText(jsonObj.getString("RecommendStatus"));
				info.moneyView.setText(jsonObj.getString("AllAccount"));
				break;
			case 1:
				ArrayList<Map<String, String>> sacs = new ArrayList<Map<String, String>>();
				// payoutsJson is parsed without the null rewrite. Every element needs PayDate and
				// Money; otherwise the loop throws and no adapter is set.
				JSONArray payouts = new JSONObject(info.payoutsJson)
						.getJSONArray("Data");
				for (int i = 0; i < payouts.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jlala2 = payouts.getJSONObject(i);
					map.put("tvdate", jlala2.getString("PayDate"));
					map.put("tvmoney", jlala2.getString("Money"));
					sacs.add(map);
				}
				// The from and to arrays pair by position, so Money (tvmoney) is shown in the view
				// R.id.tvnum.
				SimpleAdapter sc = new SimpleAdapter(info, sacs,
						R.layout.refernal_cell, new String[] { "tvdate",
								"tvmoney" }, new int[] { R.id.tvdate,
								R.id.tvnum });
				info.giftList.setAdapter(sc);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
}
