/* Stand-in for the cloud-play SDK (hmcp, not served): network state of the player listener (no caller names a value). */
package com.privilin.hmcp.enums;

public enum NetWorkState {
}
