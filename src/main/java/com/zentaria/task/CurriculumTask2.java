/*
 * Loads one page of curriculum entries between a start and end date, decrypts the reply and passes
 * the parsed list to the context as a ResultListener with code 43. A loading dialog is created in
 * the constructor, shown in onPreExecute and dismissed after delivery, and all three steps are
 * skipped when noProgress is true. Decryption errors are only logged, so the parser then gets
 * whatever result holds. A failure in parsing or delivery shows an error toast.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.CurriculumParser2;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class CurriculumTask2 extends AsyncTask {
	private Context context;
	private int pageIndex;
	private int pageSize;
	private String startDate = "";
	private String endDate = "";
	private boolean noProgress;
	private String result;
	ProgressDialog progressDialog;

	public CurriculumTask2(Context context, String startDate, String endDate,
			int pageIndex, int pageSize, boolean noProgress) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.startDate = startDate;
		this.endDate = endDate;
		this.noProgress = noProgress;
		// The dialog exists only when noProgress is false, and the show and dismiss calls test the
		// same flag, so they never reach a null dialog.
		if (!noProgress) {
			String message = (String) context
					.getString(R.string.loading_please_wait);
			progressDialog = DialogHelper.createLoadingDialog(context);
		}
	}

	protected final Object doInBackground(Object... arg0) {

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "GetCurriculum"));
		param.add(new BasicNameValuePair("startdate", startDate));
		param.add(new BasicNameValuePair("enddate", endDate));
		// Paging values are sent as decimal strings, so pageIndex 2 and pageSize 20 become "2" and
		// "20".
		param.add(new BasicNameValuePair("pageindex",
				String.valueOf(this.pageIndex)));
		param.add(new BasicNameValuePair("pagesize",
				String.valueOf(this.pageSize)));

		return (new RequestBuilder()).request(param);
	}

	@Override
	protected final void onPostExecute(Object r) {
		String et = (String) r;
		super.onPostExecute(et);
		try {
			this.result = DesTool.decrypt(et);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CurriculumParser2 parser = new CurriculumParser2();
		try {

			((ResultListener) this.context).onListResult(parser.parseCurriculums(result),
					43);

		} catch (Exception e) {
			Toast.makeText(context, context.getString(R.string.task_err_msg),
					Toast.LENGTH_SHORT).show();
		}

		// Dismissal comes after the try/catch, so the dialog closes whether or not delivery
		// succeeded.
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
