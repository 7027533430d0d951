/* Stand-in for the Security Guard SDK (not served): encryption with a named key; see SecurityGuardManager. */
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String key, String input);

    String staticSafeDecrypt(int mode, String key, String input);
}
