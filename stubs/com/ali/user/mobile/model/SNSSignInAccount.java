/* Stand-in for the maker's login SDK (not served): what a third-party (SNS) sign-in hands back. */
package com.ali.user.mobile.model;

import java.util.Map;

public class SNSSignInAccount {
    public String snsType;
    public String token;
    public String userId;
    public String email;
    public String app_id;
    public Map<String, String> ext;
}
