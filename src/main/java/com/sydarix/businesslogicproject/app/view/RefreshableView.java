/*
 * A vertical layout that adds its own header TextView as the first child and treats the last child
 * as the content. onInterceptTouchEvent takes a downward drag only when the content cannot scroll
 * further up. onTouchEvent then sets the header text by drag distance and, on release past about
 * 60dp, sets refreshing and calls the listener. While refreshing, drags neither start a pull nor
 * change the header until finishRefresh clears the flag.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull to refresh: a header line (state and last update time) above the content, the child of the
 * layout. Pulling the content down from its top past the threshold asks the listener to refresh;
 * the header says so until finishRefresh().
 */
public class RefreshableView extends LinearLayout {
	public interface RefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private final int threshold;
	private final int touchSlop;
	private RefreshListener refreshListener;
	/**
	 * Keeps the current state line so setUpdateText can show it again with the new time below it.
	 */
	private String state = "下拉刷新";
	private String updateText = "";
	private float downY;
	private boolean pulling;
	private boolean refreshing;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 60dp in pixels, for example 120 px at density 2.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		showState(state);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setUpdateText(String text) {
		updateText = text;
		showState(state);
	}

	/** Ends the refresh the listener was asked for. */
	public void finishRefresh() {
		refreshing = false;
		showState("下拉刷新");
	}

	private void showState(String text) {
		state = text;
		// The update text goes on a second line only when it is non-empty.
		header.setText(updateText.length() == 0 ? state : state + "\n" + updateText);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && event.getY() - downY > touchSlop) {
			View content = getChildAt(getChildCount() - 1);
			// canScrollVertically(-1) is false when the content is at its top, so only then does
			// the drag go to the header.
			pulling = !content.canScrollVertically(-1);
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// downY comes from the DOWN seen in onInterceptTouchEvent; it is set again here only when
		// this layout gets the DOWN itself.
		float distance = event.getY() - downY;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			// The header switches back and forth as the finger moves across the threshold.
			showState(distance > threshold ? "松开立即刷新" : "下拉刷新");
		} else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing) {
			pulling = false;
			// Without a listener, a release past the threshold only resets the header, so
			// refreshing never stays true.
			if (distance > threshold && refreshListener != null) {
				refreshing = true;
				showState("正在刷新...");
				refreshListener.onRefresh();
			} else {
				showState("下拉刷新");
			}
		}
		return true;
	}
}
