package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.UserInfo;

import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Login behind one shared instance.
 */
public abstract class AccountService {
    private static AccountService instance;
    protected Context context;

    protected AccountService(Context context) {
        this.context = context;
    }

    /**
     * The first call creates a LoginService; later calls return it and ignore their context.
     */
    public static AccountService getInstance(Context context) {
        if (instance == null) {
            instance = new LoginService(context);
        }
        return instance;
    }

    public abstract UserInfo login(String account) throws SocketTimeoutException, SocketException, Exception;
}
