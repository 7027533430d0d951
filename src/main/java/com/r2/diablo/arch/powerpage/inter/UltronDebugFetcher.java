package com.r2.diablo.arch.powerpage.inter;

/** Gives the debug hook of an engine by its name; without a debug kit every engine gets the default one. */
public class UltronDebugFetcher {

    public static final UltronDebugDefault DEFAULT = new UltronDebugDefault();

    public static UltronDebugDefault getUltronDebug(String engineName) {
        return DEFAULT;
    }
}
