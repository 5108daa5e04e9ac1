/*
 * Fetches board data in the background with a GetBoardInfo request, decrypts the reply on the UI
 * thread and hands the parsed list to the hosting context, which must implement ResultListener,
 * with code 48. A non-empty decrypted reply replaces the copy stored under "ADSTRING" in the "ADS"
 * cache, and an empty one makes the task parse that stored copy instead. A failure in decryption,
 * parsing or delivery shows a short error toast, and the progress dialog check runs last either
 * way.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.BoardParser;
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

public final class BoardInfoTask extends AsyncTask {
	private Context context;
	private String result = "";
	String tag = "";
	private CacheManager cache;

	ProgressDialog progressDialog;

	public BoardInfoTask(Context context, String tag) {
		this.context = context;
		this.tag = tag;
		// The cache name is fixed as "ADS", so every instance reads and writes the same stored
		// copy whatever tag it was given.
		cache = CacheManager.getInstance(context, "ADS");
		String message = (String) context
				.getString(R.string.loading_please_wait);
		progressDialog = DialogHelper.createLoadingDialog(context);
		if (progressDialog.isShowing()) {
			progressDialog.hide();
		}
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "GetBoardInfo"));
		return (new RequestBuilder()).request(param);
	}

	@Override
	protected final void onPostExecute(Object e) {
		String et = (String) e;
		super.onPostExecute(et);
		try {

				result = DesTool.decrypt(et);

				BoardParser parser = new BoardParser();

				// Cache a fresh response; otherwise fall back to the cached one
				if (result != null && !result.equals("")) {
					// Removing before putting leaves only the fresh reply under the key.
					cache.remove("ADSTRING");
					cache.putString("ADSTRING", result);
				} else {
					result = cache.getString("ADSTRING");
				}
				((ResultListener) context).onListResult(parser.parseBoard(result),
						48);
			} catch (Exception e1) {

				Toast.makeText(context, context.getString(R.string.task_err_msg),
						Toast.LENGTH_SHORT).show();
				e1.printStackTrace();
			}
		// This check sits after the try/catch, so it runs whether delivery succeeded or threw.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
