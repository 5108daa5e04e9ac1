/*
 * Pull-to-refresh callback for the error list: it resets errPage to 1 and refetches, so the reply
 * replaces errItems and a new adapter is built.
 */
package com.zentaria.utilities;

final class ErrRefreshListener implements com.charon.pulltorefreshlistview.OnRefreshListener {

	final CardListController owner;

	ErrRefreshListener(CardListController controller)
    {
        super();
        owner = controller;
    }

	@Override
	public final void onRefresh()
    {
        owner.errPage = 1;
        (new com.zentaria.utilities.UnworkListFetcher(owner, owner.startDate, owner.endDate, owner.errPage)).start();
    }
}
