/*
 * Pairs a group id string with a redirect URL string.
 */
package com.r2.diablo.live.livestream.entity.interact;

public class GroupInfo {
    public String groupId;
    public String redirectUrl;
}
