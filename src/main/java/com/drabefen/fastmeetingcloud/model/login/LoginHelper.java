/*
 * Keeps the last room number and nickname separately for each server kind. Keys get the prefix fm_
 * while the built-in server is current and user_ otherwise, for example user_room_num.
 */
package com.drabefen.fastmeetingcloud.model.login;

public class LoginHelper {

    private static String kind() {
        return ServerManager.getInstance().isCurFMServer() ? "fm_" : "user_";
    }

    public static String[] getRoomNumAndNickname() {
        // Missing values read as empty strings.
        return new String[]{ServerManager.local().getString(kind() + "room_num", ""),
                ServerManager.local().getString(kind() + "nickname", "")};
    }

    public static void saveRoomNumAndNickname(String roomNum, String nickname) {
        ServerManager.local().edit().putString(kind() + "room_num", roomNum)
                .putString(kind() + "nickname", nickname).apply();
    }
}
