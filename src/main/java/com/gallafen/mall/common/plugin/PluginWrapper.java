package com.gallafen.mall.common.plugin;

import android.content.Context;
import android.util.Log;

import java.util.Collection;
import java.util.Map;

/**
 * 插件包装类
 */
public class PluginWrapper {
	private static final String TAG = "PluginWrapper";

	private static PluginWrapper instance;

	/**
	 * The instance is created on the first call.
	 */
	public static PluginWrapper getInstance() {
		if (null == instance) {
			instance = new PluginWrapper();
		}

		return instance;
	}

	public IInstallService manager;

	/**
	 * A null manager is ignored, so any earlier manager stays in place.
	 */
	public void setPluginManager(IInstallService manager) {
		if (manager == null) {
			Log.d(TAG, "[setPluginManager] manager is null");
			return;
		}

		this.manager = manager;
	}

	/**
	 * Returns null while no manager has been set.
	 */
	public Collection<PluginItem> getPluginList() {
		if (null == manager) {
			Log.d(TAG, "[getPluginList] manager is null");
			return null;
		}

		return manager.getPluginList();
	}

	public void install(Context context, String pluginName, IInstallService manager, IInstallCallback callback) {
		// Only the manager passed as a parameter is checked and used here, not the stored field.
		if(null==manager) {
			Log.d(TAG, "[install] manager is null");
			return;
		}

		manager.installPlugin(context,pluginName,manager,callback);
	}

	public void startPlugin(Context context, String pluginClassName, String action, Map<String,
			Object> params) {
		// Calls made before setPluginManager are logged and ignored.
		if (null == manager) {
			Log.d(TAG, "[startPlugin] manager is null");
			return;
		}

		manager.startPlugin(context, pluginClassName, action, params);
	}
}
