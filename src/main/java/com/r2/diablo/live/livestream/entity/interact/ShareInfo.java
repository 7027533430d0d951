/*
 * Holds title, text, image URL, URL and inner URL strings for sharing.
 */
package com.r2.diablo.live.livestream.entity.interact;

public class ShareInfo {
    public String title;
    public String text;
    public String imgUrl;
    public String url;
    public String innerUrl;
}
