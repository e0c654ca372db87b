/*
 * Adds load-more to SwipeRefreshLayout: after layout it finds the first ListView inside and
 * listens to its scrolling, and every touch passing through records the start and latest raw Y. On
 * release, or on any scroll, canLoad checks that the list and its scrolling ancestors are at the
 * bottom, that no load is running and that the finger moved up at least the touch slop. loadData
 * then shows the footer and calls the listener. The owner must call setLoading(false) when loading
 * ends, which removes the footer and clears the drag so another load can start.
 */
package com.xf.lygr.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.xf.lygr.activity.R;

/**
 * 下拉刷新、上拉加载更多
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	// 上拉多少距离算加载
	private int mTouchSlop;
	// 里面的ListView（可在任意层）
	private ListView mListView;
	// 加载更多时显示的底部
	private View mListViewFooter;
	private OnLoadListener mOnLoadListener;
	/**
	 * Raw Y at the last ACTION_DOWN and at the latest ACTION_MOVE; their difference is the upward
	 * drag.
	 */
	private float mYDown;
	private float mLastY;
	private boolean isLoading = false;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mListViewFooter = LayoutInflater.from(context).inflate(R.layout.widget_load_footer, null, false);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Searched only until one is found; after that the same ListView is kept.
		if (mListView == null) {
			mListView = findListView(this);
			if (mListView != null) {
				mListView.setOnScrollListener(this);
			}
		}
	}

	/**
	 * Depth first in child order, returning the first ListView met.
	 */
	private ListView findListView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView) {
				return (ListView) child;
			}
			if (child instanceof ViewGroup) {
				ListView list = findListView((ViewGroup) child);
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Records positions before passing the event on, so they are kept even when a child
		// consumes the touch.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mYDown = event.getRawY();
			mLastY = mYDown;
			break;
		case MotionEvent.ACTION_MOVE:
			mLastY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			if (canLoad()) {
				loadData();
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 到了底部、不在加载中、且是上拉操作
	 */
	private boolean canLoad() {
		// Example: down at 400 and last at 100 gives 300, which passes for any slop up to 300.
		return isBottom() && !isLoading && mYDown - mLastY >= mTouchSlop;
	}

	private boolean isBottom() {
		if (mListView == null || mListView.getAdapter() == null
				|| mListView.getLastVisiblePosition() != mListView.getAdapter().getCount() - 1) {
			return false;
		}
		// ListView放在ScrollView等里面时，外层也要滚到底
		for (View v = mListView; v != this; v = (View) v.getParent()) {
			if (v.canScrollVertically(1)) {
				return false;
			}
		}
		return true;
	}

	private void loadData() {
		if (mOnLoadListener != null) {
			setLoading(true);
			mOnLoadListener.onLoad();
		}
	}

	/**
	 * 显示或隐藏加载更多
	 */
	public void setLoading(boolean loading) {
		isLoading = loading;
		if (mListView == null) {
			return;
		}
		if (isLoading) {
			mListView.addFooterView(mListViewFooter);
		} else {
			mListView.removeFooterView(mListViewFooter);
			// Reset so the finished drag can't start another load from the next onScroll.
			mYDown = 0;
			mLastY = 0;
		}
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滚动到底部时自动加载
		if (canLoad()) {
			loadData();
		}
	}

	/**
	 * 加载更多的监听
	 */
	public interface OnLoadListener {
		void onLoad();
	}
}
