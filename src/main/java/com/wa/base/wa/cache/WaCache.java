/*
 * Buffers stat records per category in memory. Each instance adds itself to the static sorted
 * gWaCacheSet when constructed, and the static operations walk that set under its lock. flush
 * writes each category's pending data to its level directory through saveData, clears it and
 * subtracts the saved amount from the shared gTotalSize. setDisableWaCategoryIds disables the
 * named categories, together with their related ones, and drops their data. The lock on the set is
 * always taken before the lock on a single cache.
 */
package com.wa.base.wa.cache;

import android.util.Log;

import com.ali.fixHelper;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.adapter.WaApplication;
import com.wa.base.wa.config.WaConfig;
import com.wa.base.wa.model.WaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public class WaCache implements WaCacheInterface, Comparable {

	private static final boolean DEBUG = false;
	/**
	 * Holds the flush counters that flush(true) has retired; it is a synchronized set, so adding
	 * to it needs no extra lock.
	 */
	private static Set<AtomicInteger> gFlushIndexSet = Collections.synchronizedSet(new HashSet<AtomicInteger>());
	/**
	 * Current flush counter; an async flush replaces it rather than resetting it.
	 */
	private static AtomicInteger gFlushIndex = new AtomicInteger(0);
	private static String gForcedSystemHead;
	private static int mI;
	private WaConfig mConfig = null;
	private HashMap<String, WaCacheConfig> mWaCacheConfigMap = null;
	private final String mCategory;
	/**
	 * Running size across all caches; each flush lowers it by the amount saveData reports.
	 */
	private volatile static int gTotalSize = 0;
	/**
	 * Ordered by compareTo; TreeSet.add ignores a cache that compares equal to one already
	 * present, so such a cache is never flushed or disabled through this set.
	 */
	private static TreeSet<WaCache> gWaCacheSet = new TreeSet<WaCache>();
	private long mLastSaveTime = 0;
	private HashMap<String, Long> mTimes = null;
	private static WaCacheConfig gEmptyWaCacheConfig = new WaCacheConfig("nullconfig");

	private ArrayList<HashMap<String, String>> mBodyData = null;
	private volatile HashMap<String, String> mCachedHeadData = null;
	private WaTmpBody mTmpBodyData = null;
	private HashMap<String, String> mReadOnlyCachedHeadData = null;
	/**
	 * The related-cache fields let flush treat a cache as pending even when its own body list and
	 * temporary body are null.
	 */
	private HashMap<String, WaCache> mRelatedCachesDatas = null;
	private int mRelatedBodyDataSize = 0;
	private boolean mRelatedTmpBodyDataExist = false;
	private WaCache mRelatedCache = null;

	// registers the hot-patched native method bodies
	static {
		fixHelper.fixfunc(new int[]{13707, 13708, 13709, 13710, 13711, 13712, 13713, 13714, 13715, 13716, 13717, 13718,
				13719, 13720, 13721, 13722});
	}

	static Set access$7() {
		return gFlushIndexSet;
	}

	static int access$10() {
		return gTotalSize;
	}

	static void access$11(int totalSize) {
		gTotalSize = totalSize;
	}

	static String access$1() {
		return gForcedSystemHead;
	}

	static void access$2(String forcedSystemHead) {
		gForcedSystemHead = forcedSystemHead;
	}

	static String access$6(WaCache cache) {
		return cache.mCategory;
	}

	static HashMap access$3(WaCache cache) {
		return cache.mCachedHeadData;
	}

	static void access$4(WaCache cache, HashMap readOnlyCachedHeadData) {
		cache.mReadOnlyCachedHeadData = readOnlyCachedHeadData;
	}

	static ArrayList access$14(WaCache cache) {
		return cache.mBodyData;
	}

	static void access$15(WaCache cache, ArrayList bodyData) {
		cache.mBodyData = bodyData;
	}

	static WaTmpBody access$8(WaCache cache) {
		return cache.mTmpBodyData;
	}

	static void access$9(WaCache cache, WaTmpBody tmpBodyData) {
		cache.mTmpBodyData = tmpBodyData;
	}

	static WaConfig access$5(WaCache cache) {
		return cache.mConfig;
	}

	static int access$16(WaCache cache) {
		return cache.mRelatedBodyDataSize;
	}

	static void access$17(WaCache cache, int relatedBodyDataSize) {
		cache.mRelatedBodyDataSize = relatedBodyDataSize;
	}

	static void access$13(WaCache cache, boolean relatedTmpBodyDataExist) {
		cache.mRelatedTmpBodyDataExist = relatedTmpBodyDataExist;
	}

	static WaCache access$12(WaCache cache) {
		return cache.mRelatedCache;
	}

	static void access$18(WaCache cache, int updateCount) {
		cache.notifyUpdated(updateCount);
	}

	/**
	 * If no config exists for the category, assertFail(null) is called and the cache is still
	 * registered with a null mConfig.
	 */
	WaCache(String category) {
		this.mCategory = category;

		mConfig = WaConfig.getInstance(mCategory);
		if (mConfig == null) {
			WaApplication.getInstance().assertFail(null);
		}

		synchronized (gWaCacheSet) {
			gWaCacheSet.add(this);
		}
	}

	/**
	 * Example: disabling {"b"} where cache "b" has config keys "b" and "c" disables both caches
	 * "b" and "c" and clears their data.
	 */
	public static void setDisableWaCategoryIds(Set<String> disableWaCategorys) {
		synchronized (gWaCacheSet) {
			// "0" disables every category
			if (disableWaCategorys.contains("0")) {
				for (WaCache waCache : gWaCacheSet) {
					if (waCache != null) {
						synchronized (waCache) {
							if (waCache.mConfig != null) {
								waCache.mConfig.setDisable(true);
							}
							waCache.clearData(true);
						}
					}
				}
			} else {
				// Names are collected first and applied in a second pass, so a related category
				// whose cache comes earlier in the set order is still disabled.
				Set<String> shouldDisableWaCategorys = new HashSet<String>();
				for (WaCache waCache : gWaCacheSet) {
					if (disableWaCategorys.contains(waCache.mCategory)) {
						shouldDisableWaCategorys.add(waCache.mCategory);
						if (waCache.mWaCacheConfigMap != null) {
							for (String relatedCategory : waCache.mWaCacheConfigMap.keySet()) {
								shouldDisableWaCategorys.add(relatedCategory);
							}
						}
					}
				}
				for (WaCache waCache : gWaCacheSet) {
					// remove makes each category name act once: a second cache with the same
					// category is left as it is.
					if (shouldDisableWaCategorys.remove(waCache.mCategory)) {
						waCache.mConfig.setDisable(true);
						waCache.clearData(true);
					}
				}
			}
		}
	}
	
	@Override
	public native int compareTo(Object o);

	public native int compareTo(WaCache o);

	@Override
	public native String toString();

	@Override
	public native void putData(WaCacheItemInterface waItem, WaCacheConfig waCacheConfig, WaBody waBody, String ... diff);
	
	private native void uploadOrPutData(WaEntry.IUploadCallback<Object> uploadCallback, WaCacheItemInterface waItem,
			WaCacheConfig waCacheConfig, String[] diff, WaBody waBody);
	
	private native void notifyUpdated(int updateCount);

	@Override
	public native void uploadData(WaCacheItemInterface waItem, WaEntry.IUploadCallback<Object> uploadCallback,
			WaCacheConfig waCacheConfig, WaBody waBody, String ... diff);

	/**
	 * Ensures a directory exists for every level in WaConfig.LEVELS; mkdirs just returns false
	 * when the directory already exists.
	 */
	private static void checkAndMakeDirs() {
		for (int level : WaConfig.LEVELS) {
			checkAndMakeDirs(level);
		}
	}

	private static void checkAndMakeDirs(int level) {
		File fileDir = new File(WaModel.genDirsPath(level));
		fileDir.mkdirs();
	}

	/**
	 * 所有的都save，准备upload
	 */
	public static void flush(boolean isAsync) {
		// The old counter is moved into gFlushIndexSet before a new one is installed, so work
		// already counted against it remains traceable.
		if (isAsync) {
			gFlushIndexSet.add(gFlushIndex);
			gFlushIndex = new AtomicInteger(0);
		}
		checkAndMakeDirs();
		// One timestamp is used for every category in this flush and becomes each saved cache's
		// mLastSaveTime.
		long time = System.currentTimeMillis();
		synchronized (gWaCacheSet) {
			for (WaCache category : gWaCacheSet) {
				try {
					synchronized (category) {
						// A cache is saved only if it has its own or related pending data; other
						// caches keep their mLastSaveTime.
						if (category.mBodyData != null || category.mTmpBodyData != null
								|| category.mRelatedBodyDataSize > 0 || category.mRelatedTmpBodyDataExist) {
							long saveOffset = category.saveData(time, WaModel.genDirsPath(category.mConfig.getLevel()), category.mConfig.getCt(category.mCategory),
									category.mBodyData, category.mTmpBodyData);
							category.clearData(true);
							// saveData returns a long; the compound assignment narrows the result
							// back to int.
							gTotalSize -= saveOffset;
							category.mLastSaveTime = time;
						}
					}
				} catch (NullPointerException e) {
					Log.e("gzm_wa_WaCache", "waCacheCats = " + gWaCacheSet, e);
					WaApplication.getInstance().assertFail(e.toString());
				}
			}
		}
	}

	@Override
	public native long pullTime(String key);

	@Override
	public native void pushTime(String key);

	private native void clearData(boolean isResetAll);

	public native void update(boolean isUpdateConfig, boolean isUpdateRelated);

	public native void onStop();

	@Override
	public native void setRelatedCache(WaCacheInterface waCache);
	native void initWaCacheConfig(String category, WaCacheConfig config);
	native WaCacheConfig getWaCacheConfig(String category);

	private native long saveData(long time, String levelPath, String category, ArrayList<HashMap<String, String>> bodyDataList, WaTmpBody tmpBodyData);
}
