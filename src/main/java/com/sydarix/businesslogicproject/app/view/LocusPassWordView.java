/*
 * Records a gesture pattern as dot digits in drawing order, draws it, and checks or saves it
 * against a value in PropertyStore. Touch events write to a shared StringBuilder that onDraw reads
 * on every invalidate. ACTION_DOWN clears it, each later event adds the dot under the finger if it
 * is not used yet, and lifting the finger hands a non-empty pattern to the listener. The saved
 * password is read again from PropertyStore on every check, so resetPassWord takes effect at once.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sydarix.util.PropertyStore;

/**
 * A 3×3 gesture pad. A pattern is the string of the dots touched (0-8, row by row) in drawing
 * order; the listener gets it when the finger lifts. The saved password is kept in
 * user_setting/gesture_password.
 */
public class LocusPassWordView extends View {

	public interface OnCompleteListener {
		void onComplete(String password);
	}

	/**
	 * The same paint draws both lines and circles, so onDraw sets its colour again before each
	 * use.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Holds the digit chars '0' to '8', each at most once; onDraw subtracts '0' to get the dot
	 * back.
	 */
	private final StringBuilder pattern = new StringBuilder();
	private OnCompleteListener listener;
	private boolean drawing;
	private float fingerX, fingerY;

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	public boolean isPasswordSet() {
		return !TextUtils.isEmpty(getPassword());
	}

	private String getPassword() {
		return PropertyStore.getString(getContext(), "user_setting", "gesture_password", "");
	}

	/** Saves the password. */
	public void resetPassWord(String password) {
		PropertyStore.putString(getContext(), "user_setting", "gesture_password", password);
	}

	public boolean verifyPassword(String password) {
		// An unset (empty) password never matches, not even an empty input.
		return isPasswordSet() && getPassword().equals(password);
	}

	/** Clears the pattern on the pad. */
	public void clearPassword() {
		pattern.setLength(0);
		invalidate();
	}

	private float centerX(int dot) {
		// Dot columns sit at 1/6, 3/6 and 5/6 of the width; for example dot 5 gives 5 % 3 = 2, 2 *
		// 2 + 1 = 5, so 5/6 of the width.
		return getWidth() * (dot % 3 * 2 + 1) / 6f;
	}

	private float centerY(int dot) {
		return getHeight() * (dot / 3 * 2 + 1) / 6f;
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 12f;
	}

	/** The dot under (x, y), or -1. */
	private int dotAt(float x, float y) {
		for (int dot = 0; dot < 9; dot++) {
			// Dots are tried in order 0 to 8 and the first one within two radii wins.
			if (Math.hypot(x - centerX(dot), y - centerY(dot)) <= radius() * 2) {
				return dot;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		fingerX = event.getX();
		fingerY = event.getY();
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// A new touch erases the previous pattern from the pad.
			clearPassword();
			drawing = true;
		}
		int dot = dotAt(fingerX, fingerY);
		// A dot already in the pattern adds nothing when crossed again, and nothing is added while
		// drawing is false.
		if (drawing && dot >= 0 && pattern.indexOf(String.valueOf(dot)) < 0) {
			pattern.append(dot);
		}
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && drawing) {
			drawing = false;
			// A tap that hits no dot leaves the pattern empty, so the listener is not called.
			if (pattern.length() > 0 && listener != null) {
				listener.onComplete(pattern.toString());
			}
		}
		invalidate();
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.rgb(0, 145, 230));
		for (int i = 1; i < pattern.length(); i++) {
			int from = pattern.charAt(i - 1) - '0';
			int to = pattern.charAt(i) - '0';
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
		}
		// The rubber-band line from the last dot to the finger shows only while the finger is
		// down.
		if (drawing && pattern.length() > 0) {
			int last = pattern.charAt(pattern.length() - 1) - '0';
			canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
		}
		// Circles are drawn after the lines so they cover the line ends.
		for (int dot = 0; dot < 9; dot++) {
			boolean on = pattern.indexOf(String.valueOf(dot)) >= 0;
			paint.setColor(on ? Color.rgb(0, 145, 230) : Color.GRAY);
			canvas.drawCircle(centerX(dot), centerY(dot), radius(), paint);
		}
	}
}
