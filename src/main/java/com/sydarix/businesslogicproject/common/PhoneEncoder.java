package com.sydarix.businesslogicproject.common;

import java.util.Locale;

/**
 * Turns a phone number into the referral code that others enter to name their inviter.
 */
public final class PhoneEncoder {
    private PhoneEncoder() {
    }

    /** The number in base 36, upper case: 13800138000 gives "6C88UMO". */
    public static String encode(String tel) {
        return Long.toString(Long.parseLong(tel.trim()), 36).toUpperCase(Locale.US);
    }
}
