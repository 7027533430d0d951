/* Stand-in for the login SDK (login4android, not served): login state shared by the login pages. */
package com.taobao.login4android.constants;

public class LoginStatus {
    /** The page the current login started from. */
    public static volatile String loginEntrance;
}
