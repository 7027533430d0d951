package com.privilin.hmcp.beans;

/**
 * Response for the state-change and resolution calls. A code of 0 means success.
 */
public class ConnectResult extends BaseResult {
    public int phoneId;

    @Override
    public String toString() {
        return "phoneId = " + phoneId + "code = " + code + ":msg = " + msg;
    }
}
