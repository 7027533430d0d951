/* Stand-in for the cloud-play SDK (hmcp, not served): a key/value setting of the service configuration. */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class CommonMeta implements Serializable {
    public String k;
    public String v;
}
