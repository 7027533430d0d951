package com.gallafen.commonlibrary.http;

import org.apache.http.message.BasicHeader;

/** A request header the app adds itself (Host for ip requests, json content types). */
public class UserHeader extends BasicHeader {
    public UserHeader(String name, String value) {
        super(name, value);
    }
}
