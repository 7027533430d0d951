/*
 * Saves and reads single typed values in a named private SharedPreferences file, picking the typed
 * put or get from the value's simple class name. It can also read or clear the whole file. Only
 * Integer, Boolean, String, Float and Long are handled.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;

public class SharedPreferenceUtil {

	/**
	 * 保存用户数据
	 */
	public static void saveData(Context view, String preFile, String dataKey, Object value) {
		// A null context or an empty file name or key makes the call a silent no-op.
		if (view == null || TextUtils.isEmpty(preFile) || TextUtils.isEmpty(dataKey))
			return;
		// A null value is treated as a String, and putString with null removes the key. Any other
		// type, such as Double, matches no branch, so nothing is stored although commit still
		// runs.
		String clzName = value == null ? "String" : value.getClass().getSimpleName();
		SharedPreferences data = view.getSharedPreferences(preFile, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		if ("Integer".equals(clzName)) {
			editor.putInt(dataKey, (Integer) value);
		} else if ("Boolean".equals(clzName)) {
			editor.putBoolean(dataKey, (Boolean) value);
		} else if ("String".equals(clzName)) {
			editor.putString(dataKey, (String) value);
		} else if ("Float".equals(clzName)) {
			editor.putFloat(dataKey, (Float) value);
		} else if ("Long".equals(clzName)) {
			editor.putLong(dataKey, (Long) value);
		}
		LogUtil.d("SharedPreferenceUtil", "saveData--" + dataKey + "----" + value);

		// commit writes synchronously and blocks the calling thread until the write is done.
		editor.commit();
	}

	/**
	 * 获取用户数据
	 */
	public static Object getData(Context view, String preFile, String dataKey, Object defVal) {
		if (view == null || TextUtils.isEmpty(preFile) || TextUtils.isEmpty(dataKey))
			return defVal;
		// defVal must be non-null, since its class picks the getter. For example, defVal 0 selects
		// getInt, which throws ClassCastException if the key holds a different type.
		String clzName = defVal.getClass().getSimpleName();
		SharedPreferences data = view.getSharedPreferences(preFile, Context.MODE_PRIVATE);
		if ("Integer".equals(clzName)) {
			return data.getInt(dataKey, (Integer) defVal);
		} else if ("Boolean".equals(clzName)) {
			return data.getBoolean(dataKey, (Boolean) defVal);
		} else if ("String".equals(clzName)) {
			return data.getString(dataKey, (String) defVal);
		} else if ("Float".equals(clzName)) {
			return data.getFloat(dataKey, (Float) defVal);
		} else if ("Long".equals(clzName)) {
			return data.getLong(dataKey, (Long) defVal);
		}
		return defVal;
	}

	/** Everything kept in the preferences file. */
	public static java.util.Map<String, ?> getAll(Context view, String preFile) {
		// Unlike saveData and getData, this method and clearPreferences do no null or empty checks
		// on their arguments.
		return view.getSharedPreferences(preFile, Context.MODE_PRIVATE).getAll();
	}

	/**
	 * 删除所有用户数据
	 */
	public static void clearPreferences(Context view, String preFile) {
		SharedPreferences data = view.getSharedPreferences(preFile, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		editor.clear();
		editor.commit();
	}
}
