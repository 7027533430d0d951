package cn.selberix.ieu.member.core.export.entity;

import androidx.annotation.Keep;

/**
 * Plain holder kept through minification. Both fields start as null.
 */
@Keep
public class UserMobileInfo {
    public String uid;
    public String mobile;
}
