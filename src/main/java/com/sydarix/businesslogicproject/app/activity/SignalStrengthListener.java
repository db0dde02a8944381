package com.sydarix.businesslogicproject.app.activity;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Keeps the mobile signal's strength in dBm for the speed rating.
 */
final class SignalStrengthListener extends PhoneStateListener {
	final NetAkey activity;

	SignalStrengthListener(NetAkey activity) {
		this.activity = activity;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		// GSM reports 0..31 (99 unknown); dBm = 2 * asu - 113
		int asu = signalStrength.getGsmSignalStrength();
		if (asu != 99) {
			activity.signalStrength = 2 * asu - 113;
		}
	}
}
