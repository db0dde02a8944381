/*
 * Browser settings screen: onCreate builds one row for each entry in TYPES, with titles from
 * net_setting_titles in the same order and values from valueOf, and gives each row a
 * SettingRowClickListener for its type. showSettingDialog builds a dialog for that type: three
 * radio buttons for clearing history, a number field for the window amount, or a list of choices
 * otherwise. The radio buttons, the number field and the dialog are fields so those listeners can
 * reach them through the activity, and each call to showSettingDialog replaces them.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.UserSettings;

/**
 * 浏览器设置: one row per setting with its value; a tap opens the setting's dialog (a list of
 * choices, the history clearing options, or the window amount).
 */
public class NetSettingActivity extends Activity {
	static final int CLEAR_HISTORY = 10;
	static final int WINDOW_AMOUNT = 11;
	/**
	 * Gives the row order. Types 0 to 3 and 8 index string arrays through UserSettings, and the
	 * two constants mark the dialogs that work differently; net_setting_titles needs an entry for
	 * each of the seven positions.
	 */
	private static final int[] TYPES = { 0, 1, 2, 3, 8, CLEAR_HISTORY, WINDOW_AMOUNT };
	RadioButton radioFirst, radioSecond, radioThird;
	String[] optionTexts, fontSizeNames, webPageNames, windowWayNames, readTypeNames, composingNames,
			composingSettingNames, extraNames;
	Dialog dialog;
	EditText amountEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_setting);
		optionTexts = getResources().getStringArray(R.array.net_clear_history);
		fontSizeNames = getResources().getStringArray(R.array.net_font_size);
		webPageNames = getResources().getStringArray(R.array.net_web_page);
		windowWayNames = getResources().getStringArray(R.array.net_window_way);
		readTypeNames = getResources().getStringArray(R.array.net_read_type);
		composingSettingNames = getResources().getStringArray(R.array.net_engine);
		String[] titles = getResources().getStringArray(R.array.net_setting_titles);
		ViewGroup list = (ViewGroup) findViewById(R.id.setting_list);
		// Rows are added in TYPES order, so titles[i] must belong to TYPES[i].
		for (int i = 0; i < TYPES.length; i++) {
			View row = getLayoutInflater().inflate(R.layout.net_setting_item, list, false);
			((TextView) row.findViewById(R.id.txtTitle)).setText(titles[i]);
			((TextView) row.findViewById(R.id.txtData)).setText(valueOf(TYPES[i]));
			row.setOnClickListener(new SettingRowClickListener(this, TYPES[i]));
			list.addView(row);
		}
	}

	/**
	 * Returns the text shown as a row's current value: the stored index picks the label from the
	 * matching array, so text size type 2 shows fontSizeNames[2]. The window amount is shown as
	 * its plain number. Each stored index must be smaller than the length of its array.
	 */
	private String valueOf(int type) {
		switch (type) {
		case 0:
			return fontSizeNames[UserSettings.getFontTextsizeType(this)];
		case 1:
			return webPageNames[UserSettings.getOpenWebPage(this)];
		case 2:
			return windowWayNames[UserSettings.getOpenWindowWay(this)];
		case 3:
			return readTypeNames[UserSettings.getReadType(this)];
		case 8:
			return composingSettingNames[UserSettings.getComposingModelSetting(this)];
		case CLEAR_HISTORY:
			return optionTexts[UserSettings.getClearHistorySelf(this)];
		// Any type not listed above, which among TYPES means only WINDOW_AMOUNT, shows the
		// reminder count.
		default:
			return String.valueOf(UserSettings.getWindowAmountReminder(this));
		}
	}

	/** The dialog of the setting type, whose choice is shown in row. */
	void showSettingDialog(int type, View row) {
		// A fresh view is inflated on every call; the radio and edit fields are overwritten with
		// its widgets, so only the latest dialog's widgets are reachable.
		View view = getLayoutInflater().inflate(R.layout.net_setting_dialog, null);
		ListView choices = (ListView) view.findViewById(R.id.dialog_list);
		radioFirst = (RadioButton) view.findViewById(R.id.option_first);
		radioSecond = (RadioButton) view.findViewById(R.id.option_second);
		radioThird = (RadioButton) view.findViewById(R.id.option_third);
		amountEdit = (EditText) view.findViewById(R.id.amount_edit);
		View ok = view.findViewById(R.id.dialog_ok);
		view.findViewById(R.id.dialog_cancel).setOnClickListener(new DismissDialogClickListener(this));
		if (type == CLEAR_HISTORY) {
			view.findViewById(R.id.options).setVisibility(View.VISIBLE);
			radioFirst.setText(optionTexts[0]);
			radioSecond.setText(optionTexts[1]);
			radioThird.setText(optionTexts[2]);
			// The stored choice, 0, 1 or 2, checks the matching radio button; the three listeners
			// below uncheck the other two by hand.
			new RadioButton[] { radioFirst, radioSecond, radioThird }[UserSettings.getClearHistorySelf(this)].setChecked(true);
			radioFirst.setOnClickListener(new UncheckSecondAndThirdListener(this));
			radioSecond.setOnClickListener(new UncheckFirstAndThirdListener(this));
			radioThird.setOnClickListener(new UncheckSecondAndFirstListener(this));
			ok.setOnClickListener(new ApplyCheckedSettingListener(this, row));
		} else if (type == WINDOW_AMOUNT) {
			amountEdit.setVisibility(View.VISIBLE);
			// The field is filled in advance with the stored reminder count.
			amountEdit.setText(String.valueOf(UserSettings.getWindowAmountReminder(this)));
			ok.setOnClickListener(new WindowAmountClickListener(this, row));
		} else {
			choices.setVisibility(View.VISIBLE);
			choices.setAdapter(new SettingItemAdapter(this, type));
			choices.setOnItemClickListener(new SettingItemClickListener(this, row, type));
			// List choices take effect on tap through SettingItemClickListener, so the OK button
			// is hidden.
			ok.setVisibility(View.GONE);
		}
		// The field is assigned before show(), so the listeners created above find this dialog
		// through the activity when a tap happens.
		dialog = new Dialog(this);
		// Must come before setContentView, because a window feature can no longer be requested
		// once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	static void setDialog(NetSettingActivity activity, Dialog dialog) {
		activity.dialog = dialog;
	}

	/**
	 * Holds the title and radio button of one list row, so a recycled view does not need to be
	 * searched again.
	 */
	final class SettingViewHolder {
		TextView title;
		RadioButton radio;
	}
}
