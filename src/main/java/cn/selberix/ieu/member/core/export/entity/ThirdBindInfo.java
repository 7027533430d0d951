/*
 * Plain holder describing one link between a user uid and a third-party account: auth type, party
 * id, name and site, bind status, biz tag and thirdPartyNickDesc.
 */
package cn.selberix.ieu.member.core.export.entity;

import androidx.annotation.Keep;

@Keep
public class ThirdBindInfo {
    public String authType;
    public String uid;
    public String thirdPartyId;
    public String thirdPartyName;
    public String thirdPartySite;
    public String bindStatus;
    public String biz;
    public String thirdPartyNickDesc;

}
