/*
 * Requests repair detail data for one list number, decrypts it and sends three lists parsed from
 * the same reply to the context as a ResultListener: details with 207, failures with 208 and mends
 * with 209. Errors are only printed, so after a failure the listener may receive none or only some
 * of those calls. The loading dialog is shown before the request and dismissed after handling.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.api.RepairDetailParser;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class DetailInfoTask2 extends AsyncTask {
	Context context;
	String listNo;
	private String result;
	ProgressDialog progressDialog;
	int type;
	boolean noProgress;

	public DetailInfoTask2(Context context, String listNo) {
		this.listNo = listNo;
		this.context = context;
		this.type = 207;
		// No constructor argument sets noProgress, so it is false here, the dialog is created, and
		// onPreExecute shows it.
		if (!noProgress) {
			String message = (String) context
					.getString(R.string.loading_please_wait);
			progressDialog = DialogHelper.createLoadingDialog(context);
		}
	}

	protected final Object doInBackground(Object... arg0) {

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "Sys_Get_DetailInfo"));
		param.add(new BasicNameValuePair("ListNo", listNo));
		return (new RequestBuilder()).request(param);
	}

	@Override
	protected final void onPostExecute(Object r) {
		String et = (String) r;
		super.onPostExecute(et);
		try {
			result = DesTool.decrypt(et);

			// type is set to 207 in the constructor, so this branch runs on every execution.
			if (this.type == 207) {
				// The three deliveries run in order, and an exception in one stops the rest. For
				// example, a failing parseFailures leaves the listener with only the 207 list.
				RepairDetailParser parser = new RepairDetailParser(result);
				((ResultListener) context).onListResult(parser.parseDetails(result),
						207);
				((ResultListener) context).onListResult(parser.parseFailures(result),
						208);
				((ResultListener) context).onListResult(parser.parseMends(result),
						209);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!noProgress) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!noProgress) {
			progressDialog.show();
		}
	}
}
