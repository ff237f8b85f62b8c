/*
 * Records whether the meeting room was left normally. It writes the flag to the cached LoginParam
 * and also reads, changes and writes back the stored one, so both agree.
 */
package com.drabefen.fastmeetingcloud.util;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

public class WriteLoginParamUtils {

    public static void setNormalExitToCacheAndLocal(boolean exitNormal) {
        ConfDataContainer.getInstance().getLoginInfoFromCache().exitNormalOnMeetingRoom = exitNormal;
        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();
        loginParam.exitNormalOnMeetingRoom = exitNormal;
        ConfConfig.getInstance().writeLoginParam(loginParam);
    }
}
