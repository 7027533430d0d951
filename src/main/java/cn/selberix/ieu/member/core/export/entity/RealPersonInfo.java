/*
 * Plain holder pairing a user's uid with a real-person verification status string.
 */
package cn.selberix.ieu.member.core.export.entity;

import androidx.annotation.Keep;

@Keep
public class RealPersonInfo {
    public String uid;
    public String realPersonStatus;
}
