package com.sydarix.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-app network blocking with iptables (needs root). Rules by number: 0 Wi-Fi at all times,
 * 1 mobile data at all times, 2 Wi-Fi while the screen is off, 3 mobile data while the screen is
 * off. Each rule's state per uid is kept in preferences file "firewall"; the at-all-times rules
 * are applied with su as soon as they change.
 */
public final class FirewallUtils {
	private static final String FILE = "firewall";
	private static final String[] WIFI = {"wlan+"};
	private static final String[] MOBILE = {"rmnet+", "ppp+", "ccmni+", "pdp+"};
	private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

	private FirewallUtils() {
	}

	public static boolean isRooted() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/** Stores rule {@code rule} for the uid; an at-all-times rule ({@code normal}) is applied at once. */
	public static void setFirewallRule(Context context, String uid, int rule, boolean block, boolean normal) {
		PropertyStore.putBoolean(context, FILE, rule + "_" + uid, block);
		if (normal && isRooted()) {
			List<String> commands = new ArrayList<String>();
			for (String face : rule == 0 ? WIFI : MOBILE) {
				String spec = " OUTPUT -o " + face + " -m owner --uid-owner " + uid + " -j REJECT";
				commands.add("iptables -D" + spec);
				if (block) {
					commands.add("iptables -I" + spec);
				}
			}
			AppUtils.execute(new SuCommandTask(commands));
		}
	}

	private static boolean isBlocked(Context context, int rule, String uid) {
		return PropertyStore.getBoolean(context, FILE, rule + "_" + uid, false);
	}

	public static boolean getWifiRule(Context context, String uid) {
		return isBlocked(context, 0, uid);
	}

	public static boolean getGprsRule(Context context, String uid) {
		return isBlocked(context, 1, uid);
	}

	public static boolean getWifiFlag(Context context, String uid) {
		return isBlocked(context, 2, uid);
	}

	public static boolean getGprsFlag(Context context, String uid) {
		return isBlocked(context, 3, uid);
	}
}
