/*
 * Plain holder for one account link: a local uid plus the target business id, target user id and
 * target sid, all public and mutable; the no-argument constructor leaves every field null.
 */
package cn.selberix.ieu.accountlink.export.entity;

import androidx.annotation.Keep;

@Keep
public class AccountLinkInfo {

    public String uid;

    public String targetBizId;

    public String targetUserId;

    public String targetSid;

    public AccountLinkInfo() {
    }

    public AccountLinkInfo(String uid, String targetBizId, String targetUserId, String targetSid) {
        this.uid = uid;
        this.targetBizId = targetBizId;
        this.targetUserId = targetUserId;
        this.targetSid = targetSid;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "AccountLinkInfo{" +
                "uid='" + uid + '\'' +
                ", targetBizId='" + targetBizId + '\'' +
                ", targetUserId='" + targetUserId + '\'' +
                ", targetSid='" + targetSid + '\'' +
                '}';
    }
}
