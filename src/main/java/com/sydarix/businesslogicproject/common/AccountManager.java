package com.sydarix.businesslogicproject.common;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.R;

/**
 * The logged-in account: the phone number that login stored, else the one of the session.
 */
public final class AccountManager {
    private final Context context;

    private AccountManager(Context context) {
        this.context = context;
    }

    public static AccountManager getInstance(Context context) {
        return new AccountManager(context);
    }

    public String getPhoneNumber() {
        String phone = context.getSharedPreferences(context.getString(R.string.netmonitor), Context.MODE_PRIVATE)
                .getString("phoneNum", "");
        return TextUtils.isEmpty(phone) ? ApiClient.userTel : phone;
    }
}
