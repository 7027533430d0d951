package com.privilin.hmcp.beans;

/**
 * Response of the query call. On code 0 the stream URLs and phoneType are passed on, and accessUrl
 * and signature are kept for the access connection.
 */
public class PhoneIdResult extends BaseResult {
    public int phoneId;
    public int phoneType;
    public String videoUrl;
    public String audioUrl;
    public String inputUrl;
    public String accessUrl;
    public String signature;
    public String status;
    public String oldClientIp;
    public String newClientIp;
    public String key;
    public String deadline;

    @Override
    public String toString() {
        return "phoneId = " + phoneId + "phoneType = " + phoneType + "videoUrl" + videoUrl + "code = " + code + ":msg = " + msg;
    }
}
