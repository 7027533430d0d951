package com.brivovia.base.swan.enums;

/**
 * The push environment the SDK reports to.
 */
public enum SwanMode {
    TEST, PREVIEW, ONLINE
}
