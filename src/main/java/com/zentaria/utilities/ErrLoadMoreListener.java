/*
 * Load-more callback for the error list: it increments errPage and starts an UnworkListFetcher for
 * that page with the controller's current dates.
 */
package com.zentaria.utilities;

final class ErrLoadMoreListener implements com.charon.pulltorefreshlistview.OnLoadMoreListener {

	final CardListController owner;

	ErrLoadMoreListener(CardListController controller)
	{
		super();
		owner = controller;
    }

	@Override
	public final void onLoadMore()
    {
        CardListController controller = owner;
        // Incremented before the fetch so the handler and fetcher see a page above 1 and append; a
        // failure makes the handler step it back.
        controller.errPage = (1 + controller.errPage);
        (new com.zentaria.utilities.UnworkListFetcher(owner, owner.startDate, owner.endDate, owner.errPage)).start();
    }
}
