/*
 * Worker that loads one referral's details and then its payouts, using two service calls keyed by
 * info.referralId. Each decrypted reply is stored on ReferalInfo and then announced to its
 * handler: details as what=0 and payouts as what=1.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class ReferralInfoFetcher implements Runnable {
	final ReferalInfo info;

	ReferralInfoFetcher(ReferalInfo referalInfo) {
		info = referalInfo;
	}

	@Override
	public final void run() {
		try {
			List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
			nvps.add(new BasicNameValuePair("method",
					"WS_Get_RecommendDetail"));
			nvps.add(new BasicNameValuePair("RecommendInfoId",
					info.referralId));
			RequestBuilder rb = new RequestBuilder();
			// detailJson must be assigned before message 0 is sent, because the handler parses
			// it when the message arrives.
			info.detailJson = DesTool.decrypt(rb.request(nvps));

			Message msg = new Message();
			msg.what = 0;
			info.handler.sendMessage(msg);

			// If the first request or decrypt throws, control goes to the catch. The payout
			// request is then never made and neither message is sent.
			nvps = new ArrayList<BasicNameValuePair>();
			nvps.add(new BasicNameValuePair("method",
					"WS_Get_RecommendMoney"));
			nvps.add(new BasicNameValuePair("RecommendInfoId",
					info.referralId));
			rb = new RequestBuilder();
			info.payoutsJson = DesTool.decrypt(rb
					.request(nvps));

			Message msg2 = new Message();
			msg2.what = 1;
			info.handler.sendMessage(msg2);
		} catch (Exception e) {
		}
	}
}
