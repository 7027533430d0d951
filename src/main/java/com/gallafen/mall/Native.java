/*
 * Loads the crashlog and util native libraries when the class is first used, then exposes a crash
 * trigger and an error-directory setter.
 */
package com.gallafen.mall;

public class Native {
    static {
        // Both libraries load in this order inside the static initializer, so they are present
        // before testCrash or setErrorDir runs.
        System.loadLibrary("crashlog");
        System.loadLibrary("util");
    }

    public static native void testCrash();
    
    public static native void setErrorDir(String errorDir);
}
