package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to a circle (the user's avatar).
 */
public class CircularImage extends ImageView {
	private final Path circle = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		// clipPath needs software drawing before API 18
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
