package com.sydarix.businesslogicproject.logic;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * The app's message dialog with a title and two buttons.
 * show(content, title, rightText, leftText): the 3rd text labels the right button, the 4th the
 * left one. The left button runs the listener given to setLeftListener, setCancelListener,
 * setListener or setOnConfirmClickListener; the right one that of setRightListener or
 * setConfirmListener. A button with an empty text is hidden; a button without a listener closes
 * the dialog.
 */
public class ConfirmDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final Button leftButton;
	private final Button rightButton;

	public ConfirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		titleView = (TextView) findViewById(R.id.confirm_title);
		messageView = (TextView) findViewById(R.id.confirm_message);
		leftButton = (Button) findViewById(R.id.confirm_left);
		rightButton = (Button) findViewById(R.id.confirm_right);
		leftButton.setOnClickListener(new DialogDismissListener(this, null));
		rightButton.setOnClickListener(new DialogDismissListener(this, null));
	}

	/**
	 * Shows the dialog; only its buttons close it.
	 */
	public void show(String content, String title, String rightText, String leftText) {
		show(content, title, rightText, leftText, false);
	}

	/**
	 * Shows the dialog; when cancelable, the back key and a touch outside close it too.
	 */
	public void show(String content, String title, String rightText, String leftText, boolean cancelable) {
		titleView.setText(title);
		messageView.setText(content);
		label(rightButton, rightText);
		label(leftButton, leftText);
		setCancelable(cancelable);
		show();
	}

	public void setup(String content, String title, String rightText, String leftText) {
		show(content, title, rightText, leftText);
	}

	public void setLeftListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		setLeftListener(listener);
	}

	public void setOnConfirmClickListener(View.OnClickListener listener) {
		setLeftListener(listener);
	}

	/**
	 * The left button runs the listener and then closes the dialog.
	 */
	public void setListener(View.OnClickListener listener) {
		setLeftListener(new DialogDismissListener(this, listener));
	}

	public void setRightListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		setRightListener(listener);
	}

	private static void label(Button button, String text) {
		button.setText(text);
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
