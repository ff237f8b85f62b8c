/*
 * Tracks which server the app logs in to and persists the choice in default shared preferences. A
 * boolean kept in memory and mirrored under server_user_set_server says whether the server is
 * user-set (true) or the built-in FM one (false). The address is stored as host:port both in the
 * cached LoginParam and under server_address_and_port. getInstance builds the single instance
 * lazily and reloads both values from preferences, so HstApplication must be created before first
 * use.
 */
package com.drabefen.fastmeetingcloud.model.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

public class ServerManager {
    private static ServerManager instance;
    private boolean isUserSetServer;

    public static ServerManager getInstance() {
        if (instance == null) {
            instance = new ServerManager();
            instance.resetServerByLastConfig();
        }
        return instance;
    }

    static SharedPreferences local() {
        return PreferenceManager.getDefaultSharedPreferences(HstApplication.getContext());
    }

    public boolean isCurFMServer() {
        return !isUserSetServer;
    }

    public void setIsUserSetServer(boolean isUserSetServer) {
        this.isUserSetServer = isUserSetServer;
        local().edit().putBoolean("server_user_set_server", isUserSetServer).apply();
    }

    public void saveServerToGlobalAndLocal(String address, String port) {
        String server = address + ":" + port;
        ConfDataContainer.getInstance().getLoginInfoFromCache().lastServerAddr = server;
        local().edit().putString("server_address_and_port", server).apply();
    }

    public void resetServerByLastConfig() {
        isUserSetServer = local().getBoolean("server_user_set_server", false);
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // If nothing was saved, the cached address is kept as the default.
        loginParam.lastServerAddr = local().getString("server_address_and_port", loginParam.lastServerAddr);
    }

    public boolean isUserDefaultServerSetting() {
        // A separate flag with no in-memory copy; it reads false until it is set.
        return local().getBoolean("server_auto_server_setting", false);
    }

    public void setIsUserDefaultSetServer(boolean isUserDefaultServerSetting) {
        local().edit().putBoolean("server_auto_server_setting", isUserDefaultServerSetting).apply();
    }

    public void setCurDefaultFmServer() {
        setIsUserSetServer(false);
    }
}
