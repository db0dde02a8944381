package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * A dynamic grid that shows all its rows, so it can sit inside a scrolling page.
 */
public class MySelfGridView extends DynamicGridView {
	public MySelfGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
