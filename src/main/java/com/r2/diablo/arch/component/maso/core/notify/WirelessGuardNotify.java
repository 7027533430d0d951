/*
 * Keeps two flags for the wireless guard and reports it usable only when its init succeeded and it
 * has not been switched off. Until setWSGInitSuc(true) is called, it reports unusable.
 */
package com.r2.diablo.arch.component.maso.core.notify;

public class WirelessGuardNotify {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    public static volatile WirelessGuardNotify mInstance;

    public boolean isWSGInitSuc = false;
    public boolean isEnableWSG = true;

    public static WirelessGuardNotify getInstance() {
        if (mInstance == null) {
            synchronized (WirelessGuardNotify.class){
                if (mInstance == null) {
                    mInstance = new WirelessGuardNotify();
                }
            }
        }
        return mInstance;
    }

    public boolean isUseWSG(){
        return isWSGInitSuc && isEnableWSG;
    }

    public void setWSGInitSuc(boolean wsgInitSuc) {
        this.isWSGInitSuc = wsgInitSuc;
    }

    public void onEnableWSG(boolean isEnableWSG) {
        this.isEnableWSG = isEnableWSG;
    }
}
