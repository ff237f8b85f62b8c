/*
 * Hands an entrance-config result to a Handler. onResult puts isSuccess and server into the
 * message's data Bundle under those same keys and sends it with the given what code. The handler's
 * thread then processes the result, whichever thread called onResult.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drabefen.manager.model.EntranceConfigModel;

public class ConfigCenterCallBack implements EntranceConfigModel.EntranceConfigCallBack {
    private final Handler handler;
    private final int what;

    public ConfigCenterCallBack(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onResult(boolean isSuccess, String server) {
        Message msg = handler.obtainMessage(what);
        Bundle data = msg.getData();
        data.putBoolean("isSuccess", isSuccess);
        data.putString("server", server);
        handler.sendMessage(msg);
    }
}
