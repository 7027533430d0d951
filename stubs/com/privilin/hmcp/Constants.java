/* Stand-in for the cloud-play SDK (hmcp, not served): shared play flags. */
package com.privilin.hmcp;

public class Constants {
    public static volatile boolean PLAY_PREPARE;
}
