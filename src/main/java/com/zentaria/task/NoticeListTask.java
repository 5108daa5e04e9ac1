/*
 * Loads one page of notices, twenty per page, and delivers the parsed list to the hosting
 * ResultListener under code 7. The type field picks the request: "1" sends a filtered search by
 * title, notice type and publish date, and any other value requests the plain list for the
 * employee. The same type is also passed to the NoticeParser2 constructor. On failure, only a
 * toast is shown and no callback is made.
 */
package com.zentaria.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.ess.ResultListener;
import com.zentaria.api.NoticeParser2;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class NoticeListTask extends AsyncTask<Object, Void, Object> {

    ProgressDialog progressDialog;

    private Context context;

    private String decryptedJson;

    int pageIndex;

    int pageSize;

    String empNo;

    /**
     * When true, no dialog is created, so progressDialog stays null and each use checks this flag.
     */
    boolean silent;

    /**
     * Must be non-null, because doInBackground compares it with "1".
     */
    String type;

    String noticeType;

    String publishDate;

    String title;

    public NoticeListTask(Context context, int pageIndex, String empNo, boolean silent, String type,
            String noticeType, String publishDate, String title) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.pageSize = 20;
        this.empNo = empNo;
        this.silent = silent;
        this.type = type;
        this.noticeType = noticeType;
        this.publishDate = publishDate;
        this.title = title;
        if (silent == false) {
            progressDialog = DialogHelper.createLoadingDialog(context);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        // Both branches send EmpNo, PageIndex and PageSize; only the search branch adds Title,
        // Type and PublishDate, so those constructor arguments matter only when type is "1".
        if (!type.equals("1")) {
            nvp.add(new BasicNameValuePair("method", "GetNoticeList"));
            nvp.add(new BasicNameValuePair("EmpNo", empNo));
            nvp.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
            nvp.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
        } else {
            nvp.add(new BasicNameValuePair("method", "GetNoticeByConditions"));
            nvp.add(new BasicNameValuePair("EmpNo", empNo));
            nvp.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
            nvp.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
            nvp.add(new BasicNameValuePair("Title", title));
            nvp.add(new BasicNameValuePair("Type", noticeType));
            nvp.add(new BasicNameValuePair("PublishDate", publishDate));
        }

        return new RequestBuilder().request(nvp);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String string = (String) result;
        super.onPostExecute(string);
        // Decryption, parsing and the callback share one try, so any failure among them skips the
        // callback and only logs and shows a toast.
        try {
            decryptedJson = DesTool.decrypt(string);

            NoticeParser2 noticeParser = new NoticeParser2(decryptedJson, type);
            ((ResultListener) context).onListResult(noticeParser.parseNotices(decryptedJson), 7);
        } catch (Exception e) {
            System.out.println("解密錯誤!");
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
        }
        // Reached on both paths; the dialog exists only when silent is false.
        if (silent == false) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (silent == false) {
            progressDialog.show();
        }
    }
}
