// Stand-in for the maker's library (README).
package com.drabefen.nativeapi.interfaces;

import android.content.SharedPreferences;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.nativeapi.adaptor.LoginParam;

public class ConfConfig {
    private static final ConfConfig INSTANCE = new ConfConfig();

    public static ConfConfig getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return HstApplication.getContext().getSharedPreferences("login_param", 0);
    }

    public LoginParam readLoginParam() {
        LoginParam param = new LoginParam();
        param.setServerAddr = preferences().getBoolean("setServerAddr", false);
        param.exitNormalOnMeetingRoom = preferences().getBoolean("exitNormalOnMeetingRoom", true);
        param.userLoginType = preferences().getInt("userLoginType", 0);
        return param;
    }

    public void writeLoginParam(LoginParam param) {
        preferences().edit().putBoolean("setServerAddr", param.setServerAddr)
                .putBoolean("exitNormalOnMeetingRoom", param.exitNormalOnMeetingRoom)
                .putInt("userLoginType", param.userLoginType).apply();
    }
}
