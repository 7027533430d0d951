/* Stand-in for the cloud-play SDK (hmcp, not served): a feature switch of the service configuration. */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class SwitchInfo implements Serializable {
    public String name;
    public String enable;
}
