/*
 * Builds two pull-to-refresh list pages, one of card records shown with CheckinAdapter and one of
 * error records from GetUnworkList, and holds the paging state for both. createTabViews inflates
 * both views, wires their listeners and starts one fetcher thread per list; load restarts both
 * lists from page 1 with new dates. Fetcher threads write result lists into this object's fields
 * and post a message to handler, which applies them to the views. Tapping an error row toggles its
 * position in the static selectedPositions list.
 */
package com.zentaria.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.ess.R;

import java.util.ArrayList;

public final class CardListController implements AdapterView.OnItemClickListener {
	com.zentaria.adapter.CheckinAdapter cardAdapter;
	com.zentaria.adapter.ErrRecordAdapter errAdapter;
	Context context;
	com.zentaria.api.CardListParser cardParser = new com.zentaria.api.CardListParser();
	com.zentaria.api.UnworkParser errParser  = new com.zentaria.api.UnworkParser();
    ArrayList cardItems;
    ArrayList cardMoreItems;
    ArrayList errItems;
    ArrayList errMoreItems;
    PullRefreshAndLoadMoreListView cardListView;
    PullRefreshAndLoadMoreListView errListView;
    String empNo;
    String startDate;
    String endDate;
    /**
     * Current page per list: at 1 the next result replaces the list, above 1 it is appended. The
     * listeners change these before a fetch, and the handler steps them back after a failure.
     */
    int cardPage = 1;
    int errPage = 1;
    public Handler handler;
    private com.charon.pulltorefreshlistview.OnRefreshListener cardRefreshListener;
    private com.charon.pulltorefreshlistview.OnLoadMoreListener cardLoadMoreListener;
    private com.charon.pulltorefreshlistview.OnRefreshListener errRefreshListener;
    private com.charon.pulltorefreshlistview.OnLoadMoreListener errLoadMoreListener;
    private LayoutInflater inflater;
    ProgressDialog progressDialog;
    /**
     * Static, so selections are shared by all controller instances and are not cleared by load or
     * refresh; it holds Integer positions in the order they were tapped.
     */
    public static ArrayList selectedPositions = new ArrayList();
	
    public CardListController(Context context) {
        // A Handler built with no Looper argument binds to the constructing thread's looper, so
        // the controller must be created on the UI thread for handleMessage to touch views.
        handler = new CardListHandler(this);
        cardRefreshListener = new CardRefreshListener(this);
        cardLoadMoreListener = new CardLoadMoreListener(this);
        errRefreshListener = new ErrRefreshListener(this);
        errLoadMoreListener = new ErrLoadMoreListener(this);
        this.context = context;
        // Shown by createTabViews and load; the handler dismisses it when any message arrives.
        progressDialog = DialogHelper.createLoadingDialog(context);
    }

	@Override
	public final void onItemClick(AdapterView adapterView, View convertView,
			int position, long id) {
		// toggle the tapped row's selection; the list header takes position 0
		int index = position - 1;
        // Linear search: if index is already in the list it is removed, otherwise it is appended.
        // With [2, 5], tapping position 3 (index 2) leaves [5], and tapping it again gives [5, 2].
        int k = 0;
        
        do 
        {
            if(k >= selectedPositions.size()) 
            {
            	selectedPositions.add(Integer.valueOf(index));
                break;
            }

        if(((Integer)selectedPositions.get(k)).intValue() == index) 
        {
        	// remove with an int argument removes by list position k, not by the Integer value,
        	// which is why k is tracked.
        	selectedPositions.remove(k);
        	break;
        }

        k++;
        } 
        while(true);

        // Only the error adapter is refreshed, because errListView is the only view that registers
        // this listener.
        errAdapter.notifyDataSetChanged();
	}
	
	public final ArrayList createTabViews(LayoutInflater inflater, String empNo,
			String startDate, String endDate) {
		ArrayList tabViews = new ArrayList();
		this.empNo = empNo;
		this.startDate = startDate;
		this.endDate = endDate;
		this.inflater = inflater;

		LinearLayout cardTab = (LinearLayout) this.inflater.inflate( R.layout.card_view, null);
		cardListView = (PullRefreshAndLoadMoreListView) cardTab.findViewById(R.id.lv_checkin);
		TextView tip = (TextView) cardTab.findViewById(R.id.tv_no_data);
		// The tip view is shown in place of the list while the adapter has no rows.
		cardListView.setEmptyView(tip);
		cardListView.setOnRefreshListener(cardRefreshListener);
		cardListView.setOnLoadMoreListener(cardLoadMoreListener);
		// cardPage is still 1 here, so the first reply replaces the list and builds a new adapter.
		new CardListFetcher(this, this.startDate, this.endDate, cardPage).start();
		progressDialog.show();

		LinearLayout errTab = (LinearLayout) this.inflater.inflate(
				R.layout.err_view, null);
		errListView = (PullRefreshAndLoadMoreListView) errTab.findViewById(R.id.lv_err_record);
		TextView tip2 = (TextView) errTab.findViewById(R.id.tv_no_data);
		errListView.setEmptyView(tip2);
		errListView.setOnItemClickListener(this);
		errListView.setOnRefreshListener(errRefreshListener);
		errListView.setOnLoadMoreListener(errLoadMoreListener);
		new UnworkListFetcher(this, this.startDate,this.endDate,errPage).start();

		// The returned list always holds the card tab at index 0 and the error tab at index 1.
		tabViews.add(cardTab);
		tabViews.add(errTab);

		return tabViews;
	}

	public final void load(String startDate, String endDate) {
		// Resetting both pages to 1 makes the handler replace each list with a new adapter rather
		// than append to the old rows.
		cardPage = 1;
		errPage = 1;
		this.startDate = startDate;
		this.endDate = endDate;

		new CardListFetcher(this, this.startDate, this.endDate, cardPage).start();
		new UnworkListFetcher(this, this.startDate, this.endDate, errPage).start();
		progressDialog.show();
	}

}
