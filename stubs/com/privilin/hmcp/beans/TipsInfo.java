/* Stand-in for the cloud-play SDK (hmcp, not served): a tip text of the service configuration (no caller reads its fields). */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class TipsInfo implements Serializable {
}
