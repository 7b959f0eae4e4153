/*
 * A single eager instance answers the IM login state by asking TUILogin. clear() hands a null
 * token to PushRegisterManager.
 */
package com.dorlevik.mobilefieldwork.utils;

import com.tencent.qcloud.tuicore.TUILogin;

import unnamed.PushRegisterManager;

/**
 * The IM side of the signed-in account: whether the IM service is signed in; clear() forgets the
 * push token handed to it.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isImLogin() {
        return TUILogin.isUserLogined();
    }

    public void clear() {
        PushRegisterManager.getInstance().setToken(null);
    }
}
