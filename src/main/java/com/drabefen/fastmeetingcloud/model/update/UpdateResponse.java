/*
 * Holder for the four fields parsed from the update server's JSON.
 */
package com.drabefen.fastmeetingcloud.model.update;

public class UpdateResponse {
    public int versionCode;
    public String versionName;
    public String description;
    public String downloadUrl;
}
