/*
 * Fetches images for a list number in one of two request forms and delivers the parsed images to
 * the context as a ResultListener. The three-argument constructor leaves mode at 0 and sends
 * Sys_Get_DetailImage with LISTNO. The four-argument one sets mode to 1 and sends
 * Ws_Get_DetailImage with Factory and ListNo. The isFirst flag travels with the request and also
 * picks the result code: "Y" gives 215, and any other value gives 216.
 */
package com.zentaria.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.api.DetailImageParser;
import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class DetailImageTask extends AsyncTask {
	Context context;
	String isFirst;
	String listNo;
	private String result;
	String factory;
	/**
	 * 0 selects the Sys_ request and 1 the Ws_ request, and only the four-argument constructor
	 * changes it.
	 */
	private int mode = 0;

	public DetailImageTask(Context context, String isFirst, String listNo) {
		this.context = context;
		this.isFirst = isFirst;
		this.listNo = listNo;
	}

	public DetailImageTask(Context context, String isFirst, String factory,
			String listNo) {
		this.context = context;
		this.isFirst = isFirst;
		this.listNo = listNo;
		this.mode = 1;
		this.factory = factory;
	}

	protected final Object doInBackground(Object... params) {
		String e = null;
		List<NameValuePair> param = new ArrayList<NameValuePair>();

		if (this.mode == 1) {
			param.add(new BasicNameValuePair("method", "Ws_Get_DetailImage"));
			param.add(new BasicNameValuePair("Factory", this.factory));
			param.add(new BasicNameValuePair("ListNo", listNo));
			param.add(new BasicNameValuePair("IsFirst", isFirst));
			e = (new RequestBuilder()).request(param);
		} else {
			param.add(new BasicNameValuePair("method", "Sys_Get_DetailImage"));
			param.add(new BasicNameValuePair("LISTNO", listNo));
			param.add(new BasicNameValuePair("IsFirst", isFirst));
			e = (new RequestBuilder()).request(param);
		}
		return e;
	}

	protected final void onPostExecute(Object e) {
		String et = (String) e;
		super.onPostExecute(et);
		try {
			this.result = DesTool.decrypt(et);
			DetailImageParser parser = new DetailImageParser(result);

			// A null isFirst throws here, and the catch below turns that into an error toast.
			if (isFirst.equals("Y")) {
				((ResultListener) this.context).onListResult(parser.parseImages(result),
						215);
			} else {
				((ResultListener) this.context).onListResult(parser.parseImages(result),
						216);
			}

		} catch (Exception e1) {
			// Failures in decryption, parsing or delivery all land here, so the listener receives
			// nothing and the user sees a short toast.
			e1.printStackTrace();
			Toast.makeText(context, context.getString(R.string.task_err_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
