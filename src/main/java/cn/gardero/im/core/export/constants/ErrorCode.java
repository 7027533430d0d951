/*
 * Pairs each numeric error code in Code with a same-named text in Message, so NETWORK_FAIL is 900
 * with "network fail" and USER_NOT_LOGIN is 901 with "user is not login".
 */
package cn.gardero.im.core.export.constants;

public interface ErrorCode {

    interface Code {
        /**
         * 网络连接失败
         */
        public static final int NETWORK_FAIL = 900;
        /**
         * 用户信息未获取，请重新登录
         */
        public static final int USER_NOT_LOGIN = 901;
    }

    interface Message {
        /**
         * 网络连接失败
         */
        String NETWORK_FAIL = "network fail";
        /**
         * 用户信息未获取，请重新登录
         */
        String USER_NOT_LOGIN = "user is not login";
    }
}
