/* Stand-in for the maker's login SDK (not served): the login types the server knows, by name. */
package com.ali.user.mobile.model;

public final class LoginType {
    private LoginType() {
    }

    public enum ServerLoginType {
        DingTalk("dingtalk"),
        HonorLogin("honor");

        private final String type;

        ServerLoginType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
