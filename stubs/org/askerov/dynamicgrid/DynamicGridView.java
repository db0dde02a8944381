package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;

/**
 * Stand-in for the DynamicGrid library's grid (org.askerov.dynamicgrid.DynamicGridView), which is
 * not served. In edit mode a finger dragged over the grid carries the item it went down on: each
 * cell it enters takes the item's place (BaseDynamicGridAdapter.reorderItems), and lifting the
 * finger after a move tells the drop listener. Outside edit mode it is a plain GridView.
 */
public class DynamicGridView extends GridView {

	public interface OnDropListener {
		void onActionDrop();
	}

	public interface OnEditModeChangeListener {
		void onEditModeChanged(boolean inEditMode);
	}

	private OnDropListener dropListener;
	private OnEditModeChangeListener editModeListener;
	private boolean editMode;
	private int dragPosition = INVALID_POSITION;
	private boolean moved;

	public DynamicGridView(Context context) {
		super(context);
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnDropListener(OnDropListener listener) {
		this.dropListener = listener;
	}

	public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
		this.editModeListener = listener;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void startEditMode() {
		setEditMode(true);
	}

	public void stopEditMode() {
		setEditMode(false);
	}

	private void setEditMode(boolean on) {
		editMode = on;
		invalidateViews();
		if (editModeListener != null) {
			editModeListener.onEditModeChanged(on);
		}
	}

	/** Rocks the visible cells to show they can be moved. */
	public void startWobbleAnimation() {
		for (int i = 0; i < getChildCount(); i++) {
			Animation wobble = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			wobble.setDuration(180);
			wobble.setRepeatMode(Animation.REVERSE);
			wobble.setRepeatCount(Animation.INFINITE);
			getChildAt(i).startAnimation(wobble);
		}
	}

	public void stopWobble() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragPosition = position;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (editMode && dragPosition != INVALID_POSITION && position != INVALID_POSITION
					&& position != dragPosition && getAdapter() instanceof BaseDynamicGridAdapter) {
				if (!moved) {
					// The grid's own click and long-press tracking ends here: this gesture is a drag.
					MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					moved = true;
				}
				((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, position);
				dragPosition = position;
			}
			if (moved) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			if (moved) {
				moved = false;
				if (dropListener != null) {
					dropListener.onActionDrop();
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
