/*
 * Marker type for every object that can be stored in ProxyManager.
 */
package com.gallafen.common.plugin;

public interface IHPRequest {

}
