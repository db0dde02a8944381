/*
 * Settings screen for traffic and balance reminders, the floating window, lock-screen and
 * notification display, a background service switch and account actions. onCreate binds thirteen
 * option rows, in a fixed order, to labels from a string array and fills each with its stored
 * value or a checkbox. onClick then routes each row tap by view id, toggles the checkbox in code
 * and writes the new value through UserSettings, PropertyStore or ServiceSwitch. Choice rows and
 * the traffic threshold open a full-screen PopupWindow held in the shared popupWindow field; each
 * new popup replaces it, and bindClickListener and dismissPopup close it. Sub-rows of the traffic
 * reminder and floating-window switches are shown or hidden together with their parent switch.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.FloatWindow;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.common.SettingDialog;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.businesslogicproject.provider.ServiceSwitch;
import com.umeng.analytics.MobclickAgent;

public class TrafficSettingActivity extends Activity implements View.OnClickListener {
	/**
	 * Pairs a label with a radio button for one option row.
	 */
	final class ItemHolder {
        TextView textView;
        RadioButton radioButton;
    }
	
	public static String shareKey = "theDayOfReckoning";

	private Button cancelButton;
	private ViewGroup notifyGroup;
	private ViewGroup flowRemindGroup;
	private ViewGroup popupWindowGroup;
	private ViewGroup copySettingGroup;
	private ViewGroup drainGroup;
	private ViewGroup flowGroup;
	private ViewGroup fullGroup;
	private ViewGroup dragGroup;
	private ViewGroup fixedGroup;
	private ViewGroup desktopShowGroup;
	private ViewGroup remainderGroup;
	private ViewGroup lockedScreenSettingGroup;
	ViewGroup lockedScreenNotifyGroup;
	public static int requestCode = 259;
	private TextView upText;
	private TextView downText;
	private TextView popupContentText;
	private TextView warningText;
	private TextView navigationText;
	private TextView twoDimensionText;
	private TextView clearText;
	private TextView cancelText;

	private View flowPopupView;
	PopupWindow popupWindow;
	private View reportPopupView;
	private View containerView;
	private View balanceAndTrafficSendView;
	private View fullView;
	private View dragView;
	private View fixedView;
	private View flowView;
	private View remainderView;
	/**
	 * Row labels, indexed in the same order as the groups array in onCreate; entries 0, 2, 10 and
	 * 11 also title the popups.
	 */
	private String[] trafficOptions ;
	/**
	 * Indexed by the stored lock-screen reminder value.
	 */
	String[] lockScreenOptions;
	/**
	 * Indexed by the stored lock-screen display setting.
	 */
	String[] lockSettingOptions;
	/**
	 * Indexed by the stored notification style.
	 */
	String[] notifyOptions;
	
	/**
	 * True when the traffic threshold is a percentage and false when it is a megabyte amount; the
	 * threshold popup sets it from the stored mode.
	 */
	boolean flowIsRatio = false;
	/**
	 * Per-option checked flags for the choice popup, cleared on each showOptionPopup; stored
	 * option values must fall in 0..6 or marking them throws ArrayIndexOutOfBoundsException.
	 */
	boolean[] selectedOptions = new boolean[7];
	LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.traffic_setting);
		// All four arrays are loaded before the loop below, which indexes them.
		trafficOptions =  getResources().getStringArray(R.array.trafficOption);
		lockScreenOptions = getResources().getStringArray(R.array.lockScreen);
		lockSettingOptions = getResources().getStringArray(R.array.lockSetting);
		notifyOptions = getResources().getStringArray(R.array.notifyOption);

		notifyGroup = (ViewGroup) findViewById(R.id.notify);
		flowRemindGroup = (ViewGroup) findViewById(R.id.flow_remind);
		popupWindowGroup = (ViewGroup) findViewById(R.id.popupwindow);
		flowGroup = (ViewGroup) findViewById(R.id.flow);
		fullGroup = (ViewGroup) findViewById(R.id.full);
		dragGroup = (ViewGroup) findViewById(R.id.drag);
		fixedGroup = (ViewGroup) findViewById(R.id.fixed);
		desktopShowGroup = (ViewGroup) findViewById(R.id.desktopShow);
		remainderGroup = (ViewGroup) findViewById(R.id.remainder);
		lockedScreenSettingGroup = (ViewGroup) findViewById(R.id.lockedScreanSetting);
		drainGroup = (ViewGroup) findViewById(R.id.drain);
		lockedScreenNotifyGroup = (ViewGroup) findViewById(R.id.lockedScreanNotify);
		copySettingGroup = (ViewGroup) findViewById(R.id.copySetting);

		fullView = findViewById(R.id.full_view);
		dragView = findViewById(R.id.drag_view);
		fixedView = findViewById(R.id.fixed_view);
		flowView = findViewById(R.id.flow_view);
		remainderView = findViewById(R.id.remainder_view);

		warningText = (TextView) findViewById(R.id.text1);
		warningText
				.setText("<温馨提示>  流量门限提醒是根据上次流量查询的结果，叠加新增的本机流量统计进行提醒的，具体请以实时查询到的流量数据为准！");

		// Order matters: index i picks the label trafficOptions[i] and the switch case below, so
		// this array, the string array and the cases must stay aligned.
		ViewGroup[] groups = new ViewGroup[] { notifyGroup, flowRemindGroup,
				flowGroup, remainderGroup, drainGroup, popupWindowGroup, fullGroup,
				dragGroup, fixedGroup, desktopShowGroup, lockedScreenSettingGroup,
				lockedScreenNotifyGroup, copySettingGroup };
		int length = groups.length;
		for (int i = 0; i < length; i++) {
			ViewGroup group = groups[i];
			group.setOnClickListener(this);
			TextView nameText = (TextView) group.findViewById(R.id.txtName);
			nameText.setText(trafficOptions[i]);
			// Rows 2, 3 and 6 to 9 (threshold, balance and the four floating-window options) sit
			// under a switch, so they get smaller, indented labels.
			if (i == 2 || i == 3 || (i >= 6 && i <= 9)) {
				nameText.setTextSize(15);
				nameText.setTextColor(getResources().getColor(R.color.main_background_color));
				nameText.setPadding(30, 0, 0, 0);
			}
			TextView dataText = (TextView) group.findViewById(R.id.txtData);
			switch (i) {
			case 0:
				// The stored notify style is used directly as an index into notifyOptions.
				dataText.setText(notifyOptions[UserSettings
						.getNotifyStyle(TrafficSettingActivity.this)]);
				break;
			case 1:
				((ImageView) group.findViewById(R.id.imgPointer))
						.setVisibility(View.GONE);
				// Switch rows hide the arrow and the value text and show a checkbox instead; cases
				// 4 to 9 and 12 repeat this pattern.
				dataText.setVisibility(View.GONE);
				CheckBox cbx_flow_remind = (CheckBox) group
						.findViewById(R.id.cbx);
				cbx_flow_remind.setVisibility(View.VISIBLE);
				// The initial state also sets the visibility of the threshold and balance rows, so
				// they appear only while reminders are on.
				if (UserSettings.getFlowRemind(TrafficSettingActivity.this) == 0) {
					cbx_flow_remind.setChecked(false);// 关闭状态
					updateFlowVisibility(false);
				} else {
					cbx_flow_remind.setChecked(true);
					updateFlowVisibility(true);
				}
				break;
			case 2:
				int[] flowSettings = UserSettings
						.getFlowSettings(TrafficSettingActivity.this);
				// flowSettings[0] selects the unit and flowSettings[1] holds the amount: {0, 500}
				// shows "500MB" and {1, 80} shows "80%".
				if (flowSettings[0] == 0) {
					dataText.setText(flowSettings[1] + "MB");
					flowIsRatio = false;
				} else {
					dataText.setText(flowSettings[1] + "%");
				}
				break;
			case 3:
				dataText.setText(UserSettings
						.getReminderValue(TrafficSettingActivity.this)
						+ "元");
				break;
			case 4:
				((ImageView) group.findViewById(R.id.imgPointer))
						.setVisibility(View.GONE);
				dataText.setVisibility(View.GONE);
				CheckBox cbx = (CheckBox) group.findViewById(R.id.cbx);
				cbx.setVisibility(View.VISIBLE);
				// The background-service row reads its state from ServiceSwitch rather than from
				// UserSettings.
				if (!ServiceSwitch.getInstance(getApplicationContext())
						.isEnabled()) {
					cbx.setChecked(false);// 关闭状态
				} else {
					cbx.setChecked(true);// 开启状态
				}
				break;
			case 5:
				((ImageView) group.findViewById(R.id.imgPointer))
						.setVisibility(View.GONE);
				dataText.setVisibility(View.GONE);
				CheckBox cbx_popupwindow = (CheckBox) group
						.findViewById(R.id.cbx);
				cbx_popupwindow.setVisibility(View.VISIBLE);

				// A popup style of 0 also hides the floating-window sub-rows.
				if (UserSettings.getPopupStyle(this) == 0) {
					cbx_popupwindow.setChecked(false); // 关闭状态
					updateFixedVisibility(false);
				} else {
					cbx_popupwindow.setChecked(true);
					updateFixedVisibility(true);
				}
				break;
			case 6:
				((ImageView) group.findViewById(R.id.imgPointer))
						.setVisibility(View.GONE);
				dataText.setVisibility(View.GONE);
				CheckBox cbx_full = (CheckBox) group
						.findViewById(R.id.cbx);
				cbx_full.setVisibility(View.VISIBLE);

				// Reads the full-screen flag straight from PropertyStore with a default of 1, so
				// the box shows checked until a 0 is stored.
				if (PropertyStore.getInt(this,
						"user_setting", "full", 1) == 0) {
					cbx_full.setChecked(false); // 关闭状态
				} else {
					cbx_full.setChecked(true);
				}
				break;
			case 7:
				((ImageView) group.findViewById(R.id.imgPointer))
						.setVisibility(View.GONE);
				dataText.setVisibility(View.GONE);
				CheckBox cbx_drag = (CheckBox) group
						.findViewById(R.id.cbx);
				cbx_drag.setVisibility(View.VISIBLE);

				if (UserSettings.getDrag(this) == 0) {
					cbx_drag.setChecked(false); // 关闭状态
				} else {
					cbx_drag.setChecked(true);
				}
				break;
			case 8:
				((ImageView) group.findViewById(R.id.imgPointer))
						.setVisibility(View.GONE);
				dataText.setVisibility(View.GONE);
				CheckBox cbx_fixed = (CheckBox) group
						.findViewById(R.id.cbx);
				cbx_fixed.setVisibility(View.VISIBLE);

				if (UserSettings.getFixed(this) == 0) {
					cbx_fixed.setChecked(false); // 关闭状态
				} else {
					cbx_fixed.setChecked(true);
				}
				break;
			case 9:
				((ImageView) group.findViewById(R.id.imgPointer))
						.setVisibility(View.GONE);
				dataText.setVisibility(View.GONE);
				CheckBox cbx_desktop_hide = (CheckBox) group
						.findViewById(R.id.cbx);
				cbx_desktop_hide.setVisibility(View.VISIBLE);

				if (UserSettings.getDesktopShow(this) == 0) {
					cbx_desktop_hide.setChecked(false); // 关闭状态
				} else {
					cbx_desktop_hide.setChecked(true);
				}
				break;
			case 10:
				dataText.setText(lockSettingOptions[UserSettings
						.getLockScreenTrafficSetting(TrafficSettingActivity.this)]);
				break;
			case 11:
				int lockSetting = UserSettings
						.getLockScreenTrafficSetting(TrafficSettingActivity.this);
				dataText.setText(lockScreenOptions[UserSettings
						.getLockScreenTrafficReminder(TrafficSettingActivity.this)]);
				// When the lock-screen display setting is 0, the reminder row is disabled, so a
				// tap does not reach onClick, and its value is greyed. Otherwise the value uses
				// the blue accent.
				if (lockSetting == 0) {
					lockedScreenNotifyGroup.setEnabled(false);
					dataText.setTextColor(Color.GRAY);
				} else {
					lockedScreenNotifyGroup.setEnabled(true);
					dataText.setTextColor(Color.rgb(0, 145, 230));
				}
				break;
			case 12:
				((ImageView) group.findViewById(R.id.imgPointer))
						.setVisibility(View.GONE);
				dataText.setVisibility(View.GONE);
				CheckBox cbx_copy_setting = (CheckBox) group
						.findViewById(R.id.cbx);
				cbx_copy_setting.setVisibility(View.VISIBLE);

				if (UserSettings.getCopySetting(this) == 0) {
					cbx_copy_setting.setChecked(false); // 关闭状态
				} else {
					cbx_copy_setting.setChecked(true);
				}
				break;
			default:
				break;
			}
		}

		navigationText = (TextView) findViewById(R.id.navigationshow);
		navigationText.setOnClickListener(this);
		twoDimensionText = (TextView) findViewById(R.id.twodimensioncodeshow);
		twoDimensionText.setOnClickListener(this);
		clearText = (TextView) findViewById(R.id.txt_clear);
		clearText.setOnClickListener(this);
		cancelText = (TextView) findViewById(R.id.txt_cancel);
		cancelText.setOnClickListener(this);

		// Inflated once and reused every time the threshold popup opens; upText, downText and
		// cancelButton only close the current popup.
		flowPopupView = inflater.inflate(R.layout.showflowpopup, null);
		balanceAndTrafficSendView = flowPopupView
				.findViewById(R.id.balanceAndTrafficsend);
		containerView = flowPopupView.findViewById(R.id.container);
		upText = (TextView) flowPopupView.findViewById(R.id.up);
		downText = (TextView) flowPopupView.findViewById(R.id.down);
		cancelButton = (Button) flowPopupView.findViewById(R.id.cancel);
		popupContentText = (TextView) flowPopupView.findViewById(R.id.txt);

		bindClickListener(cancelButton);
		bindClickListener(upText);
		bindClickListener(downText);

		Context context = getApplicationContext();
		// Visit counter: reads the stored count (0 if absent) and writes it back plus one, so 4
		// becomes 5.
		int count = PropertyStore.getInt(context, "property_name",
				"trafficsetting_enter_count", 0); // 当前访问次数
		PropertyStore.putInt(context, "property_name",
				"trafficsetting_enter_count",
				count + 1); // 访问次数加1

	}

	@Override
	public void onResume() {
		super.onResume();
		// This page start pairs with the page end in onPause under the same page name, so
		// analytics attribute the time to this screen.
		MobclickAgent.onPageStart("TrafficSettingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficSettingActivity");
		MobclickAgent.onPause(this);
	}

	private void bindClickListener(View v) {
		// popupWindow is read when the click happens, not when the listener is bound, so the
		// listener closes whichever popup was created last.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	private void showOptionPopup(View view, int position) {
		// Clears the flags from the previous popup before the current choice is marked.
		for (int i = 0; i < selectedOptions.length; i++) {
			selectedOptions[i] = false;
		}
		// 展示PopupWindow
		reportPopupView = inflater.inflate(
				R.layout.flowreportpopwindow_listview, null);
		// A fresh view is inflated on each call, and initPopup replaces popupWindow with a new
		// window around it.
		initPopup(reportPopupView);
		// Anchored at the row's grandparent and centred; with MATCH_PARENT on both axes it covers
		// the screen.
		popupWindow.showAtLocation(
				(View) view.getParent().getParent(), Gravity.CENTER, 0, 0);

		TextView appNameText = (TextView) reportPopupView
				.findViewById(R.id.appName);
		// Position codes: 0 is the lock-screen display setting, 1 the lock-screen reminder, 2 the
		// notification style. The stored value marks its slot, so a notify style of 1 sets
		// selectedOptions[1].
		if (position == 0) { // lockscreen setting.
			selectedOptions[UserSettings
					.getLockScreenTrafficSetting(TrafficSettingActivity.this)] = true;
			appNameText.setText(trafficOptions[10]);
		} else if (position == 1) { // lockscreen remind
			selectedOptions[UserSettings
					.getLockScreenTrafficReminder(TrafficSettingActivity.this)] = true;
			appNameText.setText(trafficOptions[11]);
		} else if (position == 2) { // notify
			selectedOptions[UserSettings
					.getNotifyStyle(TrafficSettingActivity.this)] = true;
			appNameText.setText(trafficOptions[0]);
		}
		// 获取列表
		ListView listView = (ListView) reportPopupView
				.findViewById(R.id.listview);
		TextView up = (TextView) reportPopupView.findViewById(R.id.up);
		TextView down = (TextView) reportPopupView.findViewById(R.id.down);
		bindClickListener(up);
		bindClickListener(down);
		// 绑定适配器
		listView.setAdapter(new OptionAdapter(this, position));
		listView.setOnItemClickListener(new OptionItemClickListener(this, view,
				position));
	}

	
	
	@Override
	public void onClick(View v) {
		// All four floating-window checkboxes are looked up on every click, though only their own
		// branches use them.
		CheckBox desktopHideCheckBox;
		desktopHideCheckBox = (CheckBox) desktopShowGroup
				.findViewById(R.id.cbx);
		CheckBox fullCheckBox;
		fullCheckBox = (CheckBox) fullGroup
				.findViewById(R.id.cbx);
		CheckBox dragCheckBox;
		dragCheckBox = (CheckBox) dragGroup
				.findViewById(R.id.cbx);
		CheckBox fixedCheckBox;
		fixedCheckBox = (CheckBox) fixedGroup
				.findViewById(R.id.cbx);
		// The row itself is the click target, so each checkbox branch flips the box in code before
		// saving the new value.
		if (v.getId() == R.id.notify) {
			showOptionPopup(v, 2);
		} else if (v.getId() == R.id.flow_remind) { // 流量提醒
			CheckBox cbx_flow_remind = (CheckBox) v
					.findViewById(R.id.cbx);
			cbx_flow_remind.setChecked(!cbx_flow_remind.isChecked());

			if (cbx_flow_remind.isChecked()) { // 开启状态
				UserSettings.setFlowRemind(TrafficSettingActivity.this
						.getApplicationContext(), 1);
				updateFlowVisibility(true);
			} else { // 关闭状态
				UserSettings.setFlowRemind(TrafficSettingActivity.this
						.getApplicationContext(), 0);
				updateFlowVisibility(false);
			}
		} else if (v.getId() == R.id.popupwindow) {
			CheckBox cbx_showpopup = (CheckBox) v
					.findViewById(R.id.cbx);
			cbx_showpopup.setChecked(!cbx_showpopup.isChecked());

			if (cbx_showpopup.isChecked()) { // 开启状态
				// Enabling stores the style and then shows the floating window; disabling removes
				// it. Both branches update the sub-row visibility to match.
				UserSettings.setPopupStyle(TrafficSettingActivity.this
						.getApplicationContext(), 1);
				FloatWindow.show(getApplicationContext());
				updateFixedVisibility(true);
			} else { // 关闭状态
				UserSettings.setPopupStyle(
						TrafficSettingActivity.this.getApplicationContext(),
						0);
				FloatWindow.remove(getApplicationContext());
				updateFixedVisibility(false);
			}

		} else if (v.getId() == R.id.full) {
			// The four floating-window sub-options change only while the popup style is 1;
			// otherwise the tap is ignored and nothing is saved.
			if(UserSettings.getPopupStyle(getApplicationContext()) == 1) {
				fullCheckBox.setChecked(!fullCheckBox.isChecked());
				if (fullCheckBox.isChecked()) {
					UserSettings.setFullScreen(getApplicationContext(), 1);
				} else {
					UserSettings.setFullScreen(TrafficSettingActivity.this.getApplicationContext(), 0);
				}
			}
		} else if (v.getId() == R.id.drag) {
			if(UserSettings.getPopupStyle(getApplicationContext()) == 1) {
				dragCheckBox.setChecked(!dragCheckBox.isChecked());
				if(dragCheckBox.isChecked()) {
					UserSettings.setDrag(getApplicationContext(), 1);
				} else {
					UserSettings.setDrag(getApplicationContext(), 0);
				}
			}
		} else if (v.getId() == R.id.fixed) {
				if(UserSettings.getPopupStyle(getApplicationContext()) == 1) {
				fixedCheckBox.setChecked(!fixedCheckBox.isChecked());
				if(fixedCheckBox.isChecked()) {
					UserSettings.setFixed(getApplicationContext(), 1);
				} else {
					UserSettings.setFixed(getApplicationContext(), 0);
				}
			}
		} else if (v.getId() == R.id.desktopShow) {
			if(UserSettings.getPopupStyle(getApplicationContext()) == 1) {
				desktopHideCheckBox.setChecked(!desktopHideCheckBox.isChecked());
				if(desktopHideCheckBox.isChecked()) {
					UserSettings.setDesktopShow(getApplicationContext(), 1);
				} else {
					// Turning desktop display off stores 0 and then shows the floating window
					// again.
					UserSettings.setDesktopShow(getApplicationContext(), 0);
					if(UserSettings.getPopupStyle(getApplicationContext()) == 1) {
						FloatWindow.show(getApplicationContext());
					}
				}
			}
		} else if (v.getId() == R.id.flow) { // 流量门限提醒
			// Opens only while traffic reminders are on. Because flowPopupView is shared, the
			// container is shown and the balance/send area is hidden each time.
			if (UserSettings.getFlowRemind(TrafficSettingActivity.this) == 1) { // 开启
				containerView.setVisibility(View.VISIBLE);
				balanceAndTrafficSendView.setVisibility(View.GONE);
				initPopup(flowPopupView);
				popupContentText.setText(trafficOptions[2]);
				// 展示PopupWindow
				popupWindow.showAtLocation((View) v.getParent()
						.getParent(), Gravity.CENTER, 0, 0);

				ViewGroup container = (ViewGroup) flowPopupView
						.findViewById(R.id.container);
				ViewGroup numberView = (ViewGroup) container.findViewById(R.id.number);
				RadioButton numberRadio = (RadioButton) numberView
						.findViewById(R.id.button);
				EditText numberText = (EditText) numberView
						.findViewById(R.id.txtData);
				ViewGroup ratioView = (ViewGroup) container.findViewById(R.id.ratio);
				EditText ratioText = (EditText) ratioView
						.findViewById(R.id.txtData);
				RadioButton ratioRadio = (RadioButton) ratioView
						.findViewById(R.id.button);

				// Moves the caret to the end of any existing text in both fields.
				numberText.setSelection(numberText.getText().toString()
						.length());
				ratioText.setSelection(ratioText.getText().toString().length());

				numberText.setOnFocusChangeListener(new NumberFocusListener(
						TrafficSettingActivity.this, numberRadio, ratioRadio));
				ratioText.setOnFocusChangeListener(new RatioFocusListener(
						TrafficSettingActivity.this, numberRadio, ratioRadio));

				int[] flowSettings = UserSettings
						.getFlowSettings(TrafficSettingActivity.this);
				// The stored mode decides which field gets the stored value and the focus, and
				// sets flowIsRatio to match. The focus listeners are attached first, so
				// requestFocus can trigger them.
				if (flowSettings[0] == 0) {
					numberText.setText("" + flowSettings[1]);
					flowIsRatio = false;
					numberText.requestFocus();
				} else {
					ratioText.setText("" + flowSettings[1]);
					ratioText.requestFocus();
					flowIsRatio = true;
				}

				// New radio and save listeners are attached each time the popup opens and replace
				// the previous ones on the shared view.
				numberRadio
						.setOnClickListener(new NumberSelectListener(
								TrafficSettingActivity.this, numberText));
				ratioRadio.setOnClickListener(new RatioSelectListener(
						TrafficSettingActivity.this, ratioText));

				Button saveButton = (Button) flowPopupView
						.findViewById(R.id.save);
				// The save listener gets the clicked row and both input fields.
				saveButton.setOnClickListener(new SaveClickListener(
						TrafficSettingActivity.this, v, numberText, ratioText));
			}
		} else if (v.getId() == R.id.remainder) { // 余额提醒

			if (UserSettings.getFlowRemind(TrafficSettingActivity.this) == 1) { // 开启
				// The balance reminder dialog also opens only while traffic reminders are on;
				// ReminderCallback receives the row and the dialog.
				SettingDialog dialog = new SettingDialog(this, SettingDialog.Mode.SETTING);
				dialog.setup("余额不足提醒充值", "", "取消", "保存");
				dialog.callback = new ReminderCallback(this, v, dialog);
			}
		
		} else if (v.getId() == R.id.drain) {
			CheckBox cbx_background = (CheckBox) v
					.findViewById(R.id.cbx);
			cbx_background.setChecked(!cbx_background.isChecked());

			if (cbx_background.isChecked()) { // 开启状态
				// The background-service state lives in ServiceSwitch and is written there
				// directly.
				ServiceSwitch.getInstance(TrafficSettingActivity.this.getApplicationContext()).setEnabled(true);
			} else { // 关闭状态
				ServiceSwitch.getInstance(TrafficSettingActivity.this.getApplicationContext()).setEnabled(false);
			}
		} else if(v.getId() == R.id.lockedScreanSetting) {
			showOptionPopup(v, 0);
		} else if (v.getId() == R.id.lockedScreanNotify) {
			showOptionPopup(v, 1);
		} else if (v.getId() == R.id.navigationshow) {
			// Each shortcut row asks the launcher for a home-screen shortcut that fires the given
			// action.
			addShortcut(R.drawable.app_net,
					"com.sydarix.androidbutler.browser", "上网导航");
		} else if (v.getId() == R.id.twodimensioncodeshow) {
			addShortcut(R.drawable.app_qrcode,
					"com.sydarix.androidbutler.qrcode", "二维码扫描");
		} else if (v.getId() == R.id.txt_clear) {
			// Account switching and full exit both ask for confirmation; the listener classes
			// carry out the action.
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setup("您确定要切换帐户吗？", "切换帐户", "取消",
					"确定");
			dialog.setListener(new SwitchAccountListener(this));
		} else if (v.getId() == R.id.txt_cancel) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setup("完全退出客户端将不会再收到流量提醒服务，确认吗？",
					"确认退出客户端", "取消", "确定");
			dialog.setListener(new ExitListener(this));
		} else if(v.getId() == R.id.copySetting) {
			CheckBox cbx_copy_setting = (CheckBox) v
					.findViewById(R.id.cbx);
			cbx_copy_setting.setChecked(!cbx_copy_setting.isChecked());

			if (cbx_copy_setting.isChecked()) { // 开启状态
				UserSettings.setCopySetting(TrafficSettingActivity.this
						.getApplicationContext(), 1);
				// Enabling also stores isOpenUrl as false; disabling leaves that flag unchanged.
				PropertyStore.putBoolean(getApplicationContext(), "isOpenUrl", "isOpenUrl", false);
			} else { // 关闭状态
				UserSettings.setCopySetting(TrafficSettingActivity.this
						.getApplicationContext(), 0);
			}
		}
	}

	private void initPopup(View view) {

		// Focusable, so the EditText fields in the threshold popup can take keyboard input; it
		// fills the screen on both axes.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable is what lets a PopupWindow close on back press or an outside touch
		// on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Resizes the popup when the soft keyboard appears, so the input fields stay visible.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Resets the save label on the shared threshold view on every call, even when a choice
		// popup view was passed in.
		Button saveButton = (Button) flowPopupView.findViewById(R.id.save);
		saveButton.setText("保存");
	}

	private void addShortcut(int iconId, String action, String shortcutName) {
		// Asks the launcher through a broadcast to install a shortcut; launchers that do not
		// handle this action simply ignore it.
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		// A duplicate value of false asks the launcher not to add a second shortcut with the same
		// name.
		shortcutIntent.putExtra("duplicate", false);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(this, iconId));

		// The shortcut launches an intent that carries only the given action, so some component
		// must handle that action.
		Intent intent = new Intent();
		intent.setAction(action);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		sendBroadcast(shortcutIntent);
	}

	public final void dismissPopup() {
		// The null check covers calls made before any popup has been created.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private void updateFixedVisibility(boolean isShowPopup) {
		// The full-screen row is hidden in both cases, while fullView and the other views still
		// follow the flag.
		fullGroup.setVisibility(View.GONE);
		dragGroup.setVisibility(isShowPopup ? View.VISIBLE : View.GONE);
		desktopShowGroup.setVisibility(isShowPopup ? View.VISIBLE : View.GONE);
		fixedGroup.setVisibility(isShowPopup ? View.VISIBLE : View.GONE);
		fullView.setVisibility(isShowPopup ? View.VISIBLE : View.GONE);
		dragView.setVisibility(isShowPopup ? View.VISIBLE : View.GONE);
		fixedView.setVisibility(isShowPopup ? View.VISIBLE : View.GONE);
	}

	private void updateFlowVisibility(boolean isShow) {
		// Shows or hides the threshold and balance rows and their companion views together with
		// the traffic reminder switch.
		flowGroup.setVisibility(isShow ? View.VISIBLE : View.GONE);
		remainderGroup.setVisibility(isShow ? View.VISIBLE : View.GONE);
		flowView.setVisibility(isShow ? View.VISIBLE : View.GONE);
		remainderView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

}
