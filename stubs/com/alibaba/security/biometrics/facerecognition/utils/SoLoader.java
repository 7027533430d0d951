/* Stand-in for the face recognition SDK (the maker's, not served): loads the engine's native library for the
 * device's CPU. On a host JVM no such library exists, so loading reports false. */
package com.alibaba.security.biometrics.facerecognition.utils;

import android.content.Context;
import android.os.Build;

public class SoLoader {
    private static final SoLoader INSTANCE = new SoLoader();

    public static SoLoader getInstance(Context context) {
        return INSTANCE;
    }

    /** ARMv7 and ARMv8 Android ABIs carry NEON. */
    public static boolean supportNEON() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCpuX86() {
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86");
    }

    public boolean loadSo(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            return false;
        }
    }
}
