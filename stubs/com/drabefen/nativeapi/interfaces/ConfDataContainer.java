// Stand-in for the maker's library (README).
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.LoginParam;

public class ConfDataContainer {
    private static ConfDataContainer instance;
    private LoginParam loginInfo;

    public static ConfDataContainer getInstance() {
        if (instance == null) {
            instance = new ConfDataContainer();
        }
        return instance;
    }

    public LoginParam getLoginInfoFromCache() {
        if (loginInfo == null) {
            loginInfo = ConfConfig.getInstance().readLoginParam();
        }
        return loginInfo;
    }
}
