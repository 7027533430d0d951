package com.selberix.channel.sdk.deps.check;

/**
 * The APK signature scheme v2 check of a channel read; the context keeps the signature block found.
 */
public class ApkSignatureSchemeV2Verifier {

    /** The v2 signature block of an APK, as a check found it. */
    public static class SignatureInfo {
    }
}
