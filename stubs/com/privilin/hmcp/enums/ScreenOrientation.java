/* Stand-in for the cloud-play SDK (hmcp, not served): orientation of the cloud screen. */
package com.privilin.hmcp.enums;

public enum ScreenOrientation {
    LANDSCAPE,
}
