/* Stand-in for the cloud-play SDK (hmcp, not served): the playing user. */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String userId;
    public String userToken;
}
