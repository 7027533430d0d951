/*
 * Init entry point that calls RangerStarter.start(), ignoring the application and parameter map
 * passed to it.
 */
package com.taobao.ranger.api;

import android.app.Application;

import com.taobao.ranger.startup.RangerStarter;

import java.io.Serializable;
import java.util.HashMap;

public class Launcher_4_1flow_6_RangerInitializer implements Serializable {

    public void init(Application mainApplication, HashMap<String, Object> paramsMap) {
        RangerStarter.start();
    }
}
