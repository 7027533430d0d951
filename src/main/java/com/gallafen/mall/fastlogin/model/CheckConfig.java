/*
 * Turns a JSON object of device-check switches into a CheckConfig holding the enabled check codes
 * plus the extra data two of them need. fromJson walks CHECK_LIST in order, reads the entry keyed
 * by each code and keeps codes whose "check" flag is true. The signature and blacklist entries
 * also fill their fields from a nested "data" object, the blacklist going through toArray.
 */
package com.gallafen.mall.fastlogin.model;

import androidx.annotation.Keep;

import com.gallafen.commonlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class CheckConfig {

  /**
   * Each code is also the JSON key that fromJson looks up.
   */
  public static final String CHECK_VIRTUAL_APK = "1";
  public static final String CHECK_SIMULATOR = "2";
  public static final String CHECK_ROOT = "3";
  public static final String CHECK_XPOSED = "4";
  public static final String CHECK_BLACK_LIST = "5";
  public static final String CHECK_MAGISK = "6";
  public static final String CHECK_SIGNATURE = "7";

  public static final String[] CHECK_LIST = new String[]{
      CHECK_VIRTUAL_APK,
      CHECK_SIMULATOR,
      CHECK_ROOT,
      CHECK_XPOSED,
      CHECK_BLACK_LIST,
      CHECK_MAGISK,
      CHECK_SIGNATURE,
  };

  public String[] checkPoint;

  public String[] packageBlackList;

  public String packageName;
  public String appSignValue;

  public static CheckConfig fromJson(String json) {
    CheckConfig config = new CheckConfig();
    List<String> tempList = new ArrayList<>();
    try {
      JSONObject object = new JSONObject(json);
      for (String key : CHECK_LIST) {
        JSONObject value = object.optJSONObject(key);
        // A missing entry or an absent flag counts as disabled, so that code is left out.
        boolean check = value != null && value.optBoolean("check");
        if (check) {
          tempList.add(key);
          if (CHECK_SIGNATURE.equals(key)) {
            // getJSONObject throws when "data" is absent, and the catch then ends the loop, so
            // this code stays enabled, earlier codes are kept and later codes are skipped.
            JSONObject data = value.getJSONObject("data");
            config.packageName = data.optString("appPkgName");
            config.appSignValue = data.optString("appSignValue");
          } else if (CHECK_BLACK_LIST.equals(key)) {
            JSONObject data = value.getJSONObject("data");
            config.packageBlackList = toArray(data.optJSONArray("packageBlackList"));
          }
        }
      }

    } catch (Exception e) {
      LogUtil.e(e);
    }

    // Runs even after a parse failure, so checkPoint is never null; for input "{}" it is an empty
    // array.
    config.checkPoint = tempList.toArray(new String[0]);
    return config;
  }

  /**
   * Returns null, not an empty array, for a missing list, and optString turns each item into text.
   */
  private static String[] toArray(JSONArray jsonArray) {
    if (jsonArray == null) {
      return null;
    }

    List<String> tempList = new ArrayList<>();
    for (int i = 0; i < jsonArray.length(); i++) {
      tempList.add(jsonArray.optString(i));
    }

    return tempList.toArray(new String[0]);
  }
}
