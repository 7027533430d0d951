/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): the send
 * result of a message, from the channel's result code. */
package com.taobao.tao.messagekit.base;

public enum ResponseStatus {
    SUCCESS, FAILED;

    public static ResponseStatus fromCode(int code) {
        return code == 200 ? SUCCESS : FAILED;
    }
}
