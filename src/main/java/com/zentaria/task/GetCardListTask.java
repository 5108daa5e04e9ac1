/*
 * Requests one page of card records for an employee within a date range and passes the parsed
 * cards to the ResultListener Context under code 0x4. The silent flag decides whether a loading
 * dialog exists at all. The constructor creates the dialog only when the task is not silent, and
 * both onPreExecute and onPostExecute check the flag before touching it. On any parse or listener
 * failure, the listener still receives a 0x4 callback with an empty list.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.CardListParser;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetCardListTask extends AsyncTask
{
    private String result;
    /**
     * Set from the NUM field of the first CardList entry; nothing in this class reads it
     * afterwards.
     */
    private int cardCount;
    private Context context;
    private String empNo;
    private String startDate;
    private String endDate;
    private int pageIndex;
    private int pageSize;
    ProgressDialog progressDialog;
    private boolean silent;
    
    @Override
    protected final Object doInBackground(final Object... array) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("method", "GetCardList"));
        list.add(new BasicNameValuePair("empno", this.empNo));
        list.add(new BasicNameValuePair("startdate", this.startDate));
        list.add(new BasicNameValuePair("enddate", this.endDate));
        // Both paging values go out as decimal text; for example, pageIndex 3 with the fixed size
        // gives "3" and "20".
        list.add(new BasicNameValuePair("pageindex", String.valueOf(this.pageIndex)));
        list.add(new BasicNameValuePair("pagesize", String.valueOf(this.pageSize)));

        return new RequestBuilder().request(list);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        super.onPostExecute(s);
        try {
            this.result = DesTool.decrypt(s);
        } catch (Exception ex) {
            // A decryption failure is only printed, and execution continues into the parsing below
            // with whatever result holds.
            System.out.println("\u89e3\u5bc6\u932f\u8aa4!");
            ex.printStackTrace();
        }
        final CardListParser cardListParser = new CardListParser(this.result);
        try {
            // Reads CardList[0].NUM as an int. An empty CardList throws JSONException before the
            // cards reach the listener. A NUM that is not an integer throws NumberFormatException,
            // which falls to the general catch and shows a toast.
            this.cardCount = Integer.parseInt(new JSONObject(this.result).getJSONArray("CardList").getJSONObject(0).get("NUM").toString());
            ((ResultListener)this.context).onListResult(cardListParser.parseCards(this.result), 0x4);
        } catch (JSONException ex) {
            // JSON errors print a message, and the empty-list callback follows without a toast.
            System.out.println("\u8f49\u578b\u932f\u8aa4!");
            ex.printStackTrace();
            ((ResultListener)this.context).onListResult(new ArrayList(), 0x4);
        } catch (Exception ex) {
            // Any other failure shows a toast and also sends an empty list, so the caller can
            // update its display.
            Toast.makeText(this.context, this.context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            ((ResultListener)this.context).onListResult(new ArrayList(), 0x4);
        }
        // The silent test comes first. When silent, progressDialog was never assigned and is null,
        // so isShowing must not be reached.
        if (!this.silent && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!this.silent) {
            this.progressDialog.show();
        }
    }
    
    public GetCardListTask(final Context context, final String empNo, final String startDate, final String endDate, final int pageIndex, final boolean silent) {
        this.context = context;
        this.empNo = empNo;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageIndex = pageIndex;
        // The page size is fixed at 20; callers choose only which page to load.
        this.pageSize = 20;
        this.silent = silent;
        if (!silent) {
            this.progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }
}
