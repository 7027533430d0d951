/*
 * Callback reporting a plugin install result: plugin id, version, success flag and message.
 */
package com.gallafen.mall.common.plugin;

public interface IInstallCallback {

    public void installFinish(String pluginId, String version, boolean success, String msg);

}
