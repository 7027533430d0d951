package com.gallafen.mall.common.plugin;

import android.content.Context;

import java.util.Collection;
import java.util.Map;

/**
 * Base for install services. It keeps the list given to setPluginItems and leaves installing and
 * starting plugins to subclasses.
 */
public abstract class PluginManager implements IInstallService {
	private Collection<PluginItem> pluginItems;

	public void setPluginItems(Collection<PluginItem> pluginItems) {
		this.pluginItems = pluginItems;
	}

	@Override
	public Collection<PluginItem> getPluginList() {
		// Returns null until setPluginItems has been called.
		return pluginItems;
	}

	@Override
	public abstract boolean installPlugin(Context context, String pluginName,
			IInstallService manager, IInstallCallback callback);

	@Override
	public abstract boolean startPlugin(Context context, String pluginClassName,
			String action, Map<String, Object> params);
}
