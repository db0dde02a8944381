/*
 * Logs in by sending the account and an IMSI through ApiClient.sendLoginRequest. On success it
 * stores the session key and user phone in ApiClient's static fields, saves an encoded spread code
 * to preferences, and returns the UserInfo parsed from response element 2 with Gson.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.businesslogicproject.common.ErrorChecker;
import com.sydarix.businesslogicproject.common.PhoneEncoder;
import com.sydarix.businesslogicproject.bean.UserInfo;

import java.net.SocketException;
import java.net.SocketTimeoutException;

public final class LoginService extends AccountService {
    protected LoginService(Context context) {
        super(context);
    }

    @Override
    public final UserInfo login(String account) throws SocketTimeoutException, SocketException, Exception {
        // Stays null when the code is 10 or more and handleError returns false, so callers can
        // receive null without an exception.
        UserInfo userInfo = null;

        ApiClient apiClient = new ApiClient();
        // Sends the IMSI of the card chosen on the welcome screen (else the device's) with the account.
        String imsi = PropertyStore.getString(this.context, "property_name", "imsi_store_key", "");
        String[] response = apiClient.sendLoginRequest(this.context, "toImsi", TextUtils.isEmpty(imsi) ? AppUtils.getImsi(this.context) : imsi, account, "login");
        // Element 1 must be numeric; otherwise Integer.parseInt throws NumberFormatException.
        int responseCode = Integer.parseInt(response[1]);
        // codes below 10 mean success
        if (responseCode < 10) {
            // Response element 0 is kept in a static field, so it is shared by every ApiClient in
            // the process.
            ApiClient.sessionKey = response[0];
            userInfo = new Gson().fromJson(response[2], UserInfo.class);
            if (!TextUtils.isEmpty(userInfo.getUserTel())) {
                // ServerProblemRepository reads this static value when building its problem-list
                // request.
                ApiClient.userTel = userInfo.getUserTel();
                // Runs only for a non-empty phone. The encoded form is stored under "spread_code"
                // in the "property_name" store.
                String spreadCode = PhoneEncoder.encode(userInfo.getUserTel());
                PropertyStore.putString(this.context, "property_name", "spread_code", spreadCode);
            }

        } else if (ErrorChecker.handleError(response[1])) {
            throw new Exception();
        }

        return userInfo;
    }
}
