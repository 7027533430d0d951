/*
 * Holds up to three WaConfigItem job configs (main thread, background thread, sync) for one
 * category. filterConfig builds the set of keys still wanted, then returns a copy whose key arrays
 * keep only those keys, or null when nothing beyond the forced system keys is left and the body
 * has no data yet. The wanted set is made of the requested keys, the config's automatic keys and
 * the forced system keys chosen by upload-now and pseudo-key mode, minus the keys the WaBody
 * already holds.
 */
package com.wa.base.wa.cache;

import com.ali.fixHelper;
import com.wa.base.wa.config.WaConfig;
import com.wa.base.wa.config.WaConfigItem;

import java.util.Collection;
import java.util.HashSet;

public class WaCacheConfig implements Cloneable {
	
	private WaConfigItem mMainThreadJobConfig;
	private WaConfigItem mBackgroundThreadJobConfig;
	private WaConfigItem mSyncThreadJobConfig;
	private String mCategory;

	static {
		fixHelper.fixfunc(new int[]{3262, 3263, 3264, 3265, 3266, 3267, 3268, 3269, 3270, 3271});
	}

	public WaCacheConfig(String category) {
		mCategory = category;
	}
	
	protected native WaCacheConfig clone_2();
	
	@Override
	protected native Object clone() throws CloneNotSupportedException;
	
	/**
	 * Clones the given config and clears every key that is neither requested, automatic nor forced,
	 * marking thread job configs that end up with no keys as empty.
	 */
	public static WaCacheConfig filterConfig(WaCacheConfig srcCacheConfig, WaConfig config, boolean isUploadNow, WaBody waBody, String... keys) {
		if (config == null) {
			return null;
		}
		// A null varargs array is treated as no requested keys.
		if (keys == null) {
			keys = new String[0];
		}
		HashSet<String> setKeys = new HashSet<String>(keys.length);
		for (String key : keys) {
			setKeys.add(key);
		}
		Collection<String> autoKeys = config.getAutoWaKeys();
		if (autoKeys != null) {
			setKeys.addAll(autoKeys);
		}

		int forcedCount = 0;
		String[] forcedSystemHeads = WaConfigItem.getForceSystemHead();
		if (forcedSystemHeads != null) {
			for (String forcedSystemHead : forcedSystemHeads) {
				setKeys.add(forcedSystemHead);
			}
			// forcedCount adds each array's length, even when some of those keys were already in
			// the set.
			forcedCount += forcedSystemHeads.length;
		}
		boolean isPesudoKeyMode = waBody != null && waBody.isPesudoKeyMode();
		// Upload-now adds both forced aggregate body keys and forced body keys; pseudo-key mode
		// alone adds only the aggregate ones; with neither, only the forced body keys are added.
		if (isUploadNow || isPesudoKeyMode) {
			String[] forcedSystemAggBodys = WaConfigItem.getForceSystemAggBody();
			if (forcedSystemAggBodys != null) {
				for (String forcedSystemAggBody : forcedSystemAggBodys) {
					setKeys.add(forcedSystemAggBody);
				}
				forcedCount += forcedSystemAggBodys.length;
			}
		}
		if (isUploadNow || !isPesudoKeyMode) {
			String[] forcedSystemBodys = WaConfigItem.getForceSystemBody();
			if (forcedSystemBodys != null) {
				for (String forcedSystemBody : forcedSystemBodys) {
					setKeys.add(forcedSystemBody);
				}
				forcedCount += forcedSystemBodys.length;
			}
		}
		if (waBody != null) {
			// Keys the body already has are not collected again, whether they were requested or
			// forced.
			setKeys.removeAll(waBody.getBody().keySet());
		}
		// Example: one requested key "a", no automatic keys, two forced head keys and one forced
		// body key give forcedCount 3; if the body already holds "a", the set has 3 keys, 3 ≤ 3,
		// and with neither body initialised the result is null.
		if (setKeys.size() <= forcedCount && waBody != null && !waBody.isBodyInited() && !waBody.isTmpBodyInited()) {
			return null;
		}

		WaCacheConfig cacheConfig = srcCacheConfig.clone_2();
		WaConfigItem[] items = new WaConfigItem[] {
				cacheConfig.mMainThreadJobConfig,
				cacheConfig.mBackgroundThreadJobConfig,
				cacheConfig.mSyncThreadJobConfig };
		for (WaConfigItem item : items) {
			if (item == null) {
				continue;
			}
			boolean isEmpty = true;
			String[][] configsArray = new String[][] {
					item.getHeadConfig(),
					item.getBodyConfig(),
					item.getSystemHeadConfig(),
					item.getSystemBodyConfig() };
			for (String[] configs : configsArray) {
				if (configs == null) {
					continue;
				}
				// Unwanted entries are set to null in place in the arrays the item getters return,
				// so the array lengths do not change.
				for (int i = 0; i < configs.length; i++) {
					if (setKeys.contains(configs[i])) {
						isEmpty = false;
					} else {
						configs[i] = null;
					}
				}
			}
			// An item is marked empty when none of its four arrays kept a key, which includes the
			// case where all four are null.
			if (isEmpty) {
				item.setEmpty();
			}
		}
		return cacheConfig;
	}
	
	public native String getCategory();
	
	public native boolean isEmpty();
	
	public native void setMainThreadJobConfig(WaConfigItem mainThreadJobConfig);
	public native WaConfigItem getMainThreadJobConfig();
	public native void setBackgroundThreadJobConfig(WaConfigItem backgroundThreadJobConfig);
	public native WaConfigItem getBackgroundThreadJobConfig();
	public native void setSyncThreadJobConfig(WaConfigItem syncThreadJobConfig);
	public native WaConfigItem getSyncThreadJobConfig();
}
