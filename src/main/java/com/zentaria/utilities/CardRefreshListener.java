package com.zentaria.utilities;

final class CardRefreshListener implements com.charon.pulltorefreshlistview.i {
	final CardListController owner;

	CardRefreshListener(CardListController controller) {
        super();
        this.owner = controller;
    }

	@Override
	public final void a() {
        owner.cardPage = 1;
        (new CardListFetcher(owner, owner.startDate, owner.endDate, owner.cardPage)).start();
    }
}
