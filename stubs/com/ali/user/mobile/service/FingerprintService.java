/* Stand-in for the maker's login SDK (not served): fingerprint checks for the SDK's screens. */
package com.ali.user.mobile.service;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerprintService {
    void authenticate(FingerprintManager.AuthenticationCallback callback);

    void cancelIdentify();
}
