package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows an image under a square frame; one finger moves the image, two fingers zoom it. clip()
 * gives the part inside the frame.
 */
public class ClipImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final Paint shade = new Paint();
	private final Paint border = new Paint();
	private final RectF frame = new RectF();
	private float lastX, lastY;

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		shade.setColor(0x99000000);
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(2);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Puts the frame in the middle and the image, scaled to cover the frame, under it. */
	private void fit() {
		Drawable d = getDrawable();
		float side = Math.min(getWidth(), getHeight()) * 0.8f;
		frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
		if (d == null || side <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float scale = Math.max(side / d.getIntrinsicWidth(), side / d.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(frame.centerX() - d.getIntrinsicWidth() * scale / 2, frame.centerY() - d.getIntrinsicHeight() * scale / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& !scaleDetector.isInProgress()) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), frame.top, shade);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
		canvas.drawRect(frame, border);
	}

	/** The image inside the frame as a new bitmap. */
	public Bitmap clip() {
		Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(frame.width())), Math.max(1, Math.round(frame.height())),
				Bitmap.Config.ARGB_8888);
		Drawable d = getDrawable();
		if (d != null) {
			Canvas canvas = new Canvas(out);
			canvas.translate(-frame.left, -frame.top);
			canvas.concat(matrix);
			d.draw(canvas);
		}
		return out;
	}
}
