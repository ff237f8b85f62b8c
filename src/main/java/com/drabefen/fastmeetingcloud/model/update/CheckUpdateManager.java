/*
 * Asks the update server whether a newer build exists and reports the outcome on the main thread.
 * checkUpdate clears the shared volatile canceled flag, fetches and parses the JSON on a new
 * thread, then posts one callback to the main looper. cancelCheckUpdate only sets the flag. The
 * flag is read when the callback is delivered, so a cancel that lands before the posted task runs
 * wins over any result.
 */
package com.drabefen.fastmeetingcloud.model.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class CheckUpdateManager {
    private static volatile boolean canceled;

    public interface CheckUpdateCallBack {
        void checkSuccess(UpdateResponse response);

        void checkFail(CheckUpdateState state);

        void checkCanceled();
    }

    public enum CheckUpdateState {
        NO_NEW_VERSION, REQUEST_FAILED
    }

    public static void checkUpdate(final CheckUpdateCallBack callBack) {
        canceled = false;
        final Context context = HstApplication.getContext();
        new Thread(() -> {
            UpdateResponse response = new UpdateResponse();
            CheckUpdateState state = CheckUpdateState.REQUEST_FAILED;
            try (Scanner in = new Scanner(new URL(context.getString(R.string.update_url)).openStream(), "UTF-8")) {
                // The \A delimiter makes the Scanner return the whole body as one token; an empty
                // body throws and ends as REQUEST_FAILED.
                JSONObject json = new JSONObject(in.useDelimiter("\\A").next());
                response.versionCode = json.getInt("versionCode");
                response.versionName = json.getString("versionName");
                response.description = json.getString("description");
                response.downloadUrl = json.getString("downloadUrl");
                // null marks success: a remote versionCode of 2 against an installed 1 succeeds,
                // while 1 against 1 gives NO_NEW_VERSION.
                state = response.versionCode > context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode ? null : CheckUpdateState.NO_NEW_VERSION;
            } catch (Exception e) {
                // Any failure, such as an HTTP error status, bad JSON or a missing key, leaves
                // state at REQUEST_FAILED.
                Logger.error("CheckUpdateManager", e);
            }
            // A final copy for the lambda, since state is reassigned above.
            final CheckUpdateState failState = state;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (canceled) {
                    callBack.checkCanceled();
                } else if (failState != null) {
                    callBack.checkFail(failState);
                } else {
                    callBack.checkSuccess(response);
                }
            });
        }).start();
    }

    public static void cancelCheckUpdate() {
        canceled = true;
    }
}
