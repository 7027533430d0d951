/* Stand-in for the live SDK (taolive, not served): a viewer with level badges, sent as a studio message. */
package com.taobao.taolive.sdk.model.common;

import java.io.Serializable;
import java.util.HashMap;

public class UserLevelAvatar implements Serializable {
    public String userid;
    public String nick;
    public HashMap<String, String> identify;
}
