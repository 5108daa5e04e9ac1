package com.charon.pulltorefreshlistview;

/** Stand-in for the pull-to-refresh library's load-more listener: onLoadMore runs when the last row shows. */
public interface OnLoadMoreListener {
	void onLoadMore();
}
