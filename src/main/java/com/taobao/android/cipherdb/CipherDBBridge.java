/*
 * Declares the Java side of a native database library: a static initializer loads two native
 * libraries, and the native methods take long handles (a callback handler or a statement) along
 * with an isAdapter flag. The bridge holds a CipherDB and forwards the onUpgrade(old, newVer) call
 * to that database's upgradeListener when one is set. Statement reads and closing are static
 * natives and need no bridge instance, while opening, executing, binding and transactions are
 * instance natives.
 */
package com.taobao.android.cipherdb;

import com.taobao.android.cipherdb.CipherDB;

public class CipherDBBridge {
	/**
	 * Only onUpgrade reads this field; the native methods never receive it as an argument.
	 */
	public CipherDB cipherDB = null;

	static {
		// Any Throwable during loading is swallowed, so a missing library shows up only when a
		// native method is first called, as an UnsatisfiedLinkError.
		try {
			System.loadLibrary("sqlite3");
			System.loadLibrary("cipherdb");
		} catch (Throwable e) {
		}
	}

	public CipherDBBridge(CipherDB cipherDB) {
		this.cipherDB = cipherDB;
	}

	public native int openDB(long pCallbackHandler, boolean isAdapter,
			String path, int vfsInfo, String key, int size);

	public native void close(long pCallbackHandler);

	public native int execSQL(long pCallbackHandler, boolean isAdapter,
			String sql) throws CipherDBException;

	public native int execBatchUpdate(long pCallbackHandler,
			String sqlMultiStatements, boolean bCommitTransaction)
			throws CipherDBException;

	public native long createStatement(long pCallbackHandler,
			boolean isAdapter, String sql) throws CipherDBException;

	public native int getParamCount(long stmt, boolean isAdapter)
			throws CipherDBException;

	public native int reset(long stmt, boolean isAdapter)
			throws CipherDBException;

	/**
	 * The overloads differ only in the value type; the form with no value argument takes just the
	 * position.
	 */
	public native int bind(long stmt, boolean isAdapter, int position)
			throws CipherDBException;

	public native int bind(long stmt, boolean isAdapter, int position,
			int value) throws CipherDBException;

	public native int bind(long stmt, boolean isAdapter, int position,
			String value) throws CipherDBException;

	public native int bind(long stmt, boolean isAdapter, int position,
			byte[] value) throws CipherDBException;

	public native int bind(long stmt, boolean isAdapter, int position,
			double value) throws CipherDBException;

	public native int execStatement(long stmt, boolean isAdapter)
			throws CipherDBException;

	/**
	 * Returns a boolean, unlike most execution calls here, which return an int.
	 */
	public static native boolean execStepStatement(long stmt, boolean isAdapter)
			throws CipherDBException;

	public static native int closeStatement(long stmt, boolean isAdapter)
			throws CipherDBException;

	public static native int getColumnCount(long stmt, boolean isAdapter)
			throws CipherDBException;

	public static native String getColumnName(long stmt, boolean isAdapter, int index)
			throws CipherDBException;

	public static native int getColumnType(long stmt, boolean isAdapter, int index)
			throws CipherDBException;

	public static native int getColumnType(long stmt, boolean isAdapter, String name)
			throws CipherDBException;

	public static native int getColumnIndex(long stmt, boolean isAdapter, String name)
			throws CipherDBException;

	public static native int getColumnInt(long stmt, boolean isAdapter, int index)
			throws CipherDBException;

	public static native int getColumnInt(long stmt, boolean isAdapter, String name)
			throws CipherDBException;

	public static native String getColumnString(long stmt, boolean isAdapter, int index)
			throws CipherDBException;

	public static native String getColumnString(long stmt, boolean isAdapter,
			String name) throws CipherDBException;

	public static native byte[] getColumnBytes(long stmt, boolean isAdapter, int index)
			throws CipherDBException;

	public static native byte[] getColumnBytes(long stmt, boolean isAdapter,
			String name) throws CipherDBException;

	public static native double getColumnDouble(long stmt, boolean isAdapter, int index)
			throws CipherDBException;

	public static native double getColumnDouble(long stmt, boolean isAdapter,
			String name) throws CipherDBException;

	public static native long getColumnLong(long stmt, boolean isAdapter, int index)
			throws CipherDBException;

	public static native long getColumnLong(long stmt, boolean isAdapter, String name)
			throws CipherDBException;

	public native int clearBindings(long stmt, boolean isAdapter)
			throws CipherDBException;

	public native int beginTransaction(long pCallbackHandler, boolean isAdapter)
			throws CipherDBException;

	public native int endTransaction(long pCallbackHandler, boolean isAdapter);

	public native int getChangeCount(long pCallbackHandler, boolean isAdapter,
			boolean allChanges);

	public native int setTransactionSuccessful(long pCallbackHandler,
			boolean isAdapter);

	public native long getDBHandleInstance();

	public static native String getErrorMsg(int code);

	// Database upgrade callback, forwarded to the upgrade listener
	public void onUpgrade(int old, int newVer) {
		if (this.cipherDB.upgradeListener != null) {
			this.cipherDB.upgradeListener.onUpgrade(this.cipherDB, old, newVer);
		}
	}
}
