/*
 * Wraps a server reply made of a code, a message and a FastLogin payload.
 */
package com.gallafen.mall.fastlogin.model;

import androidx.annotation.Keep;

@Keep
public class FastLoginToken {

  public static final String CODE_OK = "3001";       //返回成功

  public String code;
  public String msg;

  public FastLogin data;

  /**
   * Checks only the code against CODE_OK, not the payload, so pair it with FastLogin.isValid.
   */
  public static boolean isOk(FastLoginToken token) {
    return token != null && CODE_OK.equals(token.code);
  }

  @Override
  public String toString() {
    return "FastLoginToken{" +
        "code='" + code + '\'' +
        ", msg='" + msg + '\'' +
        ", data=" + data +
        '}';
  }
}
