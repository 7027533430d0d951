/* Stand-in for the maker's SNS sign-in SDK (not served): a Twitter sign-in result, with the OAuth token secret and
 * the Twitter user id beside the token. */
package com.taobao.android.sns4android.twitter;

import com.ali.user.mobile.model.SNSSignInAccount;

public class TwitterSignInAccount extends SNSSignInAccount {
    public String tokenSecret;
    public String snsUserId;
}
