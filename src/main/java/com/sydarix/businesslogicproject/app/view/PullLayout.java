package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The navigation page's scrolling body: it can be pulled up and down over its content.
 */
public class PullLayout extends ScrollView {
	public PullLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the page from its top again. */
	public void init() {
		scrollTo(0, 0);
	}
}
