/*
 * Carries per-run state shared by the checkers and readers of one ChannelProcedure: the two verify
 * flags it copies in before checking, a slot for signature info, and a trace buffer each step
 * appends its message to.
 */
package com.selberix.channel.sdk;

import com.selberix.channel.sdk.deps.check.ApkSignatureSchemeV2Verifier;

public class ChannelContext {
    private boolean verify = false;
    private boolean verifyRepeat = false;

    private ApkSignatureSchemeV2Verifier.SignatureInfo signatureInfo;

    /**
     * Same builder the getter returns; it is never cleared here, so its text keeps growing across
     * runs.
     */
    public StringBuilder trace = new StringBuilder();

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public boolean isVerifyRepeat() {
        return verifyRepeat;
    }

    public void setVerifyRepeat(boolean verifyRepeat) {
        this.verifyRepeat = verifyRepeat;
    }

    public ApkSignatureSchemeV2Verifier.SignatureInfo getSignatureInfo() {
        return signatureInfo;
    }

    public void setSignatureInfo(ApkSignatureSchemeV2Verifier.SignatureInfo signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

    public StringBuilder getTrace() {
        return trace;
    }
}
