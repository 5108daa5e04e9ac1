/*
 * Applies fetcher results to the controller's two list views on the handler's thread: what 4 is
 * the card list, 6 the error list, and 999 a failed fetch. Every message first dismisses the
 * progress dialog, so when both lists are loading it closes on the first reply. On page 1 a new
 * adapter wraps the fresh list; on later pages the extra rows are appended to the existing list,
 * and load-more stays on only while pages keep returning rows.
 */
package com.zentaria.utilities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zentaria.ess.R;

final class CardListHandler extends Handler {

	final CardListController owner;

	CardListHandler(CardListController controller) {
        super();
        this.owner = controller;
    }

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		owner.progressDialog.dismiss();
		switch (msg.what) {
        default:
            break;

        case 4:
            // cardPage is read at delivery time, so the controller's page decides here whether
            // rows replace the list or are appended.
            if (owner.cardPage == 1) {
            	owner.cardListView.setCanLoadMore(true);
                // Later pages append into this same cardItems list, so this adapter shows them
                // after notifyDataSetChanged.
                owner.cardAdapter = new com.zentaria.adapter.CheckinAdapter(owner.context, owner.cardItems);
                owner.cardListView.setAdapter(owner.cardAdapter);
                owner.cardListView.onRefreshComplete();
            } else {
                // Example: a page 3 with 20 rows is appended and load-more stays on; a page 4 with
                // 0 rows turns load-more off until a refresh turns it back on above.
                if (owner.cardMoreItems.size() != 0) {
                    for (Object card : owner.cardMoreItems) {
                        owner.cardItems.add(card);
                    }

                    owner.cardAdapter.notifyDataSetChanged();
                    owner.cardListView.setCanLoadMore(true);
                } else {
                    owner.cardListView.setCanLoadMore(false);
                }
                owner.cardListView.onLoadMoreComplete();
            }
            break;

        case 6:
            if (owner.errPage == 1) {
            	owner.errListView.setCanLoadMore(true);
                // Same replace-or-append logic as the card case, applied to errItems and
                // errMoreItems with the error adapter.
                owner.errAdapter = new com.zentaria.adapter.ErrRecordAdapter(owner.context, owner.errItems);
                owner.errListView.setAdapter(owner.errAdapter);
                owner.errListView.onRefreshComplete();
            } else {
                if (owner.errMoreItems.size() != 0) {
                    for (Object errRecord : owner.errMoreItems) {
                        owner.errItems.add(errRecord);
                    }

                    owner.errAdapter.notifyDataSetChanged();
                    owner.errListView.setCanLoadMore(true);
                } else {
                    owner.errListView.setCanLoadMore(false);
                }
                owner.errListView.onLoadMoreComplete();
            }
            break;

        case 999:
            Toast.makeText(owner.context, owner.context.getString(R.string.task_err_msg), Toast.LENGTH_LONG).show();
            // arg1 names the list whose page failed (4 cards, 6 errors). That list stops loading,
            // and its page counter goes back so the next load-more asks for the same page.
            if (msg.arg1 == 4) {
                // A failed load-more of page 3 sets cardPage back to 2; a failed page 1 stays at 1
                // because of max.
                owner.cardPage = Math.max(1, owner.cardPage - 1);
                // Both completion calls are made, so the spinner stops whether a refresh or a
                // load-more was running.
                owner.cardListView.onRefreshComplete();
                owner.cardListView.onLoadMoreComplete();
            } else if (msg.arg1 == 6) {
                owner.errPage = Math.max(1, owner.errPage - 1);
                owner.errListView.onRefreshComplete();
                owner.errListView.onLoadMoreComplete();
            }
            break;
        }
    }
}
