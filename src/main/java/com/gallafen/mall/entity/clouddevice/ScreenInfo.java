/*
 * A plain data holder pairing a device number with a provider id.
 */
package com.gallafen.mall.entity.clouddevice;

public class ScreenInfo{
    public String deviceNo;
    public int providerId;
}
