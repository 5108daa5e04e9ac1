/*
 * Load-more callback for the card list: it increments the controller's cardPage and starts a
 * CardListFetcher for that page with the current dates.
 */
package com.zentaria.utilities;

final class CardLoadMoreListener implements com.charon.pulltorefreshlistview.OnLoadMoreListener {
	final CardListController owner;

	CardLoadMoreListener(CardListController controller) {
		super();
		this.owner = controller;
    }

	@Override
	public final void onLoadMore() {
        CardListController controller = owner;
        // Incremented before the fetch so the handler sees a page above 1 and appends; for example
        // 2 becomes 3, and a failure steps it back.
        controller.cardPage = (1 + controller.cardPage);
        (new com.zentaria.utilities.CardListFetcher(owner, owner.startDate, owner.endDate, owner.cardPage)).start();
    }
}
