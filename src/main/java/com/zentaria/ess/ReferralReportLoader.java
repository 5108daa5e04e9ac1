/*
 * Fetches the user's referral report on its own thread and copies each field of the reply's Data
 * object into Referral's string fields. It then chooses which redraw ReferralHandler performs. The
 * handler and the reward views read those fields later, so all of them are written before a
 * message is sent.
 */
package com.zentaria.ess;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class ReferralReportLoader extends Thread {
	final Referral referral;
	private String empNo;

	public ReferralReportLoader(Referral referral2, String empNo) {
		referral = referral2;
		this.empNo = empNo;
	}

	@Override
	public final void run() {
		final List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("method", "WS_Get_RecommendReport"));
		nvps.add(new BasicNameValuePair("empno", String.valueOf(empNo)));
		final RequestBuilder rb = new RequestBuilder();
		// Only the decrypt and parsing below sit inside the try. If any step there fails, the
		// stack trace is printed, no message is sent and the screen stays as it was.
		final String nvp = rb.request(nvps);
		try {
			final String str = DesTool.decrypt(nvp);
			final JSONObject jsonobj = new JSONObject(str).getJSONObject("Data");
			referral.titleText = jsonobj.getString("AllAccount");
			referral.dataO = jsonobj.getString("GetAccount");
			referral.dataP = jsonobj.getString("Balance");
			referral.dataQ = jsonobj.getString("RecommendCount");
			referral.dataR = jsonobj.getString("PersonCount");
			referral.dataS = jsonobj.getString("TotalRecommendCount");
			referral.dataT = jsonobj.getString("TotalPersonCount");
			referral.dataU = jsonobj.getString("AveragePerson");
			referral.dataV = jsonobj.getString("TotalAccount");
			referral.dataW = jsonobj.getString("Remark");
			referral.dataX = jsonobj.getString("Total");

			// TotalAccount為空時以0顯示
			if (referral.dataV.equals(""))
				referral.dataV = "0";
			// RecommendCount picks the redraw. For example, "3" sends 69 (detailed layout) and "0"
			// sends 70 (empty gauge). Non-numeric text throws, and no message is sent.
			if (0 < Integer.parseInt(referral.dataQ)) {
				Message msg = new Message();
				msg.what = 69;
				referral.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 70;
				referral.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
