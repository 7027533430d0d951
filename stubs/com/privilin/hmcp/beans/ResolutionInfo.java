/* Stand-in for the cloud-play SDK (hmcp, not served): a stream resolution offered by the service. */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class ResolutionInfo implements Serializable {
    public String id;
    public String name;

    @Override
    public String toString() {
        return "ResolutionInfo{id=" + id + ", name=" + name + "}";
    }
}
