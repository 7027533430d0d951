/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): the log upload level of the
 * config rule. */
package com.mobile.auth.gatewayauth.model;

public class UploadLog {
    private String level;

    public UploadLog(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
