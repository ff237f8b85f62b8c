// Stand-in for the maker's library (README).
package com.drabefen.manager.model;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

public class ConfigChannelModel {
    private static final ConfigChannelModel INSTANCE = new ConfigChannelModel();

    public static ConfigChannelModel getInstance() {
        return INSTANCE;
    }

    public void clear() {
        HstApplication.getContext().getSharedPreferences("config_channel", 0).edit().clear().apply();
    }
}
