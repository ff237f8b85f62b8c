// Stand-in for the maker's library (README).
package com.drabefen.nativeapi.adaptor;

public class LoginParam {
    public String lastServerAddr;
    public boolean setServerAddr;
    public boolean exitNormalOnMeetingRoom = true;
    public int userLoginType;
}
