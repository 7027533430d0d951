/*
 * Carries one flag, set at construction, telling whether a callback may run.
 */
package com.gallafen.mall.ui.message;

public class HiddenChangedSwitch {
    boolean canCallback;

    public HiddenChangedSwitch(boolean canCallback) {
        this.canCallback = canCallback;
    }

    public boolean isCanCallback() {
        return canCallback;
    }
}
