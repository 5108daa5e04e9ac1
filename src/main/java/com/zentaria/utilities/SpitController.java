/*
 * Builds and drives two pull-to-refresh pages: the public list loaded by SpitUserLoadThread and
 * the user's own history loaded by SpitHistoryThread. SpitHandler, created with this controller,
 * copies fetched pages (newQuestions, myNewQuestions) into the shown lists (questions,
 * myQuestions) and swaps adapters on its thread. pageIndex and myPageIndex track the page each
 * list last requested. The send button submits text through AddSpitThread.
 */
package com.zentaria.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.charon.pulltorefreshlistview.OnLoadMoreListener;
import com.charon.pulltorefreshlistview.OnRefreshListener;
import com.zentaria.adapter.SpitAdapter2;
import com.zentaria.ess.R;

import java.util.ArrayList;

public final class SpitController implements View.OnClickListener, AdapterView.OnItemClickListener 
{
	ArrayList questions;
	Context context;
	ArrayList myQuestions;
	ProgressDialog progressDialog;
	ArrayList newQuestions;
	PullRefreshAndLoadMoreListView listView;
	PullRefreshAndLoadMoreListView myListView;
	SpitAdapter2 adapter;
	View rootView;
	View myRootView;
	Button sendButton;
	com.zentaria.adapter.SpitAdapter myAdapter;
	ArrayList myNewQuestions;
	InputMethodManager inputMethodManager;
	String empNo;
	private LayoutInflater inflater;
	int pageIndex;
	int myPageIndex;
	String emptyText;
	EditText inputEdit;
	/**
	 * This is a field initializer, so the Handler binds to the Looper of the thread that
	 * constructs the controller.
	 */
	public Handler handler = new SpitHandler(this);
	private OnRefreshListener refreshListener;
    {
        // This block runs after the handler initializer and before the constructor body. The
        // listener fields below are only declared, so adding initializers there would overwrite
        // these values.
        emptyText = "";
        refreshListener = new RefreshTopListener2(this);
        loadMoreListener = new LoadMoreListener2(this);
        pageIndex = 1;
        empNo = "";
        myRefreshListener = new RefreshAnsweredListener2(this);
        myLoadMoreListener = new LoadMoreAnsweredListener2(this);
        myPageIndex = 1;
    }

	private OnLoadMoreListener loadMoreListener;
	private OnRefreshListener myRefreshListener;
	private OnLoadMoreListener myLoadMoreListener;



	
	public SpitController(Context context2, LayoutInflater layoutInflater, String s) {
		context = context2;
		inflater = layoutInflater;
		questions = new ArrayList();
		newQuestions = new ArrayList();
		myQuestions = new ArrayList();
		myNewQuestions = new ArrayList();
		empNo = s;
		progressDialog = DialogHelper.createLoadingDialog(context2);
		// "input_method" is Context.INPUT_METHOD_SERVICE; SpitHandler uses this manager to toggle
		// the keyboard after a send.
		inputMethodManager = (InputMethodManager) context2.getSystemService("input_method");
	}

	/**
	 * This needs to run before any load message arrives, since SpitHandler uses the views it
	 * assigns. It inflates both pages, wires their listeners, starts the first load of each and
	 * returns the public page, then the history page.
	 */
	public final ArrayList createView() 
	{
		ArrayList views = new ArrayList();
		rootView = inflater.inflate(R.layout.spit_view, null);
		listView = (PullRefreshAndLoadMoreListView)rootView.findViewById(R.id.lv_spit_list);
		TextView emptyView = (TextView)rootView.findViewById(R.id.tv_no_data);
		listView.setEmptyView(emptyView);
		
		inputEdit = (EditText)rootView.findViewById(R.id.edt_spit1);
		sendButton = (Button)rootView.findViewById(R.id.btn_spit_send1);
		sendButton.setOnClickListener(this);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadMoreListener(loadMoreListener);
		
		(new SpitUserLoadThread(this, pageIndex, empNo)).start();
		// One dialog covers both first loads, and SpitHandler dismisses it on whichever of
		// messages 58 and 81 comes first.
		progressDialog.show();
		View rootView2 = rootView;
		
		myRootView = inflater.inflate(R.layout.my_spit_view, null);
		myListView = (PullRefreshAndLoadMoreListView)myRootView.findViewById(R.id.lv_spit_list);
		TextView myEmptyView = (TextView)myRootView.findViewById(R.id.tv_no_data);
		myListView.setEmptyView(myEmptyView);
		myListView.setOnRefreshListener(myRefreshListener);
		myListView.setOnLoadMoreListener(myLoadMoreListener);

		(new SpitHistoryThread(this, myPageIndex, empNo)).start();
		View rootView3 = myRootView;
		views.add(rootView2);
		views.add(rootView3);
		return views;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.btn_spit_send1:
			String s = inputEdit.getText().toString().trim();
			// The text is trimmed first, so whitespace-only input also gets the empty-content
			// toast.
			if (s.length() == 0) {
				Toast.makeText(context, context.getString(R.string.advice_content_empty), Toast.LENGTH_SHORT).show();
			} else {
				// The button stays disabled until SpitHandler handles the send result, message 56
				// or 57, which blocks a second submission.
				sendButton.setClickable(false);
				(new AddSpitThread(this, empNo, "", s)).start();
			}
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		
	}

}
