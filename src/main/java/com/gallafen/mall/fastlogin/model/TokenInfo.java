/*
 * Carries the order details that come with a fast-login token, where fastLoginToken is itself a
 * JSON string that getToken turns into a FastLogin.
 */
package com.gallafen.mall.fastlogin.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.utils.StringUtils;

@Keep
public class TokenInfo {

  public String fastLoginToken;
  public String gameAccount;
  public String gameRentMode;
  public String goodsCode;
  public String orderCode;
  public String packageName;
  public String emptyReason;
  public String gameCode;


  /**
   * Parses fastLoginToken with Gson on every call, so each call returns a fresh object, and a null
   * or empty string gives null. When the parsed pkg_name is empty, this object's packageName fills
   * it in.
   */
  public FastLogin getToken() {
    FastLogin fastLogin = new Gson().fromJson(fastLoginToken, FastLogin.class);
    if (fastLogin != null && StringUtils.isEmpty(fastLogin.pkg_name)) {
      fastLogin.pkg_name = packageName;
    }
    return fastLogin;
  }

  /**
   * gameCode is not part of this string.
   */
  @Override
  public String toString() {
    return "TokenInfo{" +
        "fastLoginToken='" + fastLoginToken + '\'' +
        ", gameAccount='" + gameAccount + '\'' +
        ", gameRentMode='" + gameRentMode + '\'' +
        ", goodsCode='" + goodsCode + '\'' +
        ", orderCode='" + orderCode + '\'' +
        ", packageName='" + packageName + '\'' +
        ", emptyReason='" + emptyReason + '\'' +
        '}';
  }
}
