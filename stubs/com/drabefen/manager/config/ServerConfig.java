// Stand-in for the maker's library (README).
package com.drabefen.manager.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class ServerConfig {

    public static void addPublicCloudServer(Context context, String address) {
        SharedPreferences preferences = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
        Set<String> servers = new HashSet<>(preferences.getStringSet("public_cloud_servers", new HashSet<>()));
        servers.add(address);
        preferences.edit().putStringSet("public_cloud_servers", servers).apply();
    }
}
