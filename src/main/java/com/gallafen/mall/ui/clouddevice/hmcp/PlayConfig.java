package com.gallafen.mall.ui.clouddevice.hmcp;

/**
 * The cloud-play account the player signs its connect token with. The real key pair is not part
 * of the tree: set your own.
 */
public class PlayConfig {
    public static String accessKeyId = "YOUR_CLOUD_PLAY_ACCESS_KEY_ID";
    public static String secretKey = "YOUR_CLOUD_PLAY_SECRET_KEY";
    /** Joins the access key id and the device code in the signed text. */
    public static final String tokenSeparator = "_";
}
