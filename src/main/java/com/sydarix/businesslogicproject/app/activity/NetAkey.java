/*
 * Network check screen: the test button's NetTestController sets running and starts a ping-based
 * speed task and a checking thread. Those report back through showStatus, showToast and
 * onNetCheckDone, and onNetCheckDone posts a reset of the button to the UI handler. While the
 * screen exists, a PhoneStateListener keeps signalStrength current; onDestroy unregisters that
 * listener and clears running.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.util.PropertyStore;

/**
 * 一键检测: measures the network's latency with ping and tells why it may not work.
 */
public class NetAkey extends Activity {
	boolean running;
	/**
	 * The check's timeout in milliseconds, which is 15 seconds.
	 */
	long timeoutMs = 15000;
	/**
	 * The handler is created during construction on the UI thread, so runnables posted to it from
	 * background threads run on the UI thread.
	 */
	Handler handler = new Handler();
	WifiManager wifiManager;
	ConnectivityManager connectivityManager;
	/**
	 * Holds the latest reading from SignalStrengthListener; it stays at -113 until the first
	 * callback arrives.
	 */
	int signalStrength = -113;
	AnimationDrawable animation;
	ImageView refreshIcon;
	Button testButton;
	private TextView statusText;
	private TelephonyManager telephonyManager;
	private SignalStrengthListener signalListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_akey);
		// Counts how many times this screen is opened, in the same property store the navigation
		// screen uses.
		PropertyStore.put(this, "property_name", "network_check_count",
				PropertyStore.get(this, "property_name", "network_check_count", 0) + 1);
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		signalListener = new SignalStrengthListener(this);
		// Registered here and unregistered in onDestroy; without the LISTEN_NONE call, the
		// telephony service would keep calling the listener after the screen is gone.
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		refreshIcon = (ImageView) findViewById(R.id.refresh_icon);
		statusText = (TextView) findViewById(R.id.status);
		testButton = (Button) findViewById(R.id.test_button);
		testButton.setOnClickListener(new NetTestController(this));
	}

	@Override
	protected void onDestroy() {
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		running = false;
		super.onDestroy();
	}

	/**
	 * Returns true only when the active network is mobile data; no active network, or Wi-Fi, gives
	 * false.
	 */
	boolean isMobileNetwork() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	void showStatus(String text) {
		statusText.setText(text);
	}

	void onNetCheckDone() {
		// Posting through the UI-thread handler lets a caller on a background thread reset the
		// button, since views may only be changed on the UI thread.
		handler.post(new ResetRefreshButtonRunnable(this));
	}

	static void setRunning(NetAkey activity, boolean running) {
		activity.running = running;
	}
}
