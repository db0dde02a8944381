package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.sydarix.businesslogicproject.app.fragment.OrderChartFragment;
import com.sydarix.businesslogicproject.bean.TrafficInstrument;
import com.sydarix.util.AppUtils;

/**
 * The main panel of the home screen. It lies over the side menu and slides right by the sidebar
 * width to uncover it, when toggled or dragged sideways. It also keeps the gauge and the chart
 * that it shows, and refreshes them.
 */
public class MyHomeView extends FrameLayout {
	private final int touchSlop;
	private float sidebarWidth;
	private float downX, downY, startX;
	private boolean dragging;
	private TrafficInstrument instrument;
	private OrderChartFragment chart;
	Runnable refreshedTask;

	public MyHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSidebarWidth(float width) {
		sidebarWidth = width;
	}

	/** Opens the side menu when it is closed, else closes it. */
	public void toggleSidebar() {
		slideTo(getX() > 0 ? 0 : sidebarWidth);
	}

	private void slideTo(float x) {
		animate().x(x).setDuration(200).start();
	}

	/** Keeps the gauge and the chart of the panel and shows their data. */
	public void load(TrafficInstrument instrument, OrderChartFragment chart) {
		this.instrument = instrument;
		this.chart = chart;
		update();
	}

	/** Sets what runs off the main thread after each refresh from the server, e.g. the balance shown again. */
	public void setRefreshedTask(Runnable task) {
		refreshedTask = task;
	}

	/** Fetches the account's packages and fees from the server off the main thread, then shows them. */
	public void refresh() {
		AppUtils.runInBackground(new HomeRefreshTask(this));
	}

	/** Shows the stored traffic again in the gauge and the chart. */
	public void update() {
		if (instrument != null) {
			instrument.refresh();
		}
		if (chart != null) {
			chart.refresh();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getRawX();
			downY = ev.getRawY();
			startX = getX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getRawX() - downX);
			dragging = dx > touchSlop && dx > Math.abs(ev.getRawY() - downY);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = Math.max(0, Math.min(sidebarWidth, startX + ev.getRawX() - downX));
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			setX(x);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			slideTo(x > sidebarWidth / 2 ? sidebarWidth : 0);
		}
		return true;
	}
}
