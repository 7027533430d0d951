/*
 * Persists a single update-history record as JSON under the key update_history in the app's
 * default SharedPreferences, using the context from UpdateEnvironment. Saving overwrites any
 * earlier record and clearing removes it. Reading returns null when nothing is stored or when the
 * stored text cannot be parsed, so callers must handle null.
 */
package com.taobao.update.apk.history;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.taobao.update.framework.UpdateEnvironment;

import java.io.Serializable;

/**
 * 历史记录
 */
public class ApkUpdateHistory {

  /**
   * 获取更新历史记录
   * @return Data
   */
  public static Data getHistory() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UpdateEnvironment.getContext());
    String history = preferences.getString("update_history", "");
    // An absent key and an empty stored string are both treated as no history.
    if (TextUtils.isEmpty(history)) {
      return null;
    }

    Data data = null;
    // Any parse failure is swallowed, so corrupt JSON yields null rather than an exception.
    try {
      data = JSON.parseObject(history, Data.class);
    } catch (Throwable e) {
      // ignore
    }
    return data;
  }

  /**
   * 保存记录信息
   */
  public static void saveHistory(Data data) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UpdateEnvironment.getContext());
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("update_history", JSON.toJSONString(data));
    // apply() updates the in-memory preferences at once and writes to disk in the background, so a
    // following getHistory already sees the new value.
    editor.apply();
  }

  /**
   * 清理历史记录
   */
  public static void clearHistory() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UpdateEnvironment.getContext());
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove("update_history");
    editor.apply();
  }

  /**
   * 记录两个版本号：
   * <ul>
   * <li>FromVersion: 来源，标记是从那个版本进行更新的</li>
   * <li>ToVersion：目标，标记是更新到哪个版本</li>
   * </ul>
   */
  public static class Data implements Serializable {
    public String fromVersion;
    public String toVersion;
    public String ext;
  }
}
