/*
 * Applies SpitController's background results on the handler's thread, keyed by message what.
 * Messages 56 and 57 report a sent entry, and 58 and 81 deliver a page of the public and history
 * lists with the page number in arg1. Messages 1, 2 and 999 show status or errors. Page 1 installs
 * a new adapter, while later pages are copied into the list the adapter already holds.
 */
package com.zentaria.utilities;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zentaria.adapter.SpitAdapter;
import com.zentaria.adapter.SpitAdapter2;
import com.zentaria.ess.R;
import com.zentaria.model.SpitHistoryItem;

import java.util.Iterator;

final class SpitHandler extends Handler {
	final SpitController host;

	SpitHandler(SpitController controller) {
		host = controller;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {

		default:
			break;
		case 56:
			Toast.makeText(host.context,
					host.context.getString(R.string.add_advice_succeeded), Toast.LENGTH_SHORT).show();
			// After a successful send, the input is cleared, the button is re-enabled and both
			// lists reload. The history restarts at page 1, so the new entry appears and later
			// load-more resumes from page 2.
			host.inputEdit.setText("");
			host.sendButton.setClickable(true);
			(new SpitUserLoadThread(host, host.pageIndex, host.empNo)).start();
			host.myPageIndex = 1;
			(new SpitHistoryThread(host, 1, host.empNo)).start();
			host.progressDialog.show();
			// Toggles the soft keyboard.
			host.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case 57:
			host.sendButton.setClickable(true);
			Toast.makeText(host.context,
					host.context.getString(R.string.add_advice_failed), Toast.LENGTH_SHORT).show();
			host.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case 1:
			host.progressDialog.dismiss();
			break;
		case 2:
			Toast.makeText(host.context, "\u5410\u69fd\u7c7b\u578b\u83b7\u53d6\u5931\u8d25!", Toast.LENGTH_LONG).show();
			break;
		case 58:
			
			// Page 1 rebuilds the adapter, which also receives both root views. Later pages append
			// newQuestions to questions. arg1 is the page that SpitUserLoadThread loaded.
			if (message.arg1 == 1) {
				host.listView.setCanLoadMore(true);
				host.adapter = new SpitAdapter2(
						host.context,
						host.questions,
						host.empNo,
						host.rootView,
						host.myRootView);
				host.listView.setAdapter(host.adapter);
				host.listView.onRefreshComplete();
			} else {
				// For example, 20 shown plus 20 new gives 40 rows after notifyDataSetChanged. An
				// empty page turns load-more off, so no further pages are requested.
				if (host.newQuestions.size() != 0) {
					Iterator iterator = host.newQuestions.iterator();
					do {
						if (!iterator.hasNext())
							break;
						Object question = iterator.next();
						host.questions.add(question);
					} while (true);
					host.adapter.notifyDataSetChanged();
					host.listView.setCanLoadMore(true);
				} else {
					host.listView.setCanLoadMore(false);
				}
                host.listView.onLoadMoreComplete();
			}
			host.progressDialog.dismiss();
			break;
		case 999:
			// SpitHistoryThread posts this for failures other than JSON parsing. The lists keep
			// their contents, and only the dialog and keyboard are handled.
			Toast.makeText(host.context, host.context.getString(R.string.task_err_msg), Toast.LENGTH_LONG).show();
			host.progressDialog.dismiss();
			host.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case 81:
            // This mirrors case 58 for the history list, using arg1 from SpitHistoryThread. Items
            // are cast to SpitHistoryItem, so myNewQuestions must hold only those.
            if (message.arg1 == 1) {
                host.myListView.setCanLoadMore(true);
                host.myAdapter = new SpitAdapter(
                        host.context,
                        host.myQuestions);
                host.myListView.setAdapter(host.myAdapter);
                host.myListView.onRefreshComplete();
            } else {
                if (host.myNewQuestions.size() != 0) {
                    Iterator iterator = host.myNewQuestions.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        SpitHistoryItem historyItem = (SpitHistoryItem) iterator.next();
                        host.myQuestions.add(historyItem);
                    } while (true);
                    host.myAdapter.notifyDataSetChanged();
                    host.myListView.setCanLoadMore(true);
                } else {
                    host.myListView.setCanLoadMore(false);
                }
                host.myListView.onLoadMoreComplete();
            }
            // Both page messages close the dialog, so it hides as soon as either of the two first
            // loads finishes.
            host.progressDialog.dismiss();
            return;
        }
	}
}
