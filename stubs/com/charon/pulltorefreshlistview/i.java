package com.charon.pulltorefreshlistview;

/** Stand-in for the pull-to-refresh library's refresh listener: a() runs when the list is pulled down. */
public interface i {
	void a();
}
