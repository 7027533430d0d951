package com.gallafen.mall.common.plugin;

/**
 * Holds a plugin name, which stays null until it is set.
 */
public class PluginItem {
	private String pluginName;

	public String getPluginName() {
		return pluginName;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

}
