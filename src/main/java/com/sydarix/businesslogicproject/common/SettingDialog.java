package com.sydarix.businesslogicproject.common;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * A dialog with a title, a text or an input field, and two buttons: (title, text, cancelText,
 * confirmText). The confirm button hands {@link Callback#onConfirm} the input, or, for the message
 * of {@link Mode#ENTER_CONTENT}, "true"/"false" for its "同时删除源文件" box; the callback closes the
 * dialog. The cancel button runs the listener of setCancelListener, or else closes the dialog and
 * calls {@link Callback#onCancel}.
 */
public class SettingDialog extends Dialog {

	public enum Mode {
		/** the message comes with a box to delete the file too */
		ENTER_CONTENT,
		/** the input is a number */
		SETTING
	}

	public interface Callback {
		void onConfirm(String arg);

		void onCancel();
	}

	public Callback callback;

	private final Mode mode;
	private final TextView titleView;
	private final TextView messageView;
	private final EditText input;
	private final CheckBox deleteFileBox;
	private final Button cancelButton;
	private final Button confirmButton;

	public SettingDialog(Context context) {
		this(context, null);
	}

	public SettingDialog(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_setting);
		titleView = (TextView) findViewById(R.id.setting_title);
		messageView = (TextView) findViewById(R.id.setting_message);
		input = (EditText) findViewById(R.id.setting_input);
		deleteFileBox = (CheckBox) findViewById(R.id.setting_check);
		cancelButton = (Button) findViewById(R.id.setting_cancel);
		confirmButton = (Button) findViewById(R.id.setting_confirm);
		if (mode == Mode.SETTING) {
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		cancelButton.setOnClickListener(new SettingCancelListener(this));
		confirmButton.setOnClickListener(new SettingConfirmListener(this));
	}

	/**
	 * Shows a message.
	 */
	public void setContent(String title, String content, String cancelText, String confirmText) {
		messageView.setText(content);
		messageView.setVisibility(View.VISIBLE);
		input.setVisibility(View.GONE);
		deleteFileBox.setVisibility(mode == Mode.ENTER_CONTENT ? View.VISIBLE : View.GONE);
		show(title, cancelText, confirmText);
	}

	/**
	 * Shows an input field holding text.
	 */
	public void setEditContent(String title, String text, String cancelText, String confirmText) {
		input.setText(text);
		input.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		deleteFileBox.setVisibility(View.GONE);
		show(title, cancelText, confirmText);
	}

	public void setup(String title, String text, String cancelText, String confirmText) {
		setEditContent(title, text, cancelText, confirmText);
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public EditText getInput() {
		return input;
	}

	/** What the confirm button hands on. */
	String getResult() {
		if (input.getVisibility() == View.VISIBLE) {
			return input.getText().toString();
		}
		return String.valueOf(deleteFileBox.getVisibility() == View.VISIBLE && deleteFileBox.isChecked());
	}

	private void show(String title, String cancelText, String confirmText) {
		titleView.setText(title);
		cancelButton.setText(cancelText);
		confirmButton.setText(confirmText);
		show();
	}
}
