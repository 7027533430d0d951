/*
 * Wraps a file path used to hold keyed settings. open returns an instance only for an existing
 * regular file, and create only when it makes a new file, creating missing parent directories
 * first; both return null otherwise. exists, delete and clear also come in static forms that build
 * a throwaway instance for the path.
 */
package com.brivovia.base.ngdid;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

class NGDIDConfigFile {
	private String mFilePath = null;

	private static final int CONFIG_KEY_MAX_COUNT = 10;
	
	public static NGDIDConfigFile open(String path) {
		if(!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if(file.exists() && file.isFile()) {
				return new NGDIDConfigFile(path);
			}
		}
		
		return null;
	}

	public static NGDIDConfigFile create(String path) {
		if(!TextUtils.isEmpty(path)) {
			File file = new File(path);
			// If the path already exists, even as a regular file, create returns null, so callers
			// try open first.
			if(!file.exists()) {
				File parent = file.getParentFile();
				if(parent != null) {
					if(!parent.isDirectory() || !parent.exists()) {
						// The result of mkdirs is ignored. If the directory is still missing,
						// createNewFile throws IOException, which is printed and gives null.
						parent.mkdirs();
					}
				}
				
				try {
					// createNewFile returns false when the file appeared in the meantime, and that
					// also yields null.
					if(file.createNewFile()) {
						return new NGDIDConfigFile(path);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public static boolean exists(String path) {
		NGDIDConfigFile file = new NGDIDConfigFile(path);
		return file.exists();
	}
	
	public static void delete(String path) {
		NGDIDConfigFile configFile = new NGDIDConfigFile(path);
		configFile.delete();
	}
	
	public static void clear(String path) {
		NGDIDConfigFile configFile = new NGDIDConfigFile(path);
		configFile.clear();
	}
	
	private NGDIDConfigFile(String path) {
		mFilePath = path;
	}
	
	public boolean exists() {
		// A null or empty path counts as not existing.
		if(!TextUtils.isEmpty(mFilePath)) {
			File file = new File(mFilePath);
			if(file.exists() && file.isFile()) {
				return true;
			}
		}
		
		return false;
	}
	
	public void delete() {
		if(!TextUtils.isEmpty(mFilePath)) {
			File file = new File(mFilePath);
			// Only a regular file is removed; a directory at the path is left alone.
			if(file.exists() && file.isFile()) {
				file.delete();
			}
		}
	}
	
	public void clear() {
		
	}
	
	public boolean putString(String key, String value) {
		return false;
	}
	
	public String getString(String key) {
		return null;
	}
}
