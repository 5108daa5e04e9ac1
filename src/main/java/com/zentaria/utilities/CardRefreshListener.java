/*
 * Pull-to-refresh callback for the card list: it resets cardPage to 1 and refetches, so the
 * handler replaces the list with a new adapter.
 */
package com.zentaria.utilities;

final class CardRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener {
	final CardListController owner;

	CardRefreshListener(CardListController controller) {
        super();
        this.owner = controller;
    }

	@Override
	public final void onRefresh() {
        owner.cardPage = 1;
        (new CardListFetcher(owner, owner.startDate, owner.endDate, owner.cardPage)).start();
    }
}
