package com.drabefen.fastmeetingcloud.model.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

public class LoginHelper {

    private static SharedPreferences local() {
        return PreferenceManager.getDefaultSharedPreferences(HstApplication.getContext());
    }

    private static String kind() {
        return ServerManager.getInstance().isCurFMServer() ? "fm_" : "user_";
    }

    public static String[] getRoomNumAndNickname() {
        return new String[]{local().getString(kind() + "room_num", ""), local().getString(kind() + "nickname", "")};
    }

    public static void saveRoomNumAndNickname(String roomNum, String nickname) {
        local().edit().putString(kind() + "room_num", roomNum).putString(kind() + "nickname", nickname).apply();
    }
}
