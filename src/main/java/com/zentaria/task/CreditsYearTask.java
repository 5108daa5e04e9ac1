/*
 * Requests the list of credit years for one employee number, decrypts the reply and delivers the
 * CYEAR strings to the context as a ResultListener with code 44. Decryption and parsing sit in
 * separate try blocks. A decryption failure is only printed, after which parsing runs on whatever
 * result holds. A parse or delivery failure shows an error toast.
 */
package com.zentaria.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CreditsYearTask extends AsyncTask {
	private Context context;
	private String result;
	private String empNo;

	public CreditsYearTask(Context context, String empNo) {
		this.context = context;
		this.empNo = empNo;
	}

	protected final Object doInBackground(Object... empnos) {

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "GetCreditsYear"));
		// The employee number comes from the constructor, and the values passed to execute are
		// ignored.
		param.add(new BasicNameValuePair("empno", empNo));
		return (new RequestBuilder()).request(param);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String et = (String) obj;
		super.onPostExecute(et);

		try {
			this.result = DesTool.decrypt(et);
			System.out.println(result);
		} catch (Exception e) {
			System.out.println("解密錯誤!");
			e.printStackTrace();
		}

		// Each element of the CreditsYear array adds one entry in array order, so a two-element
		// array gives a two-item list in the same order.
		ArrayList<String> creditsyears = new ArrayList<String>();
		try {
			JSONObject json = new JSONObject(result);
			JSONArray jsonArry = json.getJSONArray("CreditsYear");
			for (int i = 0; i < jsonArry.length(); i++) {
				JSONObject jsonObj = jsonArry.getJSONObject(i);

				creditsyears.add(jsonObj.getString("CYEAR"));
			}
			((ResultListener) context).onListResult(creditsyears, 44);

		} catch (Exception e) {
			Toast.makeText(context, context.getString(R.string.task_err_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
