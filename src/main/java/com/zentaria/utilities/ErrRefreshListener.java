package com.zentaria.utilities;

final class ErrRefreshListener implements com.charon.pulltorefreshlistview.i {

	final CardListController owner;

	ErrRefreshListener(CardListController controller)
    {
        super();
        owner = controller;
    }

	@Override
	public final void a()
    {
        owner.errPage = 1;
        (new com.zentaria.utilities.UnworkListFetcher(owner, owner.startDate, owner.endDate, owner.errPage)).start();
    }
}
