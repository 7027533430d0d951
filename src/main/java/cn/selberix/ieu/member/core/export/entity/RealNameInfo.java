/*
 * Plain holder for a user's real-name record, keyed by uid: status, full name, ID type and ID
 * number.
 */
package cn.selberix.ieu.member.core.export.entity;

import androidx.annotation.Keep;

@Keep
public class RealNameInfo {
    public String uid;
    public String authStatus;
    public String fullName;
    public String idType;
    public String idNumber;
}
