package com.r2.diablo.arch.powerpage.inter;

/** The engine's debug hook when no debug kit is installed: it does nothing, and the debug switch page applies no switch. */
public class UltronDebugDefault {

    public void onResume() {
    }
}
