/*
 * Rewrites an image URL for a target width and height.
 */
package com.r2.diablo.arch.component.imageloader;

/**
 * Optimize final url.
 */
public interface AGUrlInspector {
    String inspectFinalUrl(String originUrl, int width, int height);
}
