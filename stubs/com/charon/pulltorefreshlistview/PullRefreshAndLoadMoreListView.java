package com.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's list. A ListView with a header row: pulling down
 * from the top fires the refresh listener, and showing the last row while more pages exist fires
 * the load-more listener. onRefreshComplete ends a refresh, onLoadMoreComplete ends a load-more,
 * setCanLoadMore says whether more pages exist.
 */
public class PullRefreshAndLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private static final int PULL_DISTANCE = 60;
	private final TextView header;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private boolean hasMore;
	private boolean refreshing;
	private boolean loading;
	private float downY = -1;

	public PullRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setText("下拉刷新");
		header.setVisibility(GONE);
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setCanLoadMore(boolean more) {
		hasMore = more;
	}

	public void onLoadMoreComplete() {
		loading = false;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && event.getY() - downY > PULL_DISTANCE && !refreshing && refreshListener != null) {
				refreshing = true;
				header.setVisibility(VISIBLE);
				refreshListener.onRefresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (hasMore && !loading && !refreshing && loadMoreListener != null && total > getHeaderViewsCount()
				&& first + visible >= total) {
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}
}
