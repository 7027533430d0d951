/*
 * PluginManager subclass whose install, list and start overrides are native. Each instance keeps
 * its own pluginItems collection.
 */
package com.gallafen.mall.common.plugin;

import android.content.Context;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class FakePluginManager extends PluginManager {

    private static String TAG = "FakePluginManager";

    static {
        fixHelper.fixfunc(new int[]{5790, 5791, 5792});
    }

    @Override
    public native boolean installPlugin(Context context, String pluginPath, IInstallService installService, IInstallCallback callback);

    @Override
    public native Collection<PluginItem> getPluginList();

    /**
     * The field initializer runs at construction, so the list is non-null and empty before any
     * native method first runs.
     */
    private Collection<PluginItem> pluginItems = new ArrayList<PluginItem>();

    @Override
    public native boolean startPlugin(Context context, String pluginId, String activityName, Map<String, Object> data);

}
