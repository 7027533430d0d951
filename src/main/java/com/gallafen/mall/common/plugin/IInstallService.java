/*
 * Install, list and start operations for plugins. installPlugin also receives an IInstallService
 * parameter besides the one it is called on.
 */
package com.gallafen.mall.common.plugin;

import android.content.Context;

import java.util.Collection;
import java.util.Map;

public interface IInstallService {

    public boolean installPlugin(Context context, String pluginPath, IInstallService installService, IInstallCallback callback);
    public Collection<PluginItem> getPluginList();

    public boolean startPlugin(Context context, String pluginId, String activityName, Map<String, Object> data);

}
