package app.member.sdk.core.account;

/**
 * The account the login screens can offer before any login: the phone number found for one-key
 * login, when there is one.
 */
public class AccountHolder {

    public static final AccountHolder INSTANCE = new AccountHolder();

    public volatile UserInfo userInfo;

    public static AccountHolder getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfo {
        public final String phoneNumber;

        public UserInfo(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
