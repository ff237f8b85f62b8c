/*
 * Process-wide singleton whose freshFeatureVersion removes config_feature_version from default
 * preferences, so later reads find it missing; HstApplication must already have its context.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import android.preference.PreferenceManager;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

public class ConfigModel {
    private static final ConfigModel INSTANCE = new ConfigModel();

    public static ConfigModel getInstance() {
        return INSTANCE;
    }

    public void freshFeatureVersion() {
        PreferenceManager.getDefaultSharedPreferences(HstApplication.getContext()).edit()
                .remove("config_feature_version").apply();
    }
}
