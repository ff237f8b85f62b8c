// Stand-in for the maker's library (README).
package com.drabefen.manager.model;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class EntranceConfigModel {
    private static final EntranceConfigModel INSTANCE = new EntranceConfigModel();

    public interface EntranceConfigCallBack {
        void onResult(boolean isSuccess, String server);
    }

    public static EntranceConfigModel getInstance() {
        return INSTANCE;
    }

    public void requestEntranceConfig(final EntranceConfigCallBack callBack) {
        new Thread(() -> {
            String server;
            String url = System.getProperty("entrance.config.url", "http://127.0.0.1:8089/entrance.json");
            try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
                server = new JSONObject(in.useDelimiter("\\A").next()).getString("server");
            } catch (Exception e) {
                server = null;
            }
            callBack.onResult(server != null, server);
        }).start();
    }
}
