/*
 * Fetches one page of education credit records for an employee and year and decrypts the reply. It
 * then delivers two lists from one CreditParser to the context as a ResultListener: credits with
 * 45, then credit details with 46. Decryption errors are only printed, and parsing then proceeds
 * on whatever result holds. A failure in parsing or delivery shows an error toast.
 */
package com.zentaria.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.CreditParser;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class EducationTask extends AsyncTask {
	private Context context;
	private String empNo;
	private boolean noProgress;
	private String result;
	private String extra = "";
	private int pageIndex;
	private String year;
	private int pageSize;

	public EducationTask(Context context, String empNo, String year,
			int pageIndex, boolean noProgress) {
		this.context = context;
		this.empNo = empNo;
		this.year = year;
		this.pageIndex = pageIndex;
		// Every request asks for 20 entries per page, and callers choose only pageIndex.
		this.pageSize = 20;
		this.noProgress = noProgress;
	}

	protected final Object doInBackground(Object... arg0) {

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "GetEducation"));
		param.add(new BasicNameValuePair("empno", empNo));
		param.add(new BasicNameValuePair("year", year));
		param.add(new BasicNameValuePair("pageindex",
				String.valueOf(this.pageIndex)));
		// As in the other paged tasks, page numbers go out as decimal strings, for example
		// pageIndex 3 becomes "3".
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
		// Both lists come from this one parser over the same decrypted text. If parseCredits
		// throws, the 46 delivery is skipped too.
		CreditParser parser = new CreditParser(result);
		try {

			((ResultListener) this.context).onListResult(parser.parseCredits(result),
					45);
			((ResultListener) this.context).onListResult(parser.parseCreditDetails(result),
					46);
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
