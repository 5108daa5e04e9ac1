/*
 * Fetches the employee's advice history on a background thread and stores it in
 * AdvicePage.adviceList. The decrypted reply must be a JSON object whose Advise array holds
 * objects with ID, TITLE, CONTENT, EMPNO and ADVISEDATE strings. Each object becomes an
 * AdviceItem, in array order. The thread then sends 55, or 1 on a JSON error, or 999 on any other
 * exception.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.zentaria.model.AdviceItem;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AdviseListLoader extends Thread {
	final AdvicePage page;

	private String empNo;

	/**
	 * 自定義構造函數
	 */
	public AdviseListLoader(AdvicePage paramAdvicePage, String paramString) {
		this.page = paramAdvicePage;
		this.empNo = paramString;
	}

	/**
	 * 加載意見列表後，通過消息處理器將記錄呈現於ListView
	 */
	public final void run() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method",
				"GetAdviseList"));
		nameValuePairs.add(new BasicNameValuePair("empno",
				this.empNo));

		String strResult = null;

		RequestBuilder requestBuilder = new RequestBuilder();

		strResult = requestBuilder.request(nameValuePairs);
		try {
			strResult = DesTool.decrypt(strResult);
			// The list is replaced before parsing starts. A JSON error partway through therefore
			// leaves only the items read so far, and message 1 closes the dialog without
			// rebuilding the adapter.
			this.page.adviceList = new ArrayList();
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject
					.getJSONArray("Advise");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				String strId = jsonObj.getString("ID");
				String strTitle = jsonObj.getString("TITLE");
				String strContent = jsonObj.getString("CONTENT");
				String strEmpNo = jsonObj.getString("EMPNO");
				String strAdvicedate = jsonObj
						.getString("ADVISEDATE");
				this.page.adviceList.add(new AdviceItem(strId, strTitle, strContent,
						strEmpNo, strAdvicedate));
			}
			Message adviceMessage = new Message();
			adviceMessage.what = 55;
			this.page.handler.sendMessage(adviceMessage);
		} catch (JSONException e) {
			System.out.println("轉型錯誤!");
			Message errorMessage = new Message();
			errorMessage.what = 1;
			this.page.handler.sendMessage(errorMessage);
			e.printStackTrace();
		} catch (Exception e) {
			Message errorMessage = new Message();
			errorMessage.what = 999;
			this.page.handler.sendMessage(errorMessage);
		}
	}

}
