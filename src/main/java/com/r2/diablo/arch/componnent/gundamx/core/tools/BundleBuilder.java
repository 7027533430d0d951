package com.r2.diablo.arch.componnent.gundamx.core.tools;

import android.os.Bundle;

/**
 * 辅助Bundle创建
 */

public class BundleBuilder {

    private Bundle bundle;


    public BundleBuilder() {
        bundle = new Bundle();
    }

    /**
     * Returns the same Bundle every time, so put calls made afterwards still change a Bundle
     * already handed out.
     */
    public Bundle create(){
        return bundle;
    }

    /**
     * Each put returns this so calls can be chained.
     */
    public BundleBuilder putBoolean(String key,boolean value){
        bundle.putBoolean(key, value);
        return  this;
    }

    public BundleBuilder putInt(String key, int value){
        bundle.putInt(key, value);
        return  this;
    }

    public BundleBuilder putString(String key, String value){
        bundle.putString(key, value);
        return  this;
    }


}
