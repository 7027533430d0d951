/* Stand-in for the login SDK (login4android, not served): constants of the login SDK. */
package com.taobao.login4android.constants;

public class LoginConstants {
    /** How a login succeeded; getType() is the name sent with the login. */
    public enum LoginSuccessType {
        LoginTypeWeixin("weixin");

        public final String type;

        LoginSuccessType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
