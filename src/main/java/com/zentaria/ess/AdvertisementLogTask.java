package com.zentaria.ess;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

/**
 * Runnable for a worker thread that logs one view of a banner advertisement for the account. The
 * reply is not used.
 */
final class AdvertisementLogTask implements Runnable {
	final Advice_detial detail;
	private String account;
	private String adId;

	AdvertisementLogTask(Advice_detial detail, String account, String adId) {
		this.detail = detail;
		this.account = account;
		this.adId = adId;
	}

	@Override
	public void run() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("method", "Sys_Set_BoardLog"));
		params.add(new BasicNameValuePair("EmpNo", account));
		// The banner's ID from GetBoardInfo, passed in by the banner click.
		params.add(new BasicNameValuePair("BoardId", adId));
		try {
			String result = new RequestBuilder().request(params);
			DesTool.decrypt(result);
		} catch (Exception e) {
			// Failures are only printed; the page itself is not affected.
			e.printStackTrace();
		}
	}
}
