/*
 * Loads one page of repair records for an employee, choosing the request by type: 205 sends
 * Sys_Get_WaitCheck, and any other value sends Sys_Get_RepairInfoByEmpno. After decryption, types
 * 205 and 206 store the raw reply in a cache kept for that employee, under WaitCheck or
 * RepairInfoByEmpno. They then deliver the parsed list to the context as a ResultListener, with
 * the type as the result code. If decryption or anything other than JSON parsing throws, the task
 * reads the last cached reply for that type and delivers it instead. The loading dialog follows
 * noProgress as in the other tasks.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.api.RepairListParser;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class RepairInfoTask extends AsyncTask {

	Context context;
	int pageSize;
	int type;
	boolean noProgress;
	String empNo;
	private String result;
	CacheManager cache;
	int pageIndex;
	String cachedData;
	ProgressDialog progressDialog;

	public RepairInfoTask(Context context, String empNo, int pageSize,
			int pageIndex, int type, boolean noProgress) {
		this.context = context;
		this.empNo = empNo;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.type = type;
		// The cache is opened by employee number, so each employee's stored lists are kept apart.
		this.cache = CacheManager.getInstance(context, empNo);
		this.noProgress = noProgress;
		if (!this.noProgress) {
			String message = (String) context
					.getString(R.string.loading_please_wait);
			progressDialog = DialogHelper.createLoadingDialog(context);
		}
	}

	protected final Object doInBackground(Object... arg0) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// A type other than 205 or 206 still sends the RepairInfoByEmpno request, but
		// onPostExecute then neither caches nor delivers its reply.
		if (this.type == 205) {
			param.add(new BasicNameValuePair("method", "Sys_Get_WaitCheck"));
		} else {
			param.add(new BasicNameValuePair("method",
					"Sys_Get_RepairInfoByEmpno"));
		}
		param.add(new BasicNameValuePair("EmpNo", this.empNo));
		param.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
		param.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
		return (new RequestBuilder()).request(param);
	}

	@Override
	protected final void onPostExecute(Object e) {
		String et = (String) e;
		super.onPostExecute(et);
		try {

			result = DesTool.decrypt(et);
			if (type == 205) {
				// The cache is written before parsing, so a reply that later fails to parse still
				// replaces the previous stored entry.
				cache.remove("WaitCheck");
				cache.putRawString("WaitCheck", result);
				RepairListParser parser = new RepairListParser(result, type);
				((ResultListener) context).onListResult(parser.parseRepairs(result), type);
			} else if (type == 206) {
				cache.remove("RepairInfoByEmpno");
				cache.putRawString("RepairInfoByEmpno", result);
				RepairListParser parser = new RepairListParser(result, type);
				((ResultListener) context).onListResult(parser.parseRepairs(result), type);
			}
		} catch (JSONException e1) {
			// A JSONException skips the cache fallback, so the listener receives no list for this
			// run.
			e1.printStackTrace();
			System.out.println("轉型錯誤!");
		} catch (Exception e1) {
			e1.printStackTrace();
			System.out.println("解密錯誤!");
			// Fall back to the last cached list
			if (type == 205) {
				// The fallback reads the same key the success path writes for this type, so it
				// returns the reply saved by the last successful decryption.
				cachedData = cache.getString("WaitCheck");
			} else if (type == 206) {
				cachedData = cache.getString("RepairInfoByEmpno");
			}
			// When cachedData is null, for example for a type other than 205 or 206, no list is
			// delivered.
			if (cachedData != null) {
				try {
					RepairListParser parser = new RepairListParser(cachedData, type);
					((ResultListener) context).onListResult(
							parser.parseRepairs(cachedData), type);

				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			}
		}
		// This check sits outside every try block, so the dialog is dismissed on success, fallback
		// and failure alike.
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
