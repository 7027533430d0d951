package cn.selberix.ieu.member;

import cn.selberix.ieu.member.base.export.entity.UserInfo;

/**
 * The logged-in member: the session id the member server gave and the user's profile. Both are
 * empty while nobody is logged in.
 */
public class BizDataManager {

    public static final BizDataManager INSTANCE = new BizDataManager();

    public volatile String sessionId;
    public volatile UserInfo userInfo;

    public static BizDataManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void clear() {
        sessionId = null;
        userInfo = null;
    }
}
