package com.charon.pulltorefreshlistview;

/** Stand-in for the pull-to-refresh library's load-more listener: a() runs when the last row shows. */
public interface f {
	void a();
}
