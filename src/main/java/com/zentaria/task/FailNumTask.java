/*
 * Requests the failure counts for a list number, decrypts the reply and delivers the parsed list
 * to the context as a ResultListener with code 211. When mode is 1 the request is Ws_Get_FailNum
 * with a factory, and for any other value it is Sys_Get_FailNum with the list number only. A
 * JSONException is only printed, while other errors also show a toast. The loading dialog is shown
 * before the request and dismissed after handling in every case.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.FailNumParser;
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

public final class FailNumTask extends AsyncTask {
	Context context;
	private String result;
	private int mode = 0;
	String listNo;
	private String factory;
	ProgressDialog progressDialog;
	boolean noProgress;

	public FailNumTask(Context context, String listNo) {
		this.listNo = listNo;
		this.context = context;
		// noProgress keeps its default of false, so the dialog is created here and later shown by
		// onPreExecute.
		if (!noProgress) {
			String message = (String) context
					.getString(R.string.loading_please_wait);
			progressDialog = DialogHelper.createLoadingDialog(context);
		}
	}

	protected final Object doInBackground(Object... params) {
		String e = null;
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// The Factory parameter is sent only with the Ws_ method, while the Sys_ method carries
		// just ListNo.
		if (this.mode == 1) {
			param.add(new BasicNameValuePair("method", "Ws_Get_FailNum"));
			param.add(new BasicNameValuePair("ListNo", listNo));
			param.add(new BasicNameValuePair("Factory", factory));
			e = (new RequestBuilder()).request(param);
		} else {
			param.add(new BasicNameValuePair("method", "Sys_Get_FailNum"));
			param.add(new BasicNameValuePair("ListNo", listNo));
			e = (new RequestBuilder()).request(param);
		}
		return e;
	}

	protected final void onPostExecute(Object e) {
		String et = (String) e;
		super.onPostExecute(et);
		try {
			result = DesTool.decrypt(et);
			FailNumParser parser = new FailNumParser(this.result);
			((ResultListener) this.context)
					.onListResult(parser.parseFailNums(result),
							211);
		} catch (JSONException e1) {
			// This catch comes before the general one, so JSON errors are printed without showing
			// a toast.
			e1.printStackTrace();
			System.out.println("轉型錯誤!");
		} catch (Exception e1) {
			e1.printStackTrace();
			Toast.makeText(context, context.getString(R.string.task_err_msg),
					Toast.LENGTH_SHORT).show();
		}
		// This sits after both catches, so the dialog closes on success and on every caught
		// failure.
		if (!noProgress) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (!noProgress) {
			progressDialog.show();
		}
	}
}
