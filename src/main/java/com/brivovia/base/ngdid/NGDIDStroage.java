/*
 * A process-wide singleton that keeps one identifier in memory and mirrors it into two hidden
 * config files under the external storage root, or under /sdcard when that root is null. get loads
 * lazily from both files, lets the second path win, and copies the value into the first file when
 * the first was empty. save writes both files and updates the cache on success. clear empties both
 * files and delete removes them; each resets the cache to "".
 */
package com.brivovia.base.ngdid;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

class NGDIDStroage {
	private static final String TAG = "NGDIDStroage";
	private static final String RELATIVE_CONFIG_PATH1 = ".NGSystemStorage/ngdid.conf";
	private static final String RELATIVE_CONFIG_PATH2 = ".NGSystemStorage/Global/ngdid.conf";

	private static final String TAG_NGDID = "ngdid";
	
	private static NGDIDStroage mInstance;
	
	/**
	 * An empty string means not loaded, and get re-reads the files on every call while it stays
	 * empty.
	 */
	private String mNGDID = "";
	
	private String mConfigPath1;
	private String mConfigPath2;
	
	public static NGDIDStroage getInstance() {
		if (mInstance == null) {
			synchronized (NGDIDStroage.class) {
				if (mInstance == null) {
					mInstance = new NGDIDStroage();
				}
			}
		}
		return mInstance;
	}

	private NGDIDStroage() {
		File sdcardFileDir = Environment.getExternalStorageDirectory();
		if(null != sdcardFileDir) {
			String sdcardPath = sdcardFileDir.getAbsolutePath();
			
			mConfigPath1 = sdcardPath + File.separator + RELATIVE_CONFIG_PATH1;
			mConfigPath2 = sdcardPath + File.separator + RELATIVE_CONFIG_PATH2;
		} else {
			mConfigPath1 = "/sdcard"  + File.separator + RELATIVE_CONFIG_PATH1;
			mConfigPath2 = "/sdcard"  + File.separator + RELATIVE_CONFIG_PATH2;
		}
	}

	public boolean save(String ngdid) {
		// Opening or creating may leave new empty files and directories behind even when the
		// writes that follow fail.
		NGDIDConfigFile configFile1 = openOrCreateConfigFile(mConfigPath1);
		NGDIDConfigFile configFile2 = openOrCreateConfigFile(mConfigPath2);
		
		// Both paths are written, and saving succeeds when either write succeeds. The cache
		// changes only after a successful write.
		if((null != configFile1 && configFile1.putString(TAG_NGDID, ngdid))
				| (null != configFile2 && configFile2.putString(TAG_NGDID, ngdid))) {
			mNGDID = ngdid;
			return true;
		}
		
		return false;
	}

	public String get() {
		if (TextUtils.isEmpty(mNGDID)) {
			NGDIDConfigFile configFile1 = NGDIDConfigFile.open(mConfigPath1);
			String ngdid1 = null;
			// The assignment inside the condition keeps ngdid1 for the check further down.
			if (null != configFile1 && null != (ngdid1 = configFile1.getString(TAG_NGDID))
					&& 0 != ngdid1.length()) {
				mNGDID = ngdid1;
			}

			NGDIDConfigFile configFile2 = NGDIDConfigFile.open(mConfigPath2);
			String ngdid2 = null;
			if (null != configFile2 && null != (ngdid2 = configFile2.getString(TAG_NGDID))
					&& 0 != ngdid2.length()) {
				// When both files hold values, path 2 overrides path 1 in the cache.
				mNGDID = ngdid2;
				// For example, if file 1 is empty and file 2 holds X, then X is cached and also
				// written to file 1.
				if (null == ngdid1 || 0 == ngdid1.length()) {// ngdid1文件中没有数据
					// 将数据写入ngdid1文件
					NGDIDConfigFile.create(mConfigPath1);
					NGDIDConfigFile configFile = NGDIDConfigFile.open(mConfigPath1);
					if (null != configFile) {
						configFile.putString(TAG_NGDID, mNGDID);
					}

				}
			}
		}
		// Stays "" when neither file yields a non-empty value.
		return mNGDID;
	}

	public void clear() {
		NGDIDConfigFile.clear(mConfigPath1);
		NGDIDConfigFile.clear(mConfigPath2);
		mNGDID = "";
	}

	public void delete() {
		// Unlike clear, this removes the files themselves.
		NGDIDConfigFile.delete(mConfigPath1);
		NGDIDConfigFile.delete(mConfigPath2);
		mNGDID = "";
	}
	
	/**
	 * Opens the file if it exists, otherwise creates it and logs a failure. Returns null for an
	 * empty path or when creation fails.
	 */
	private NGDIDConfigFile openOrCreateConfigFile(String configFilePath) {
		if(!TextUtils.isEmpty(configFilePath)) {
			NGDIDConfigFile configFile = NGDIDConfigFile.open(configFilePath);
			if(null == configFile) {
				if(null == (configFile = NGDIDConfigFile.create(configFilePath))) {
					Log.e(TAG, "create ngdid config file error : fail to create file " + configFilePath);
				}
			}
			
			return configFile;
		}
		
		return null;
	}
}
