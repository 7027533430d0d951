/*
 * Plain holder pairing a third-party identifier with its display name.
 */
package cn.selberix.ieu.member.core.export.entity;

import androidx.annotation.Keep;

@Keep
public class ThirdBindAuthInfo {
    public String thirdPartyId;
    public String thirdPartyName;
}
