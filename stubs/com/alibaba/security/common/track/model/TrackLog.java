/* Stand-in for the real-person verification SDK's tracking (the maker's, not served): one track record, named
 * by the method it reports. */
package com.alibaba.security.common.track.model;

public class TrackLog {
    private String method;

    public String getMethod() {
        return method;
    }
}
