/*
 * Config object carrying a Context and a nullable Boolean lightStatusBar, both set by the
 * constructor and left publicly mutable.
 */
package com.r2.diablo.arch.powerpage.core;

import android.content.Context;

import com.r2.diablo.arch.powerpage.core.config.BaseConfig;

public class IContainerBaseConfig extends BaseConfig {
    public Context context;
    public Boolean lightStatusBar;

    public IContainerBaseConfig(Context context, Boolean lightStatusBar) {
        this.context = context;
        this.lightStatusBar = lightStatusBar;
    }

}
