/*
 * Holds one fast-login credential set as six public string fields, with a completeness check and a
 * string form that prints every field.
 */
package com.gallafen.mall.fastlogin.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class FastLogin {

  public String pkg_name;

  public String platform;

  public String current_uin;

  public String openid;

  public String ptoken;

  public String atoken;

  /**
   * True only when the object is non-null and none of the six fields is null or empty; an empty
   * openid alone makes it false.
   */
  public static boolean isValid(FastLogin login) {
    if (login == null) {
      return false;
    }

    if (TextUtils.isEmpty(login.atoken)
        || TextUtils.isEmpty(login.ptoken)
        || TextUtils.isEmpty(login.pkg_name)
        || TextUtils.isEmpty(login.platform)
        || TextUtils.isEmpty(login.openid)
        || TextUtils.isEmpty(login.current_uin)) {
      return false;
    }

    return true;
  }

  @Override
  public String toString() {
    return "FastLogin{" +
        "pkg_name='" + pkg_name + '\'' +
        ", platform='" + platform + '\'' +
        ", current_uin='" + current_uin + '\'' +
        ", openid='" + openid + '\'' +
        ", ptoken='" + ptoken + '\'' +
        ", atoken='" + atoken + '\'' +
        '}';
  }
}
