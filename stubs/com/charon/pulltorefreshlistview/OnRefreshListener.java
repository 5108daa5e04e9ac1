package com.charon.pulltorefreshlistview;

/** Stand-in for the pull-to-refresh library's refresh listener: onRefresh runs when the list is pulled down. */
public interface OnRefreshListener {
	void onRefresh();
}
