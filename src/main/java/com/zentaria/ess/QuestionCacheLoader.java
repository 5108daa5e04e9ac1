/*
 * Supplies one questionnaire's text to the QN screen from a worker thread and reports back through
 * QN's handler. The fields it fills on QN are written before any message is sent, so the handler
 * can read them straight away. what=2 means content is ready. what=0 means the lookup, request,
 * decrypt or insert failed.
 */
package com.zentaria.ess;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

/**
 * Runs off the UI thread and fills questionContent and questionAnswer for the current userId and questionnaireId. It reads
 * the local QSContent table first and calls the service only when no row is cached.
 */
final class QuestionCacheLoader implements Runnable {
	final QN activity;

	QuestionCacheLoader(QN qN) {
		activity = qN;
	}

	@Override
	public final void run() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = activity.databaseHelper.getReadableDatabase();
			// Only the first matching row is read. A query that returns zero rows goes to the
			// service branch instead.
			if (null
					!= (cursor = db
							.rawQuery(
									"select Empno _id,QSId,Content,Answer from QSContent where Empno=? and QSId=?",
									new String[] {
											String.valueOf(activity.userId),
											String.valueOf(activity.questionnaireId) }))
					&& 0 < cursor.getCount() && cursor.moveToPosition(0)) {
				activity.questionContent = cursor.getString(cursor
						.getColumnIndex("Content"));
				activity.questionAnswer = cursor.getString(cursor
						.getColumnIndex("Answer"));
			} else {
				// 本地沒有快取時向服務取得並寫入本地
				final List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
				nvps.add(new BasicNameValuePair("method",
						"Sys_Get_QuestionInfoById"));
				nvps.add(new BasicNameValuePair("EmpNo", activity.userId));
				nvps.add(new BasicNameValuePair("QSID", activity.questionnaireId));
				nvps.add(new BasicNameValuePair("IP", activity.ipAddress));
				nvps.add(new BasicNameValuePair("MAC", activity.macAddress));
				final RequestBuilder rb = new RequestBuilder();
				// The reply is decrypted before it is stored, so QN and the QSContent cache both
				// hold the decrypted text.
				activity.questionContent = DesTool.decrypt(rb.request(nvps));
				activity.questionAnswer = "";
				// Answer欄位暫時沒有任何的值
				db.execSQL("insert into QSContent values(?,?,?,?)",
						new Object[] { String.valueOf(activity.userId),
								String.valueOf(activity.questionnaireId),
								String.valueOf(activity.questionContent),
								String.valueOf(activity.questionAnswer) });
			}
			// Closed here on success. The finally block checks isOpen, so it does not close the
			// database a second time.
			db.close();

			// what=2 goes out only after questionContent and questionAnswer are set, on both the
			// cached and the fetched path.
			final Message m = new Message();
			m.what = 2;
			activity.handler.sendMessage(m);
		} catch (Exception e) {
			// what=0 tells the user the questionnaire could not be loaded.
			activity.handler.sendEmptyMessage(0);
		} finally {
			// This also runs when the query, request or insert throws, so the cursor and database
			// are released on every path.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
}
