/* Stand-in for the cloud-play SDK (hmcp, not served): common fields of a service answer. */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public int code;
    public String msg;
}
